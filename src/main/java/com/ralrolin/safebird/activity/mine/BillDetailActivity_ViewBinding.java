/*
 * Finds the bill-detail screen's nine views inside a root view and stores them in the activity's
 * fields. It also routes clicks on the toolbar back button through a debouncing listener to the
 * activity's back method. The one-argument constructor uses the window decor view as that root.
 * unbind clears the fields and the listener, and it throws if called a second time.
 */
package com.ralrolin.safebird.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrolin.safebird.R;

public class BillDetailActivity_ViewBinding implements Unbinder {
  private BillDetailActivity target;

  /**
   * Holds the back button so unbind can detach its listener.
   */
  private View view2131624110;

  @UiThread
  public BillDetailActivity_ViewBinding(BillDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillDetailActivity_ViewBinding(final BillDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view is not of the given class. The error
    // message includes the quoted field name.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.bill_detail_state, "field 'state'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.bill_detail_amount, "field 'amount'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.bill_detail_category, "field 'category'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.bill_detail_order_number, "field 'orderNumber'", TextView.class);
    target.houseType = Utils.findRequiredViewAsType(source, R.id.bill_detail_house_type, "field 'houseType'", TextView.class);
    target.houseTypeLayout = Utils.findRequiredViewAsType(source, R.id.bill_detail_house_type_layout, "field 'houseTypeLayout'", LinearLayout.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.bill_detail_pay_type, "field 'payType'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.bill_detail_time, "field 'time'", TextView.class);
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
    // Reading the target into a local lets the shared field be cleared before the activity's views
    // are nulled.
    BillDetailActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails here instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.state = null;
    target.amount = null;
    target.category = null;
    target.orderNumber = null;
    target.houseType = null;
    target.houseTypeLayout = null;
    target.payType = null;
    target.time = null;

    // Removing the listener frees the anonymous listener, which captures the activity.
    view2131624110.setOnClickListener(null);
    view2131624110 = null;
  }
}
