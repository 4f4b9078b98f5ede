/*
 * Wires the views of a shopping-cart order screen into a ShoppingBusGoodsOrderActivity and routes
 * their clicks to its handler methods. The constructor looks up each view by id, stores it in the
 * activity's fields, and attaches click listeners that call the matching activity method. The
 * views that get listeners are also kept in this object's own fields, so unbind can detach those
 * listeners later. unbind must run once after binding: it clears the activity fields and the
 * listeners, and a second call throws.
 */
package com.ralrolin.safebird.b2b.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrolin.safebird.R;

public class ShoppingBusGoodsOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private ShoppingBusGoodsOrderActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners; views without a click handler
   * are not stored here.
   */
  private View addAddressView;
  private View llInvoiceView;
  private View llConfirmOrderView;
  private View llAccountView;
  private View llAlipayView;
  private View llWechatPayView;
  private View addresTrueView;
  private View toolbarBackView;

  @UiThread
  public ShoppingBusGoodsOrderActivity_ViewBinding(ShoppingBusGoodsOrderActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingBusGoodsOrderActivity_ViewBinding(final ShoppingBusGoodsOrderActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view; it is reassigned before every listener is attached, so each
    // anonymous listener is tied to its own view.
    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mGoodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'mGoodsPrice'", TextView.class);
    target.mPayMoney = Utils.findRequiredViewAsType(source, R.id.pay_money, "field 'mPayMoney'", TextView.class);
    // Clickable views take two steps: find the view once, then cast it for the field, so the same
    // instance gets both the field value and the listener. A missing id or wrong type fails here,
    // with the quoted description in the error.
    view = Utils.findRequiredView(source, R.id.add_address, "field 'mAddAddress' and method 'addAddress'");
    target.mAddAddress = Utils.castView(view, R.id.add_address, "field 'mAddAddress'", TextView.class);
    addAddressView = view;
    // Butter Knife's debouncing listener drops a click that comes before the previous one has been
    // handled, so a quick double tap calls addAddress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invoice, "field 'mLlInvoice' and method 'llInvoice'");
    target.mLlInvoice = Utils.castView(view, R.id.ll_invoice, "field 'mLlInvoice'", LinearLayout.class);
    llInvoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llInvoice();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_confirm_order, "field 'mLlConfirmOrder' and method 'llConfirmOrder'");
    target.mLlConfirmOrder = Utils.castView(view, R.id.ll_confirm_order, "field 'mLlConfirmOrder'", LinearLayout.class);
    llConfirmOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llConfirmOrder();
      }
    });
    target.mCbAccount = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'mCbAccount'", ImageView.class);
    // The account, Alipay and WeChat Pay rows all call the same onClick with the clicked view, so
    // the activity must tell them apart by the view's id.
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'mLlAccount' and method 'onClick'");
    target.mLlAccount = Utils.castView(view, R.id.ll_account, "field 'mLlAccount'", LinearLayout.class);
    llAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCbAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'mCbAlipay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'mLlAlipay' and method 'onClick'");
    target.mLlAlipay = Utils.castView(view, R.id.ll_alipay, "field 'mLlAlipay'", LinearLayout.class);
    llAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCbWechatPay = Utils.findRequiredViewAsType(source, R.id.iv_wechat_pay, "field 'mCbWechatPay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_wechat_pay, "field 'mLlWechatPay' and method 'onClick'");
    target.mLlWechatPay = Utils.castView(view, R.id.ll_wechat_pay, "field 'mLlWechatPay'", LinearLayout.class);
    llWechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Addres_true, "field 'mAddresTrue' and method 'AddresTrue'");
    target.mAddresTrue = Utils.castView(view, R.id.Addres_true, "field 'mAddresTrue'", RelativeLayout.class);
    addresTrueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.AddresTrue();
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mInvoiceType = Utils.findRequiredViewAsType(source, R.id.invoice_type, "field 'mInvoiceType'", TextView.class);
    target.mDelivery = Utils.findRequiredViewAsType(source, R.id.delivery, "field 'mDelivery'", TextView.class);
    // The back button gets only a listener and no activity field, so the stored view is the only
    // reference this binding keeps.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    toolbarBackView = view;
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
    ShoppingBusGoodsOrderActivity target = this.target;
    // A second unbind fails fast instead of clearing fields on an activity that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so this binding stops referring to the
    // activity even though the rest of the method still uses the local copy.
    this.target = null;

    target.mRecyclerView = null;
    target.mGoodsPrice = null;
    target.mPayMoney = null;
    target.mAddAddress = null;
    target.mLlInvoice = null;
    target.mLlConfirmOrder = null;
    target.mCbAccount = null;
    target.mLlAccount = null;
    target.mCbAlipay = null;
    target.mLlAlipay = null;
    target.mCbWechatPay = null;
    target.mLlWechatPay = null;
    target.mAddresTrue = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
    target.mInvoiceType = null;
    target.mDelivery = null;

    // Each anonymous listener holds the final target, so removing the listeners keeps the views
    // from keeping the activity alive through them.
    addAddressView.setOnClickListener(null);
    addAddressView = null;
    llInvoiceView.setOnClickListener(null);
    llInvoiceView = null;
    llConfirmOrderView.setOnClickListener(null);
    llConfirmOrderView = null;
    llAccountView.setOnClickListener(null);
    llAccountView = null;
    llAlipayView.setOnClickListener(null);
    llAlipayView = null;
    llWechatPayView.setOnClickListener(null);
    llWechatPayView = null;
    addresTrueView.setOnClickListener(null);
    addresTrueView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
