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
 * Binds the toolbar and two texts of PayPropertySuccessActivity, and sends two different views to
 * the same back().
 */
public class PayPropertySuccessActivity_ViewBinding implements Unbinder {
  private PayPropertySuccessActivity target;

  /**
   * The toolbar's back button, kept so unbind can remove its listener.
   */
  private View view2131427495;

  /**
   * The first success text, kept only as a click target; it has no field in the activity.
   */
  private View view2131427927;

  @UiThread
  public PayPropertySuccessActivity_ViewBinding(PayPropertySuccessActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPropertySuccessActivity_ViewBinding(final PayPropertySuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // text2 and text3 are fields only and get no click handling.
    target.text2 = Utils.findRequiredViewAsType(source, R.id.pay_property_success_text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.pay_property_success_text3, "field 'text3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    view2131427495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // pay_property_success_text1 gives a second way to leave the screen through the same back().
    view = Utils.findRequiredView(source, R.id.pay_property_success_text1, "method 'back'");
    view2131427927 = view;
    // Debounced like the toolbar button, so a burst of taps within one frame calls back() once.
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
    PayPropertySuccessActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references.
    target.toolbar = null;
    target.text2 = null;
    target.text3 = null;

    // Both click targets must be detached, since each holds a listener that calls into the
    // activity.
    view2131427495.setOnClickListener(null);
    view2131427495 = null;
    view2131427927.setOnClickListener(null);
    view2131427927 = null;
  }
}
