/*
 * Connects EditTransactionPasswordActivity to its layout. The constructor looks up each annotated
 * view under a root view, stores it in the matching field of the activity, and attaches a click
 * listener to the toolbar back button that calls back(). unbind() reverses this by setting every
 * field to null and detaching the listener. The object holds the target activity only between
 * these two calls, so unbind() can succeed only once.
 */
package com.ralrolin.safebird.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.views.EditTextCodeView;

public class EditTransactionPasswordActivity_ViewBinding implements Unbinder {
  private EditTransactionPasswordActivity target;

  private View toolbarBackView;

  @UiThread
  public EditTransactionPasswordActivity_ViewBinding(EditTransactionPasswordActivity target) {
    // With no root given, the activity window's decor view is used, so lookups cover the whole
    // content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTransactionPasswordActivity_ViewBinding(final EditTransactionPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.edit_transaction_password_layout1, "field 'layout1'", LinearLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.edit_transaction_password_layout2, "field 'layout2'", LinearLayout.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.edit_transaction_password_layout3, "field 'layout3'", LinearLayout.class);
    target.editTextCodeView1 = Utils.findRequiredViewAsType(source, R.id.edit_transaction_password_code_view1, "field 'editTextCodeView1'", EditTextCodeView.class);
    target.editTextCodeView2 = Utils.findRequiredViewAsType(source, R.id.edit_transaction_password_code_view2, "field 'editTextCodeView2'", EditTextCodeView.class);
    target.editTextCodeView3 = Utils.findRequiredViewAsType(source, R.id.edit_transaction_password_code_view3, "field 'editTextCodeView3'", EditTextCodeView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    toolbarBackView = view;
    // DebouncingOnClickListener ignores clicks that come in right after one it has just handled,
    // so back() is not run twice by a double tap.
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
    EditTransactionPasswordActivity target = this.target;
    // target is cleared below, so a second unbind() call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.editTextCodeView1 = null;
    target.editTextCodeView2 = null;
    target.editTextCodeView3 = null;

    // Removing the listener ensures the kept view no longer calls back() on the unbound activity.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
