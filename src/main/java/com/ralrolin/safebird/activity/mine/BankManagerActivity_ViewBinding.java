/*
 * Looks up every view the bank-card screen needs inside a root view, stores each one in the
 * matching field of the activity, and routes seven clicks to activity methods. Once the
 * constructor returns, those fields and handlers are ready to use. The one-argument constructor
 * uses the activity's window decor view as that root. unbind reverses the work by nulling the
 * activity's view fields and detaching each click listener. It can run only once per binding,
 * because a second call finds the target already cleared and throws.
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

public class BankManagerActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity. unbind sets it to null, and that null also marks the
   * bindings as already released.
   */
  private BankManagerActivity target;

  /**
   * These seven fields each hold one view that was given a click listener, so unbind can detach
   * that listener later.
   */
  private View view2131624324;

  private View view2131624329;

  private View view2131624110;

  private View view2131624328;

  private View view2131624325;

  private View view2131624332;

  private View view2131624338;

  @UiThread
  public BankManagerActivity_ViewBinding(BankManagerActivity target) {
    // Binding against the decor view lets every lookup search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankManagerActivity_ViewBinding(final BankManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing
    // from the layout or the view has a different type. A layout change that drops one of these
    // ids therefore fails at bind time rather than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bindPhoneLayout = Utils.findRequiredViewAsType(source, R.id.band_manager_bind_phone_layout, "field 'bindPhoneLayout'", LinearLayout.class);
    target.writeDataLayout = Utils.findRequiredViewAsType(source, R.id.bank_manager_write_data_layout, "field 'writeDataLayout'", LinearLayout.class);
    target.bindCardLayout = Utils.findRequiredViewAsType(source, R.id.band_manager_bind_card_layout, "field 'bindCardLayout'", LinearLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.bank_manager_phone, "field 'phone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.back_manager_code, "field 'code'", EditText.class);
    // This view is both stored in a field and made clickable, so it is found once. It is then cast
    // for the field and also remembered for unbind.
    view = Utils.findRequiredView(source, R.id.back_manager_get_code, "field 'getCode' and method 'getCode'");
    target.getCode = Utils.castView(view, R.id.back_manager_get_code, "field 'getCode'", TextView.class);
    view2131624324 = view;
    // DebouncingOnClickListener ignores a click that comes right after one it has just handled, so
    // a quick double tap calls getCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.bank_manager_write_data_name, "field 'name'", EditText.class);
    target.bankNumber = Utils.findRequiredViewAsType(source, R.id.bank_manager_write_data_bank_number, "field 'bankNumber'", EditText.class);
    // Both the bank-name text and its surrounding row, bound further down, call toSelectBank.
    // Tapping either the label or the row therefore opens bank selection.
    view = Utils.findRequiredView(source, R.id.bank_manager_write_data_bank_name, "field 'bankName' and method 'toSelectBank'");
    target.bankName = Utils.castView(view, R.id.bank_manager_write_data_bank_name, "field 'bankName'", TextView.class);
    view2131624329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSelectBank();
      }
    });
    target.bankAllName = Utils.findRequiredViewAsType(source, R.id.bank_manager_write_data_bank_all_name, "field 'bankAllName'", EditText.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.bank_manager_icon, "field 'icon'", ImageView.class);
    target.managerBankName = Utils.findRequiredViewAsType(source, R.id.bank_manager_bank_name, "field 'managerBankName'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.bank_manager_user_name, "field 'userName'", TextView.class);
    target.bankCardNumber = Utils.findRequiredViewAsType(source, R.id.bank_manager_bank_card_number, "field 'bankCardNumber'", TextView.class);
    // A view that is bound only for its click has no field on the activity. findRequiredView
    // locates it, and it is kept only in a listener field.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    view2131624110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_manager_write_data_bank_name_layout, "method 'toSelectBank'");
    view2131624328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSelectBank();
      }
    });
    view = Utils.findRequiredView(source, R.id.band_manager_bind_phone_next, "method 'next'");
    view2131624325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_manager_write_data_submit, "method 'submit'");
    view2131624332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_manager_edit, "method 'edit'");
    view2131624338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target into a local lets the method clear the shared field first and still null
    // the activity's views.
    BankManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from keeping references to views after unbind.
    target.toolbar = null;
    target.bindPhoneLayout = null;
    target.writeDataLayout = null;
    target.bindCardLayout = null;
    target.phone = null;
    target.code = null;
    target.getCode = null;
    target.name = null;
    target.bankNumber = null;
    target.bankName = null;
    target.bankAllName = null;
    target.icon = null;
    target.managerBankName = null;
    target.userName = null;
    target.bankCardNumber = null;

    // Removing each listener drops the anonymous listener object, which captures the activity.
    view2131624324.setOnClickListener(null);
    view2131624324 = null;
    view2131624329.setOnClickListener(null);
    view2131624329 = null;
    view2131624110.setOnClickListener(null);
    view2131624110 = null;
    view2131624328.setOnClickListener(null);
    view2131624328 = null;
    view2131624325.setOnClickListener(null);
    view2131624325 = null;
    view2131624332.setOnClickListener(null);
    view2131624332 = null;
    view2131624338.setOnClickListener(null);
    view2131624338 = null;
  }
}
