// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the settings screen: the toolbar and exit button become fields, and six views each route a
 * debounced tap to one handler on the activity, from exit() to toContactService().
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * One retained view per click target; unbind() clears each listener through these six fields.
   */
  private View view2131428001;

  private View view2131427495;

  private View view2131428002;

  private View view2131428003;

  private View view2131428004;

  private View view2131428005;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Same as passing the decor view explicitly as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The exit view serves both as a field and as a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.setting_exit, "field 'exit' and method 'exit'");
    // castView throws if the view found is not a Button, naming the field in the message.
    target.exit = Utils.castView(view, R.id.setting_exit, "field 'exit'", Button.class);
    view2131428001 = view;
    // Debouncing keeps exit() from running twice on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    view2131427495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The about, version, guide and contact entries follow the same pattern; only the handler
    // called differs.
    view = Utils.findRequiredView(source, R.id.setting_about, "method 'toAbout'");
    view2131428002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_version, "method 'toVersion'");
    view2131428003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_to_use_guide, "method 'toUseGuide'");
    view2131428004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toUseGuide();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_contact_service, "method 'toContactService'");
    view2131428005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toContactService();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Throws on a repeated unbind, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only toolbar and exit are fields; the other four click views were never stored on the
    // activity, so there is nothing else to null.
    target.toolbar = null;
    target.exit = null;

    // Each of the six listeners is removed and its field nulled, so no view keeps the activity
    // reachable after unbind.
    view2131428001.setOnClickListener(null);
    view2131428001 = null;
    view2131427495.setOnClickListener(null);
    view2131427495 = null;
    view2131428002.setOnClickListener(null);
    view2131428002 = null;
    view2131428003.setOnClickListener(null);
    view2131428003 = null;
    view2131428004.setOnClickListener(null);
    view2131428004 = null;
    view2131428005.setOnClickListener(null);
    view2131428005 = null;
  }
}
