/*
 * Connects OrderNotifyDetailActivity's annotated fields and click handlers to the views in its
 * layout using ButterKnife's helpers. The constructor looks up each required view by id, stores
 * the typed view in the activity's field, and attaches debouncing click listeners that call
 * toBusinessInfo and back. unbind undoes this once: it nulls the fields, detaches both listeners,
 * and throws if it is called again.
 */
package com.ralrolin.safebird.activity.notify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrolin.safebird.R;

public class OrderNotifyDetailActivity_ViewBinding implements Unbinder {
  private OrderNotifyDetailActivity target;

  /**
   * Each clickable view is held here so that unbind can remove the listener it set.
   */
  private View view2131624631;

  private View view2131624110;

  @UiThread
  public OrderNotifyDetailActivity_ViewBinding(OrderNotifyDetailActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderNotifyDetailActivity_ViewBinding(final OrderNotifyDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.order_notify_detail_title, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.order_notify_detail_date, "field 'date'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.order_notify_detail_content, "field 'content'", TextView.class);
    // The order button is looked up once as a plain View, so the same object both fills the field
    // and receives the listener.
    view = Utils.findRequiredView(source, R.id.order_notify_detail_to_business_info, "field 'toOrderDetail' and method 'toBusinessInfo'");
    target.toOrderDetail = Utils.castView(view, R.id.order_notify_detail_to_business_info, "field 'toOrderDetail'", Button.class);
    view2131624631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBusinessInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    view2131624110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderNotifyDetailActivity target = this.target;
    // target is nulled first, so a second unbind fails at this check instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.date = null;
    target.content = null;
    target.toOrderDetail = null;

    view2131624631.setOnClickListener(null);
    view2131624631 = null;
    view2131624110.setOnClickListener(null);
    view2131624110 = null;
  }
}
