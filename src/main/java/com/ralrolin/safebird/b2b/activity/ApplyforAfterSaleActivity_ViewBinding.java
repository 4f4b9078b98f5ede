/*
 * Binds ApplyforAfterSaleActivity's views and handlers with ButterKnife. The constructor finds
 * each required view under source, assigns it to the activity's fields, and wires the photo grid's
 * tap and long press and the back and submit clicks to the activity's methods. The views that
 * carry listeners are kept in fields so that unbind can detach them and clear the activity's view
 * fields. After one unbind, a second call throws.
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

public class ApplyforAfterSaleActivity_ViewBinding implements Unbinder {
  private ApplyforAfterSaleActivity target;

  private View viewPicture;

  private View viewToolbarBack;

  private View viewSubmit;

  @UiThread
  public ApplyforAfterSaleActivity_ViewBinding(ApplyforAfterSaleActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyforAfterSaleActivity_ViewBinding(final ApplyforAfterSaleActivity target,
      View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'listView'", MyListView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
    // The description string names the field and methods in the error ButterKnife raises when the
    // id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.picture, "field 'mPicture', method 'girdItemClick', and method 'girdItemLongClick'");
    target.mPicture = Utils.castView(view, R.id.picture, "field 'mPicture'", MyGridView.class);
    // Kept so unbind can remove both item listeners.
    viewPicture = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.girdItemClick(p0, p1, p2, p3);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Passes back the activity's result; girdItemLongClick returns true, so the press is
        // consumed.
        return target.girdItemLongClick(p0, p1, p2, p3);
      }
    });
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    viewToolbarBack = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // re-enable runs on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    viewSubmit = view;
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
    ApplyforAfterSaleActivity target = this.target;
    // Guards against a second unbind, since the fields below are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.mContent = null;
    target.mPicture = null;
    target.mMoney = null;

    ((AdapterView<?>) viewPicture).setOnItemClickListener(null);
    ((AdapterView<?>) viewPicture).setOnItemLongClickListener(null);
    viewPicture = null;
    // Clearing the listeners stops the views from holding references to the activity after
    // unbinding.
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
