// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.b2b.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds PayMoneyActivity's layout into its fields and sends clicks on eight views to one onClick
 * method; unbind releases them. The ids ll_account/iv_account, ll_alipay/iv_alipay and
 * ll_wechat_pay/iv_wechat_pay come in pairs of a LinearLayout and an ImageView, and both views of
 * each pair get listeners, so a tap on either reaches onClick.
 */
public class PayMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private PayMoneyActivity target;

  /**
   * Stored so unbind can remove this view's listener.
   */
  private View view2131427590;

  private View view2131427591;

  private View view2131427592;

  private View view2131427593;

  private View view2131427594;

  private View view2131427595;

  private View view2131427599;

  private View view2131427495;

  /**
   * Uses the decor view of the activity's window as the lookup root, so the content view must be
   * set first.
   */
  @UiThread
  public PayMoneyActivity_ViewBinding(PayMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binding stops at the first id that is missing or of an unexpected class and throws
   * IllegalStateException, whose message carries the quoted description.
   */
  @UiThread
  public PayMoneyActivity_ViewBinding(final PayMoneyActivity target, View source) {
    this.target = target;

    View view;
    // Fetched untyped so the same view can be cast to LinearLayout and also take the click
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_account, "field 'mLlAccount' and method 'onClick'");
    target.mLlAccount = Utils.castView(view, R.id.ll_account, "field 'mLlAccount'", LinearLayout.class);
    view2131427590 = view;
    // All eight listeners forward to the same onClick with the clicked view, so the activity must
    // branch on that view; the debouncing base class drops a click that comes before the reset
    // posted after an earlier debounced click has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_account is cast to ImageView; a layout that puts another view class under this id fails
    // in castView with IllegalStateException.
    view = Utils.findRequiredView(source, R.id.iv_account, "field 'mIvAccount' and method 'onClick'");
    target.mIvAccount = Utils.castView(view, R.id.iv_account, "field 'mIvAccount'", ImageView.class);
    view2131427591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alipay, "field 'mLlAlipay' and method 'onClick'");
    target.mLlAlipay = Utils.castView(view, R.id.ll_alipay, "field 'mLlAlipay'", LinearLayout.class);
    view2131427592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_alipay, "field 'mIvAlipay' and method 'onClick'");
    target.mIvAlipay = Utils.castView(view, R.id.iv_alipay, "field 'mIvAlipay'", ImageView.class);
    view2131427593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat_pay, "field 'mLlWechatPay' and method 'onClick'");
    target.mLlWechatPay = Utils.castView(view, R.id.ll_wechat_pay, "field 'mLlWechatPay'", LinearLayout.class);
    view2131427594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wechat_pay, "field 'mIvWechatPay' and method 'onClick'");
    target.mIvWechatPay = Utils.castView(view, R.id.iv_wechat_pay, "field 'mIvWechatPay'", ImageView.class);
    view2131427595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These display fields take no clicks, so each is bound by type in a single call and unbind
    // only nulls them.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.invoice = Utils.findRequiredViewAsType(source, R.id.invoice, "field 'invoice'", TextView.class);
    target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
    target.ll_2 = Utils.findRequiredViewAsType(source, R.id.ll_2, "field 'll_2'", LinearLayout.class);
    // pay is both a field and a click source, bound the same way as the paired views above.
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onClick'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", TextView.class);
    view2131427599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // toolbar_back only gets a listener; no field in the activity holds it.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view2131427495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException when called twice; a subclass that overrides it must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    PayMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlAccount = null;
    target.mIvAccount = null;
    target.mLlAlipay = null;
    target.mIvAlipay = null;
    target.mLlWechatPay = null;
    target.mIvWechatPay = null;
    target.mTime = null;
    target.money = null;
    target.name = null;
    target.address = null;
    target.invoice = null;
    target.ll_1 = null;
    target.ll_2 = null;
    target.pay = null;

    // Listeners are removed before the stored views are released, so no view keeps a path back to
    // the activity through its anonymous listener.
    view2131427590.setOnClickListener(null);
    view2131427590 = null;
    view2131427591.setOnClickListener(null);
    view2131427591 = null;
    view2131427592.setOnClickListener(null);
    view2131427592 = null;
    view2131427593.setOnClickListener(null);
    view2131427593 = null;
    view2131427594.setOnClickListener(null);
    view2131427594 = null;
    view2131427595.setOnClickListener(null);
    view2131427595 = null;
    view2131427599.setOnClickListener(null);
    view2131427599 = null;
    view2131427495.setOnClickListener(null);
    view2131427495 = null;
  }
}
