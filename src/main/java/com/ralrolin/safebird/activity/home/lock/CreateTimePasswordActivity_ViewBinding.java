/*
 * Connects CreateTimePasswordActivity's annotated fields and click handlers to views found under a
 * root view, and undoes this in unbind. The one-argument constructor uses the window's decor view
 * as the root. Each required lookup fails at once, with the quoted description, if the view is
 * missing or has the wrong type. Each clickable view is kept in a field so unbind can remove its
 * listener. A second call to unbind throws IllegalStateException.
 */
package com.ralrolin.safebird.activity.home.lock;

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

public class CreateTimePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. This also marks that the bindings have been cleared.
   */
  private CreateTimePasswordActivity target;

  /**
   * Each of these fields holds one clickable view so unbind can detach its listener.
   */
  private View view2131624359;

  private View view2131624364;

  private View view2131624110;

  private View view2131624361;

  @UiThread
  public CreateTimePasswordActivity_ViewBinding(CreateTimePasswordActivity target) {
    // Using the decor view means the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateTimePasswordActivity_ViewBinding(final CreateTimePasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws with the quoted field description if the view is missing or of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.openDoorPassword = Utils.findRequiredViewAsType(source, R.id.create_time_password_open_door_password, "field 'openDoorPassword'", TextView.class);
    target.openDoorPasswordLayout = Utils.findRequiredViewAsType(source, R.id.create_time_password_open_door_password_layout, "field 'openDoorPasswordLayout'", LinearLayout.class);
    // This view is both a bound field and a click target. It is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.create_time_password_select_time_layout, "field 'selectTimeLayout' and method 'toSelectTime'");
    target.selectTimeLayout = Utils.castView(view, R.id.create_time_password_select_time_layout, "field 'selectTimeLayout'", LinearLayout.class);
    view2131624359 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has finished being
    // handled, so a rapid double tap calls toSelectTime once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSelectTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_time_password_share, "field 'share' and method 'toShare'");
    target.share = Utils.castView(view, R.id.create_time_password_share, "field 'share'", TextView.class);
    view2131624364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShare();
      }
    });
    target.passwordTime = Utils.findRequiredViewAsType(source, R.id.create_time_password_time, "field 'passwordTime'", TextView.class);
    // The back button has only a click handler and no activity field.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    view2131624110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_time_password_create_password, "method 'createPassword'");
    view2131624361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Keeps a local copy so the activity's fields can still be cleared after this.target is set to
    // null.
    CreateTimePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view references so they do not outlive the bound views.
    target.toolbar = null;
    target.openDoorPassword = null;
    target.openDoorPasswordLayout = null;
    target.selectTimeLayout = null;
    target.share = null;
    target.passwordTime = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // anonymous listener.
    view2131624359.setOnClickListener(null);
    view2131624359 = null;
    view2131624364.setOnClickListener(null);
    view2131624364 = null;
    view2131624110.setOnClickListener(null);
    view2131624110 = null;
    view2131624361.setOnClickListener(null);
    view2131624361 = null;
  }
}
