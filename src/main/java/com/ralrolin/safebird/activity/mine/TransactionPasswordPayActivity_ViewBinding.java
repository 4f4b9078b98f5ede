/*
 * Connects TransactionPasswordPayActivity's annotated fields and click handlers to the views under
 * a root, and later disconnects them. The constructor looks up six required views and casts them.
 * It wires debouncing click listeners for toolbar back, the set-password link and the commit
 * button to back, toAddTransactionPassword and payCommit. Those three views are kept so unbind can
 * clear their listeners; unbind nulls every bound field and refuses a second call.
 */
package com.ralrolin.safebird.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.views.EditTextCodeView;

public class TransactionPasswordPayActivity_ViewBinding implements Unbinder {
  private TransactionPasswordPayActivity target;

  /**
   * Each of the three view fields keeps a clicked view only so unbind can remove its listener.
   */
  private View view2131624110;

  private View view2131624791;

  private View view2131624789;

  @UiThread
  public TransactionPasswordPayActivity_ViewBinding(TransactionPasswordPayActivity target) {
    // The decor view is the root, so lookups cover the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionPasswordPayActivity_ViewBinding(final TransactionPasswordPayActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name if the id is missing or the view is of another
    // type.
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.transaction_password_pay_layout1, "field 'layout1'", LinearLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.transaction_password_pay_layout2, "field 'layout2'", LinearLayout.class);
    target.payAccount = Utils.findRequiredViewAsType(source, R.id.transaction_password_pay_account, "field 'payAccount'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.transaction_password_pay_money, "field 'payMoney'", TextView.class);
    target.editTextCodeView = Utils.findRequiredViewAsType(source, R.id.transaction_password_pay_code_view, "field 'editTextCodeView'", EditTextCodeView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    view2131624110 = view;
    // The debouncing listener ignores repeat clicks that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.transaction_password_pay_set, "method 'toAddTransactionPassword'");
    view2131624791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAddTransactionPassword();
      }
    });
    // The commit button is wired here even though payment is actually sent from the code view's
    // completion listener.
    view = Utils.findRequiredView(source, R.id.transaction_password_pay_commit, "method 'payCommit'");
    view2131624789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payCommit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionPasswordPayActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout1 = null;
    target.layout2 = null;
    target.payAccount = null;
    target.payMoney = null;
    target.editTextCodeView = null;
    target.toolbar = null;

    // Clearing the listeners drops their references to the activity along with the view fields.
    view2131624110.setOnClickListener(null);
    view2131624110 = null;
    view2131624791.setOnClickListener(null);
    view2131624791 = null;
    view2131624789.setOnClickListener(null);
    view2131624789 = null;
  }
}
