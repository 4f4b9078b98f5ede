/*
 * Wires AddEvaluateActivity's views and handlers: the constructor looks up five views into the
 * activity's fields, attaches item click and long-click listeners to the picture grid and
 * debounced click listeners to the back and submit views, and keeps each listened view so unbind
 * can detach it. unbind clears fields and listeners and may run only once.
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

public class AddEvaluateActivity_ViewBinding implements Unbinder {
  private AddEvaluateActivity target;

  /**
   * Picture grid, kept so unbind can clear both of its listeners.
   */
  private View view2131624115;

  private View view2131624110;

  private View view2131624116;

  @UiThread
  public AddEvaluateActivity_ViewBinding(AddEvaluateActivity target) {
    // Looks views up in the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddEvaluateActivity_ViewBinding(final AddEvaluateActivity target, View source) {
    this.target = target;

    View view;
    target.mGv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'mGv'", MyGridView.class);
    target.mPingjia = Utils.findRequiredViewAsType(source, R.id.pingjia, "field 'mPingjia'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
    // Found as a plain View first because it serves as a field and carries two listeners; castView
    // then checks that it is a MyGridView.
    view = Utils.findRequiredView(source, R.id.picture, "field 'mPicture', method 'girdItemClick', and method 'girdItemLongClick'");
    target.mPicture = Utils.castView(view, R.id.picture, "field 'mPicture'", MyGridView.class);
    view2131624115 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.girdItemClick(p0, p1, p2, p3);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The activity's girdItemLongClick always returns true, so a long press never also fires
        // an item click.
        return target.girdItemLongClick(p0, p1, p2, p3);
      }
    });
    target.reply = Utils.findRequiredViewAsType(source, R.id.reply, "field 'reply'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    view2131624110 = view;
    // DebouncingOnClickListener ignores a click arriving before the main thread re-enables clicks
    // after the last handled one, so a rapid double tap on submit yields one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    view2131624116 = view;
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
    AddEvaluateActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGv = null;
    target.mPingjia = null;
    target.mContent = null;
    target.mPicture = null;
    target.reply = null;

    ((AdapterView<?>) view2131624115).setOnItemClickListener(null);
    ((AdapterView<?>) view2131624115).setOnItemLongClickListener(null);
    view2131624115 = null;
    view2131624110.setOnClickListener(null);
    view2131624110 = null;
    view2131624116.setOnClickListener(null);
    view2131624116 = null;
  }
}
