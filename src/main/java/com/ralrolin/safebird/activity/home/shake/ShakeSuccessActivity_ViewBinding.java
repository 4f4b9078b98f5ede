// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity.home.shake;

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
 * Binds a ShakeSuccessActivity. It assigns the toolbar and two TextViews, text and text1, and
 * makes title_back call back() and shake_success_back call shakeSuccessBack().
 */
public class ShakeSuccessActivity_ViewBinding implements Unbinder {
  private ShakeSuccessActivity target;

  /**
   * Kept for unbind(), which clears the title_back listener through it.
   */
  private View view2131428007;

  /**
   * Kept for unbind(), which clears the shake_success_back listener through it.
   */
  private View view2131428011;

  @UiThread
  public ShakeSuccessActivity_ViewBinding(ShakeSuccessActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShakeSuccessActivity_ViewBinding(final ShakeSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Throws if shake_success_text is missing or is not a TextView; the toolbar assigned before it
    // stays set in that case.
    target.text = Utils.findRequiredViewAsType(source, R.id.shake_success_text, "field 'text'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.shake_success_text1, "field 'text1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'back'");
    view2131428007 = view;
    // Debounced so that repeated taps collapse into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.shake_success_back, "method 'shakeSuccessBack'");
    view2131428011 = view;
    // Captures target, so the activity is referenced by this view until unbind() detaches the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shakeSuccessBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShakeSuccessActivity target = this.target;
    // Unbinding twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    // After unbind the two TextView fields read null, so later code must not use them.
    target.text = null;
    target.text1 = null;

    view2131428007.setOnClickListener(null);
    view2131428007 = null;
    view2131428011.setOnClickListener(null);
    view2131428011 = null;
  }
}
