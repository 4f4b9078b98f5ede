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
 * Binds OrderWait3DetailsActivity's views into its fields and sends clicks on five views to its
 * onClick; unbind undoes both. The look_wuliu, affirm_goods and ll_wuliu views are also stored in
 * fields, while toolbar_back and kefu only get listeners.
 */
public class OrderWait3DetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to reject a second call.
   */
  private OrderWait3DetailsActivity target;

  /**
   * Kept only so unbind can detach the listener set on this view.
   */
  private View view2131427586;

  private View view2131427587;

  private View view2131427583;

  private View view2131427495;

  private View view2131427524;

  /**
   * Looks up views from the window's decor view, so the layout must already be set on the
   * activity.
   */
  @UiThread
  public OrderWait3DetailsActivity_ViewBinding(OrderWait3DetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the activity fields in the order shown; the first lookup that misses an id or finds a
   * view of the wrong class throws IllegalStateException, and the fields after it stay unset.
   */
  @UiThread
  public OrderWait3DetailsActivity_ViewBinding(final OrderWait3DetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mNameAndPhone = Utils.findRequiredViewAsType(source, R.id.nameAndPhone, "field 'mNameAndPhone'", TextView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    target.mPlaceOrderTime = Utils.findRequiredViewAsType(source, R.id.place_order_time, "field 'mPlaceOrderTime'", TextView.class);
    target.mPayState = Utils.findRequiredViewAsType(source, R.id.pay_state, "field 'mPayState'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", MyListView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.mShouTime = Utils.findRequiredViewAsType(source, R.id.shou_time, "field 'mShouTime'", TextView.class);
    // Fetched as a plain View so it can be cast into mLookWuliu and also given the listener; a
    // missing id reports "field 'mLookWuliu' and method 'onClick'".
    view = Utils.findRequiredView(source, R.id.look_wuliu, "field 'mLookWuliu' and method 'onClick'");
    target.mLookWuliu = Utils.castView(view, R.id.look_wuliu, "field 'mLookWuliu'", TextView.class);
    view2131427586 = view;
    // The same onClick handles every clickable view here and receives the clicked view as its
    // argument; the debouncing base class drops a click that arrives before the reset posted after
    // an earlier one has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.affirm_goods, "field 'mAffirmGoods' and method 'onClick'");
    target.mAffirmGoods = Utils.castView(view, R.id.affirm_goods, "field 'mAffirmGoods'", TextView.class);
    view2131427587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wuliu, "field 'll_wuliu' and method 'onClick'");
    target.ll_wuliu = Utils.castView(view, R.id.ll_wuliu, "field 'll_wuliu'", LinearLayout.class);
    view2131427583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    target.ll_3 = Utils.findRequiredViewAsType(source, R.id.ll_3, "field 'll_3'", LinearLayout.class);
    target.mInvoiceTaitou = Utils.findRequiredViewAsType(source, R.id.invoice_taitou, "field 'mInvoiceTaitou'", TextView.class);
    // mShengyuTime is bound here but takes no clicks, so unbind only nulls it.
    target.mShengyuTime = Utils.findRequiredViewAsType(source, R.id.shengyu_time, "field 'mShengyuTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view2131427495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // kefu gets a listener only, with no activity field, so its description names just the method.
    view = Utils.findRequiredView(source, R.id.kefu, "method 'onClick'");
    view2131427524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled.
    OrderWait3DetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each assignment is independent, so the clearing order carries no dependency; it follows the
    // constructor's binding order.
    target.mAddress = null;
    target.mNameAndPhone = null;
    target.mTotal = null;
    target.mMoney = null;
    target.mNumber = null;
    target.mPlaceOrderTime = null;
    target.mPayState = null;
    target.mListView = null;
    target.content = null;
    target.mShouTime = null;
    target.mLookWuliu = null;
    target.mAffirmGoods = null;
    target.ll_wuliu = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.ll_3 = null;
    target.mInvoiceTaitou = null;
    target.mShengyuTime = null;

    // Each stored view has its listener removed so it no longer holds the activity, and then the
    // stored reference is dropped.
    view2131427586.setOnClickListener(null);
    view2131427586 = null;
    view2131427587.setOnClickListener(null);
    view2131427587 = null;
    view2131427583.setOnClickListener(null);
    view2131427583 = null;
    view2131427495.setOnClickListener(null);
    view2131427495 = null;
    view2131427524.setOnClickListener(null);
    view2131427524 = null;
  }
}
