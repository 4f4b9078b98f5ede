// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects VersionActivity's toolbar and version text fields to its layout and sends taps on the
 * back view to back(); unbind() undoes each step.
 */
public class VersionActivity_ViewBinding implements Unbinder {
  private VersionActivity target;

  /**
   * Kept only so unbind() can detach the click listener from the back view.
   */
  private View view2131427491;

  /**
   * Binds against the window's decor view, so the activity's layout must already be set or the
   * required lookups fail.
   */
  @UiThread
  public VersionActivity_ViewBinding(VersionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VersionActivity_ViewBinding(final VersionActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text names the member in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.versionNumber = Utils.findRequiredViewAsType(source, R.id.version_number, "field 'versionNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131427491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * A second call throws because target is cleared on the first; clearing the listener also drops
   * the anonymous class's reference to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    VersionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.versionNumber = null;

    view2131427491.setOnClickListener(null);
    view2131427491 = null;
  }
}
