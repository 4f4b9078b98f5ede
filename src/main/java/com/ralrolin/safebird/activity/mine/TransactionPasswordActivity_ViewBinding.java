/*
 * Connects TransactionPasswordActivity's annotated fields and click handlers to the views under a
 * root, and later disconnects them. The constructor looks up each required view by id and casts it
 * to the field's type. It also attaches debouncing click listeners that call back, editPassword
 * and resetPassword. The three clicked views are kept so unbind can remove their listeners, and
 * unbind throws if it is called a second time.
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

public class TransactionPasswordActivity_ViewBinding implements Unbinder {
  private TransactionPasswordActivity target;

  /**
   * Each of the three view fields holds a clicked view only so that unbind can detach its
   * listener.
   */
  private View view2131624110;

  private View view2131624783;

  private View view2131624784;

  @UiThread
  public TransactionPasswordActivity_ViewBinding(TransactionPasswordActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionPasswordActivity_ViewBinding(final TransactionPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type, and names
    // the quoted field in its message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editTextCodeView1 = Utils.findRequiredViewAsType(source, R.id.transaction_password_code_view1, "field 'editTextCodeView1'", EditTextCodeView.class);
    target.editTextCodeView2 = Utils.findRequiredViewAsType(source, R.id.transaction_password_code_view2, "field 'editTextCodeView2'", EditTextCodeView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.transaction_password_layout1, "field 'layout1'", LinearLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.transaction_password_layout2, "field 'layout2'", LinearLayout.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.transaction_password_layout3, "field 'layout3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    view2131624110 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.transaction_password_edit, "method 'editPassword'");
    view2131624783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.transaction_password_reset, "method 'resetPassword'");
    view2131624784 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionPasswordActivity target = this.target;
    // target is nulled on the first call below, so a second unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields releases its view references after unbinding.
    target.toolbar = null;
    target.editTextCodeView1 = null;
    target.editTextCodeView2 = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;

    view2131624110.setOnClickListener(null);
    view2131624110 = null;
    view2131624783.setOnClickListener(null);
    view2131624783 = null;
    view2131624784.setOnClickListener(null);
    view2131624784 = null;
  }
}
