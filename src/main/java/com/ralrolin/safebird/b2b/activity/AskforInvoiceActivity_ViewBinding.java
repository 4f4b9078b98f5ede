/*
 * Connects AskforInvoiceActivity's annotated fields and its onClick handler to views found under a
 * root view, and undoes that in unbind. Each lookup uses Utils, which fails with an exception
 * naming the field or method when a required id is absent from the layout. The four clickable
 * views (tv_person, tv_unit, toolbar_back, save) get debouncing listeners that forward to
 * target.onClick, and their references are kept so unbind can detach them. unbind works only once,
 * because target becomes null after the first call.
 */
package com.ralrolin.safebird.b2b.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrolin.safebird.R;

public class AskforInvoiceActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private AskforInvoiceActivity target;

  /**
   * These are kept only so unbind can remove their listeners. toolbar_back and save have no
   * matching field in the activity.
   */
  private View tvPersonView;
  private View tvUnitView;
  private View toolbarBackView;
  private View saveView;

  @UiThread
  public AskforInvoiceActivity_ViewBinding(AskforInvoiceActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskforInvoiceActivity_ViewBinding(final AskforInvoiceActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_person, "field 'mTvPerson' and method 'onClick'");
    target.mTvPerson = Utils.castView(view, R.id.tv_person, "field 'mTvPerson'", TextView.class);
    tvPersonView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so one tap does not start two
    // requests from save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unit, "field 'mTvUnit' and method 'onClick'");
    target.mTvUnit = Utils.castView(view, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
    tvUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These views need only field assignment, so lookup and cast happen in one call.
    target.mLlPerson = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'mLlPerson'", LinearLayout.class);
    target.mLlUnit = Utils.findRequiredViewAsType(source, R.id.ll_unit, "field 'mLlUnit'", LinearLayout.class);
    target.mUnitName = Utils.findRequiredViewAsType(source, R.id.unit_name, "field 'mUnitName'", EditText.class);
    target.mUnitDuty = Utils.findRequiredViewAsType(source, R.id.unit_duty, "field 'mUnitDuty'", EditText.class);
    target.mUnitAddress = Utils.findRequiredViewAsType(source, R.id.unit_address, "field 'mUnitAddress'", EditText.class);
    target.mUnitBank = Utils.findRequiredViewAsType(source, R.id.unit_bank, "field 'mUnitBank'", EditText.class);
    target.mUnitAccount = Utils.findRequiredViewAsType(source, R.id.unit_account, "field 'mUnitAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AskforInvoiceActivity target = this.target;
    // A second unbind throws instead of failing later on null view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPerson = null;
    target.mTvUnit = null;
    target.mLlPerson = null;
    target.mLlUnit = null;
    target.mUnitName = null;
    target.mUnitDuty = null;
    target.mUnitAddress = null;
    target.mUnitBank = null;
    target.mUnitAccount = null;

    // Listeners are removed so the views no longer hold the activity through the anonymous
    // classes.
    tvPersonView.setOnClickListener(null);
    tvPersonView = null;
    tvUnitView.setOnClickListener(null);
    tvUnitView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
