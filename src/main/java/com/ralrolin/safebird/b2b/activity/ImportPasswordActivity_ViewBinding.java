/*
 * Binds ImportPasswordActivity's views and its back-arrow click, and undoes both in unbind. The
 * one-argument constructor uses the window's decor view as the root, so it must run after the
 * content view is set. Each required lookup throws if the id is missing or the view has the wrong
 * type. The back arrow's listener forwards clicks to target.onClick, and unbind can run only once.
 */
package com.ralrolin.safebird.b2b.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.views.EditTextCodeView;

public class ImportPasswordActivity_ViewBinding implements Unbinder {
  private ImportPasswordActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View toolbarBackView;

  @UiThread
  public ImportPasswordActivity_ViewBinding(ImportPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImportPasswordActivity_ViewBinding(final ImportPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEditSecurityCode = Utils.findRequiredViewAsType(source, R.id.edit_security_code, "field 'mEditSecurityCode'", EditTextCodeView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mToolbarBack' and method 'onClick'");
    target.mToolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'mToolbarBack'", ImageView.class);
    toolbarBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has finished, so
    // a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAccountBalance = Utils.findRequiredViewAsType(source, R.id.account_balance, "field 'mAccountBalance'", TextView.class);
    target.mYingfuMoney = Utils.findRequiredViewAsType(source, R.id.yingfu_money, "field 'mYingfuMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportPasswordActivity target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditSecurityCode = null;
    target.mToolbarBack = null;
    target.mAccountBalance = null;
    target.mYingfuMoney = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
