/*
 * Connects InvoiceSelectActivity's annotated fields to views in its layout and sends clicks on
 * five views to its onClick. The constructor finds each required view by id, casts it to the
 * field's type, and attaches a debouncing listener. unbind reverses this: it nulls the target's
 * fields, detaches the listeners and drops its own view references. It works only once.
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

public class InvoiceSelectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; unbind uses the null value to detect a second call.
   */
  private InvoiceSelectActivity target;

  /**
   * Click views are kept only so unbind can remove their listeners later.
   */
  private View tvNoView;

  private View tvPersonView;

  private View tvUnitView;

  private View toolbarBackView;

  private View saveView;

  @UiThread
  public InvoiceSelectActivity_ViewBinding(InvoiceSelectActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceSelectActivity_ViewBinding(final InvoiceSelectActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent, with a message naming the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_no, "field 'mTvNo' and method 'onClick'");
    target.mTvNo = Utils.castView(view, R.id.tv_no, "field 'mTvNo'", TextView.class);
    tvNoView = view;
    // ButterKnife's debouncing listener collapses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person, "field 'mTvPerson' and method 'onClick'");
    target.mTvPerson = Utils.castView(view, R.id.tv_person, "field 'mTvPerson'", TextView.class);
    tvPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unit, "field 'mTvUnit' and method 'onClick'");
    target.mTvUnit = Utils.castView(view, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
    tvUnitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Panels and text inputs are bound as fields only and get no listener.
    target.mLlPerson = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'mLlPerson'", LinearLayout.class);
    target.mLlUnit = Utils.findRequiredViewAsType(source, R.id.ll_unit, "field 'mLlUnit'", LinearLayout.class);
    target.mUnitName = Utils.findRequiredViewAsType(source, R.id.unit_name, "field 'mUnitName'", EditText.class);
    target.mUnitDuty = Utils.findRequiredViewAsType(source, R.id.unit_duty, "field 'mUnitDuty'", EditText.class);
    target.mUnitAddress = Utils.findRequiredViewAsType(source, R.id.unit_address, "field 'mUnitAddress'", EditText.class);
    target.mUnitBank = Utils.findRequiredViewAsType(source, R.id.unit_bank, "field 'mUnitBank'", EditText.class);
    target.mUnitAccount = Utils.findRequiredViewAsType(source, R.id.unit_account, "field 'mUnitAccount'", EditText.class);
    // toolbar_back and save have no field; they are bound only to route clicks.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceSelectActivity target = this.target;
    // A second unbind throws IllegalStateException because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNo = null;
    target.mTvPerson = null;
    target.mTvUnit = null;
    target.mLlPerson = null;
    target.mLlUnit = null;
    target.mUnitName = null;
    target.mUnitDuty = null;
    target.mUnitAddress = null;
    target.mUnitBank = null;
    target.mUnitAccount = null;

    // Listeners are removed so the views no longer call into the activity.
    tvNoView.setOnClickListener(null);
    tvNoView = null;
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
