/*
 * Wires RechargeActivity to its layout: the constructor looks up each view by id, stores it in the
 * activity's fields and attaches click listeners that call recharge, payType, back or submit,
 * keeping each clicked view in its own field. unbind later reverses this by nulling the activity's
 * fields and detaching those listeners, and it may run only once per instance.
 */
package com.ralrolin.safebird.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrolin.safebird.R;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View recharge100View;
  private View recharge500View;
  private View recharge1000View;
  private View alipayLayoutView;
  private View wechatLayoutView;
  private View toolbarBackView;
  private View submitView;

  /**
   * With only the activity given, lookups start from its window's decor view, so the layout must
   * already be attached or the required lookups fail.
   */
  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has the wrong type, and the
    // quoted description names the field or method in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.recharge_100, "field 'recharge100' and method 'recharge'");
    target.recharge100 = Utils.castView(view, R.id.recharge_100, "field 'recharge100'", TextView.class);
    recharge100View = view;
    // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled on the
    // main thread, so a quick double tap does not run a handler twice. The three preset views
    // share recharge, which tells them apart by the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_500, "field 'recharge500' and method 'recharge'");
    target.recharge500 = Utils.castView(view, R.id.recharge_500, "field 'recharge500'", TextView.class);
    recharge500View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_1000, "field 'recharge1000' and method 'recharge'");
    target.recharge1000 = Utils.castView(view, R.id.recharge_1000, "field 'recharge1000'", TextView.class);
    recharge1000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge(p0);
      }
    });
    target.amount = Utils.findRequiredViewAsType(source, R.id.recharge_amount, "field 'amount'", EditText.class);
    target.focusLayout = Utils.findRequiredViewAsType(source, R.id.focus_layout, "field 'focusLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.recharge_alipay_layout, "field 'alipayLayout' and method 'payType'");
    target.alipayLayout = Utils.castView(view, R.id.recharge_alipay_layout, "field 'alipayLayout'", LinearLayout.class);
    alipayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_wechat_layout, "field 'wechatLayout' and method 'payType'");
    target.wechatLayout = Utils.castView(view, R.id.recharge_wechat_layout, "field 'wechatLayout'", LinearLayout.class);
    wechatLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payType(p0);
      }
    });
    target.wechatCheck = Utils.findRequiredViewAsType(source, R.id.recharge_wechat_check, "field 'wechatCheck'", ImageView.class);
    target.alipayCheck = Utils.findRequiredViewAsType(source, R.id.recharge_alipay_check, "field 'alipayCheck'", ImageView.class);
    target.available = Utils.findRequiredViewAsType(source, R.id.recharge_available, "field 'available'", TextView.class);
    // Only clicks are wired here: toolbar_back and recharge_submit have no field in the activity,
    // but their views are kept so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_submit, "method 'submit'");
    submitView = view;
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
    RechargeActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again on nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity; code in RechargeActivity that
    // touches them after unbind would get a NullPointerException.
    target.toolbar = null;
    target.recharge100 = null;
    target.recharge500 = null;
    target.recharge1000 = null;
    target.amount = null;
    target.focusLayout = null;
    target.alipayLayout = null;
    target.wechatLayout = null;
    target.wechatCheck = null;
    target.alipayCheck = null;
    target.available = null;

    // Removing the listeners breaks the link from each view to the target captured by its
    // anonymous listener.
    recharge100View.setOnClickListener(null);
    recharge100View = null;
    recharge500View.setOnClickListener(null);
    recharge500View = null;
    recharge1000View.setOnClickListener(null);
    recharge1000View = null;
    alipayLayoutView.setOnClickListener(null);
    alipayLayoutView = null;
    wechatLayoutView.setOnClickListener(null);
    wechatLayoutView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
