/*
 * Connects PayPropertyActivity's annotated fields and click handlers to its views. The constructor
 * looks up each required view, assigns the six view fields, and attaches debounced click listeners
 * that call back, selectTarget, payType or submit; the three pay-method rows all call payType with
 * the tapped view. unbind may be called once, after which the activity's view fields are null and
 * every listener is removed.
 */
package com.ralrolin.safebird.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrolin.safebird.R;

public class PayPropertyActivity_ViewBinding implements Unbinder {
  private PayPropertyActivity target;

  private View view2131624110;

  private View view2131624637;

  private View view2131624641;

  private View view2131624643;

  private View view2131624645;

  private View view2131624647;

  @UiThread
  public PayPropertyActivity_ViewBinding(PayPropertyActivity target) {
    // Binds against the activity's whole window, so views anywhere in its decor view are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPropertyActivity_ViewBinding(final PayPropertyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.selected = Utils.findRequiredViewAsType(source, R.id.pay_property_target_selected, "field 'selected'", TextView.class);
    target.alipayCheck = Utils.findRequiredViewAsType(source, R.id.pay_property_alipay_check, "field 'alipayCheck'", ImageView.class);
    target.wechatCheck = Utils.findRequiredViewAsType(source, R.id.pay_property_wechat_check, "field 'wechatCheck'", ImageView.class);
    target.accountCheck = Utils.findRequiredViewAsType(source, R.id.pay_property_account_check, "field 'accountCheck'", ImageView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.pay_property_amount, "field 'amount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    // Each clickable view is kept in its own field so unbind can detach its listener later.
    view2131624110 = view;
    // DebouncingOnClickListener drops a further click that arrives before the current one has been
    // handled, so a quick double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_property_target, "method 'selectTarget'");
    view2131624637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectTarget();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_property_account_layout, "method 'payType'");
    view2131624641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_property_alipay_layout, "method 'payType'");
    view2131624643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_property_wechat_layout, "method 'payType'");
    view2131624645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_property_submit, "method 'submit'");
    view2131624647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPropertyActivity target = this.target;
    // A second unbind throws IllegalStateException, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.selected = null;
    target.alipayCheck = null;
    target.wechatCheck = null;
    target.accountCheck = null;
    target.amount = null;

    // Listeners are removed from the stored views so they no longer reference the activity.
    view2131624110.setOnClickListener(null);
    view2131624110 = null;
    view2131624637.setOnClickListener(null);
    view2131624637 = null;
    view2131624641.setOnClickListener(null);
    view2131624641 = null;
    view2131624643.setOnClickListener(null);
    view2131624643 = null;
    view2131624645.setOnClickListener(null);
    view2131624645 = null;
    view2131624647.setOnClickListener(null);
    view2131624647 = null;
  }
}
