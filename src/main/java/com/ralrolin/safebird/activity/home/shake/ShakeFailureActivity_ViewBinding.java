// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity.home.shake;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a ShakeFailureActivity. It fills the toolbar field and attaches two debounced click
 * handlers: title_back calls back() and shake_failure_back calls shakeFailureBack().
 */
public class ShakeFailureActivity_ViewBinding implements Unbinder {
  private ShakeFailureActivity target;

  /**
   * One field per clickable view, so unbind() can detach each listener separately.
   */
  private View view2131428007;

  private View view2131428008;

  @UiThread
  public ShakeFailureActivity_ViewBinding(ShakeFailureActivity target) {
    // Searches the window's decor view, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShakeFailureActivity_ViewBinding(final ShakeFailureActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Unlike the ShakeActivity binding, back() here is reached through title_back, not
    // toolbar_back; that id must exist in this layout, or the constructor throws.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'back'");
    view2131428007 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Throws IllegalStateException mentioning "method 'shakeFailureBack'" if the view is missing.
    view = Utils.findRequiredView(source, R.id.shake_failure_back, "method 'shakeFailureBack'");
    view2131428008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shakeFailureBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShakeFailureActivity target = this.target;
    // A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Both listeners are removed so neither view keeps the activity reachable.
    view2131428007.setOnClickListener(null);
    view2131428007 = null;
    view2131428008.setOnClickListener(null);
    view2131428008 = null;
  }
}
