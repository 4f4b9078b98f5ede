/*
 * Connects the reset-password activity's fields and click methods to views found in its content.
 * The constructor looks up each required view by id under the source view and fails if one is
 * missing or has the wrong type. It then attaches debouncing click listeners that call getCode,
 * back and next on the activity. The clicked views are kept so that unbind can remove their
 * listeners and null every bound field; unbind works only once.
 */
package com.ralrolin.safebird.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.views.EditTextCodeView;

public class ResetTransactionPasswordActivity_ViewBinding implements Unbinder {
  private ResetTransactionPasswordActivity target;

  /**
   * These three fields hold the clickable views only so that unbind can remove their listeners.
   */
  private View view2131624729;

  private View view2131624110;

  private View view2131624730;

  @UiThread
  public ResetTransactionPasswordActivity_ViewBinding(ResetTransactionPasswordActivity target) {
    // This form binds against the window's decor view, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetTransactionPasswordActivity_ViewBinding(final ResetTransactionPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.reset_transaction_password_phone_layout, "field 'phoneLayout'", LinearLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.reset_transaction_password_phone, "field 'phone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.reset_transaction_password_code, "field 'code'", EditText.class);
    // The view is looked up once. It serves both as the getCode field, cast to TextView, and as
    // the click target for the getCode method.
    view = Utils.findRequiredView(source, R.id.reset_transaction_password_get_code, "field 'getCode' and method 'getCode'");
    target.getCode = Utils.castView(view, R.id.reset_transaction_password_get_code, "field 'getCode'", TextView.class);
    view2131624729 = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession, such as a
    // double tap, before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.edit_transaction_password_layout2, "field 'layout2'", LinearLayout.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.edit_transaction_password_layout3, "field 'layout3'", LinearLayout.class);
    target.editTextCodeView2 = Utils.findRequiredViewAsType(source, R.id.edit_transaction_password_code_view2, "field 'editTextCodeView2'", EditTextCodeView.class);
    target.editTextCodeView3 = Utils.findRequiredViewAsType(source, R.id.edit_transaction_password_code_view3, "field 'editTextCodeView3'", EditTextCodeView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    view2131624110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_transaction_password_bind_phone_next, "method 'next'");
    view2131624730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetTransactionPasswordActivity target = this.target;
    // A null target marks the bindings as already cleared, so a second unbind throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneLayout = null;
    target.phone = null;
    target.code = null;
    target.getCode = null;
    target.toolbar = null;
    target.layout2 = null;
    target.layout3 = null;
    target.editTextCodeView2 = null;
    target.editTextCodeView3 = null;

    // Removing each listener drops the reference it holds from the view back to the activity.
    view2131624729.setOnClickListener(null);
    view2131624729 = null;
    view2131624110.setOnClickListener(null);
    view2131624110 = null;
    view2131624730.setOnClickListener(null);
    view2131624730 = null;
  }
}
