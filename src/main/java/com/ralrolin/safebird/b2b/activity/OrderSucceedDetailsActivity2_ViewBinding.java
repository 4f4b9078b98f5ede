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
 * Binds the view fields and clicks of OrderSucceedDetailsActivity2: six views forward their clicks
 * to its onClick, and unbind clears every field and listener.
 */
public class OrderSucceedDetailsActivity2_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null target means the bindings were already
   * cleared.
   */
  private OrderSucceedDetailsActivity2 target;

  /**
   * Six View fields, one per clickable view, used only to remove listeners in unbind.
   */
  private View view2131427581;

  private View view2131427583;

  private View view2131427582;

  private View view2131427574;

  private View view2131427524;

  private View view2131427495;

  @UiThread
  public OrderSucceedDetailsActivity2_ViewBinding(OrderSucceedDetailsActivity2 target) {
    // Searches from the window's decor view, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderSucceedDetailsActivity2_ViewBinding(final OrderSucceedDetailsActivity2 target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw with the field name when the id is missing or the view is of another
    // class.
    target.mNameAndPhone = Utils.findRequiredViewAsType(source, R.id.nameAndPhone, "field 'mNameAndPhone'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", MyListView.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    target.mPlaceOrderTime = Utils.findRequiredViewAsType(source, R.id.place_order_time, "field 'mPlaceOrderTime'", TextView.class);
    target.mPayState = Utils.findRequiredViewAsType(source, R.id.pay_state, "field 'mPayState'", TextView.class);
    // This view is both a field and a click target: findRequiredView finds it, castView checks
    // that it is a TextView before storing it, and the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.blag_invoice, "field 'mBlagInvoice' and method 'onClick'");
    target.mBlagInvoice = Utils.castView(view, R.id.blag_invoice, "field 'mBlagInvoice'", TextView.class);
    view2131427581 = view;
    // Debounced so a quick double tap reaches onClick once; like the other five, it forwards the
    // clicked view to the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_wuliu is stored as a LinearLayout and is also clickable.
    view = Utils.findRequiredView(source, R.id.ll_wuliu, "field 'll_wuliu' and method 'onClick'");
    target.ll_wuliu = Utils.castView(view, R.id.ll_wuliu, "field 'll_wuliu'", LinearLayout.class);
    view2131427583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // content and mShouTime are display-only and get no listener.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.mShouTime = Utils.findRequiredViewAsType(source, R.id.shou_time, "field 'mShouTime'", TextView.class);
    // mLookoverInvoice is stored as a TextView and also routed to onClick.
    view = Utils.findRequiredView(source, R.id.look_over_invoice, "field 'mLookoverInvoice' and method 'onClick'");
    target.mLookoverInvoice = Utils.castView(view, R.id.look_over_invoice, "field 'mLookoverInvoice'", TextView.class);
    view2131427582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mInvoiceTaitou = Utils.findRequiredViewAsType(source, R.id.invoice_taitou, "field 'mInvoiceTaitou'", TextView.class);
    // The three invoice rows are stored without listeners.
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
    // mAgainBug and mKefu follow the same pattern: a TextView field plus a click routed to
    // onClick.
    view = Utils.findRequiredView(source, R.id.again_bug, "field 'mAgainBug' and method 'onClick'");
    target.mAgainBug = Utils.castView(view, R.id.again_bug, "field 'mAgainBug'", TextView.class);
    view2131427574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kefu, "field 'mKefu' and method 'onClick'");
    target.mKefu = Utils.castView(view, R.id.kefu, "field 'mKefu'", TextView.class);
    view2131427524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // toolbar_back gets only a listener; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view2131427495 = view;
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
    OrderSucceedDetailsActivity2 target = this.target;
    // A second unbind call throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 19 bound fields are nulled, so the activity must not read them after unbind.
    target.mNameAndPhone = null;
    target.mAddress = null;
    target.mListView = null;
    target.mTotal = null;
    target.mMoney = null;
    target.mNumber = null;
    target.mPlaceOrderTime = null;
    target.mPayState = null;
    target.mBlagInvoice = null;
    target.ll_wuliu = null;
    target.content = null;
    target.mShouTime = null;
    target.mLookoverInvoice = null;
    target.mInvoiceTaitou = null;
    target.ll1 = null;
    target.ll2 = null;
    target.ll3 = null;
    target.mAgainBug = null;
    target.mKefu = null;

    // Each of the six views loses its listener before its field is dropped, which removes the
    // views' references to the target.
    view2131427581.setOnClickListener(null);
    view2131427581 = null;
    view2131427583.setOnClickListener(null);
    view2131427583 = null;
    view2131427582.setOnClickListener(null);
    view2131427582 = null;
    view2131427574.setOnClickListener(null);
    view2131427574 = null;
    view2131427524.setOnClickListener(null);
    view2131427524 = null;
    view2131427495.setOnClickListener(null);
    view2131427495 = null;
  }
}
