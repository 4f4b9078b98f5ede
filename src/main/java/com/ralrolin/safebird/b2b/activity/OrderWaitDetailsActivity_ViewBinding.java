// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.b2b.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.views.MyListView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds OrderWaitDetailsActivity's views into its fields and sends clicks on apply_refund,
 * toolbar_back and kefu to its onClick; unbind removes the fields and listeners. Of the three,
 * only apply_refund is also kept in an activity field.
 */
public class OrderWaitDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value makes a later unbind throw.
   */
  private OrderWaitDetailsActivity target;

  /**
   * Held so unbind can take the listener off this view again.
   */
  private View view2131427589;

  private View view2131427495;

  private View view2131427524;

  /**
   * Binds against the window decor view, so the activity's content view has to be set before this
   * constructor runs.
   */
  @UiThread
  public OrderWaitDetailsActivity_ViewBinding(OrderWaitDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * An id missing from source, or bound to a view of a different class, makes the lookup throw
   * IllegalStateException, and the quoted description names the field in the message.
   */
  @UiThread
  public OrderWaitDetailsActivity_ViewBinding(final OrderWaitDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mNameAndPhone = Utils.findRequiredViewAsType(source, R.id.nameAndPhone, "field 'mNameAndPhone'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    target.mPlaceOrderTime = Utils.findRequiredViewAsType(source, R.id.place_order_time, "field 'mPlaceOrderTime'", TextView.class);
    // Looked up untyped so one instance can be cast to TextView for mApplyRefund and still be
    // registered for clicks.
    view = Utils.findRequiredView(source, R.id.apply_refund, "field 'mApplyRefund' and method 'onClick'");
    target.mApplyRefund = Utils.castView(view, R.id.apply_refund, "field 'mApplyRefund'", TextView.class);
    view2131427589 = view;
    // Forwards the clicked view to onClick; the debouncing base class ignores a click that arrives
    // before the reset posted after an earlier one has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPayState = Utils.findRequiredViewAsType(source, R.id.pay_state, "field 'mPayState'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", MyListView.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.ll_3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll_3'", LinearLayout.class);
    target.mInvoiceTaitou = Utils.findRequiredViewAsType(source, R.id.invoice_taitou, "field 'mInvoiceTaitou'", TextView.class);
    // The back and kefu views are not stored in the activity, so they appear only in the listener
    // fields that unbind clears.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view2131427495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kefu, "method 'onClick'");
    view2131427524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null; overrides must call
   * through.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderWaitDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddress = null;
    target.mNameAndPhone = null;
    target.mTotal = null;
    target.mMoney = null;
    target.mNumber = null;
    target.mPlaceOrderTime = null;
    target.mApplyRefund = null;
    target.mPayState = null;
    target.mListView = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.ll_3 = null;
    target.mInvoiceTaitou = null;

    // Detaching the listeners drops each view's reference to the activity through the anonymous
    // class before the stored views are released.
    view2131427589.setOnClickListener(null);
    view2131427589 = null;
    view2131427495.setOnClickListener(null);
    view2131427495 = null;
    view2131427524.setOnClickListener(null);
    view2131427524 = null;
  }
}
