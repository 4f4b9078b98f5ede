/*
 * Wires ApplyforRefundActivity to its layout. The constructor looks up each view by id, stores it
 * in the activity's fields and attaches listeners that forward to the activity's handlers; unbind
 * undoes all of this. The picture grid gets both item click and item long click, while the back
 * and submit buttons share onViewClicked.
 */
package com.ralrolin.safebird.b2b.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrolin.library.views.MyGridView;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.views.MyListView;

public class ApplyforRefundActivity_ViewBinding implements Unbinder {
  private ApplyforRefundActivity target;

  private View pictureView;

  private View toolbarBackView;

  private View submitView;

  @UiThread
  public ApplyforRefundActivity_ViewBinding(ApplyforRefundActivity target) {
    // With only the activity given, views are searched from its window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyforRefundActivity_ViewBinding(final ApplyforRefundActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field description if the id is missing or the
    // view has another type.
    target.mMListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mMListView'", MyListView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.picture, "field 'mPicture', method 'girdItemClick', and method 'girdItemLongClick'");
    target.mPicture = Utils.castView(view, R.id.picture, "field 'mPicture'", MyGridView.class);
    pictureView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.girdItemClick(p0, p1, p2, p3);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The activity's return value is passed on, so its true consumes the long press.
        return target.girdItemLongClick(p0, p1, p2, p3);
      }
    });
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    toolbarBackView = view;
    // Butterknife's debouncing listener drops further clicks until the main thread runs its next
    // posted task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyforRefundActivity target = this.target;
    // Calling unbind a second time throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields and listeners are cleared so neither the views nor this binding keep a path back to
    // the activity.
    target.mMListView = null;
    target.mContent = null;
    target.mPicture = null;
    target.mMoney = null;

    ((AdapterView<?>) pictureView).setOnItemClickListener(null);
    ((AdapterView<?>) pictureView).setOnItemLongClickListener(null);
    pictureView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
