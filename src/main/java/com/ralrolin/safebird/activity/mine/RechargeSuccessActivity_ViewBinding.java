// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity.mine;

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
 * Binds the toolbar and one text of RechargeSuccessActivity; a separate back view and the
 * toolbar's back button both call back().
 */
public class RechargeSuccessActivity_ViewBinding implements Unbinder {
  private RechargeSuccessActivity target;

  /**
   * The screen's own back view, kept so unbind can remove its listener.
   */
  private View view2131427954;

  /**
   * The toolbar's back button, kept for the same reason.
   */
  private View view2131427495;

  @UiThread
  public RechargeSuccessActivity_ViewBinding(RechargeSuccessActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeSuccessActivity_ViewBinding(final RechargeSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The activity's field text is filled from recharge_success_text1.
    target.text = Utils.findRequiredViewAsType(source, R.id.recharge_success_text1, "field 'text'", TextView.class);
    // recharge_success_back is only a click target; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.recharge_success_back, "method 'back'");
    view2131427954 = view;
    // Debounced, so a burst of taps within one frame calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeSuccessActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    // Clearing the fields lets the activity drop its view references.
    target.text = null;

    // Both back views are detached, since each listener calls into the activity.
    view2131427954.setOnClickListener(null);
    view2131427954 = null;
    view2131427495.setOnClickListener(null);
    view2131427495 = null;
  }
}
