/*
 * Binds the door lock manager screen's views to fields of DoorLockManagerActivity and routes their
 * clicks to its methods. The constructor looks up each view under a source view, stores some of
 * them in the activity's fields, and attaches a debouncing click listener to seven of them. Each
 * clicked view is also kept in a private field of this class. unbind later nulls the activity's
 * view fields and detaches those seven listeners, so it must run after the constructor and only
 * once per binding.
 */
package com.ralrolin.safebird.activity.home.lock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrolin.safebird.R;

public class DoorLockManagerActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private DoorLockManagerActivity target;

  /**
   * The views that received click listeners are kept only so unbind can remove the listeners and
   * drop the references.
   */
  private View view2131624413;

  private View view2131624406;

  private View view2131624408;

  private View view2131624410;

  private View view2131624110;

  private View view2131624412;

  private View view2131624405;

  @UiThread
  public DoorLockManagerActivity_ViewBinding(DoorLockManagerActivity target) {
    // Uses the activity window's decor view as the root, so each id is searched across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorLockManagerActivity_ViewBinding(final DoorLockManagerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field if the id is missing from
    // the layout or the view has the wrong type, so the layout and the activity's fields must
    // change together.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.dotLayout = Utils.findRequiredViewAsType(source, R.id.door_lock_manager_dot_layout, "field 'dotLayout'", LinearLayout.class);
    // This view is both a field and a click target, so it is found once, cast to TextView for the
    // field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.door_lock_manager_unbind, "field 'unbind' and method 'unbind'");
    target.unbind = Utils.castView(view, R.id.door_lock_manager_unbind, "field 'unbind'", TextView.class);
    view2131624413 = view;
    // This calls the activity's own unbind method, not the Unbinder method of this class; the
    // debouncing listener drops clicks that arrive before it re-enables itself, so a quick double
    // tap triggers it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unbind();
      }
    });
    target.menu = Utils.findRequiredViewAsType(source, R.id.door_lock_manager_menu, "field 'menu'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.door_lock_manager_to_qr_code, "field 'qrCode' and method 'toQRCode'");
    target.qrCode = Utils.castView(view, R.id.door_lock_manager_to_qr_code, "field 'qrCode'", TextView.class);
    view2131624406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toQRCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.door_lock_manager_to_user_manager, "field 'userManager' and method 'toUserManager'");
    target.userManager = Utils.castView(view, R.id.door_lock_manager_to_user_manager, "field 'userManager'", TextView.class);
    view2131624408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUserManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.door_lock_manager_remark, "field 'remark' and method 'toRemark'");
    target.remark = Utils.castView(view, R.id.door_lock_manager_remark, "field 'remark'", TextView.class);
    view2131624410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRemark();
      }
    });
    // The three divider views are bound as plain View, with no type check and no listener.
    target.qrCodeLine = Utils.findRequiredView(source, R.id.door_lock_manager_to_qr_code_line, "field 'qrCodeLine'");
    target.userManagerLine = Utils.findRequiredView(source, R.id.door_lock_manager_to_user_manager_line, "field 'userManagerLine'");
    target.remarkLine = Utils.findRequiredView(source, R.id.door_lock_manager_remark_line, "field 'remarkLine'");
    // The last three clickable views are wired to methods only, and the activity gets no field for
    // them.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    view2131624110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.door_lock_manager_to_record, "method 'toRecord'");
    view2131624412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.door_lock_manager_to_create_password, "method 'toCreatePassword'");
    view2131624405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCreatePassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoorLockManagerActivity target = this.target;
    // Clearing target before anything else makes a repeated call fail on this check instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released while the activity object is
    // still referenced.
    target.toolbar = null;
    target.viewPager = null;
    target.dotLayout = null;
    target.unbind = null;
    target.menu = null;
    target.qrCode = null;
    target.userManager = null;
    target.remark = null;
    target.qrCodeLine = null;
    target.userManagerLine = null;
    target.remarkLine = null;

    // Listeners are removed because each anonymous listener holds the activity through the
    // captured target.
    view2131624413.setOnClickListener(null);
    view2131624413 = null;
    view2131624406.setOnClickListener(null);
    view2131624406 = null;
    view2131624408.setOnClickListener(null);
    view2131624408 = null;
    view2131624410.setOnClickListener(null);
    view2131624410 = null;
    view2131624110.setOnClickListener(null);
    view2131624110 = null;
    view2131624412.setOnClickListener(null);
    view2131624412 = null;
    view2131624405.setOnClickListener(null);
    view2131624405 = null;
  }
}
