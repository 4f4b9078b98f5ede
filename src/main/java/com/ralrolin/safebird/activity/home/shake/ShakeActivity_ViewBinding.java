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
 * Binds a ShakeActivity. Its toolbar field gets the Toolbar with id toolbar, and the toolbar_back
 * view is made to call back(), which finishes the activity.
 */
public class ShakeActivity_ViewBinding implements Unbinder {
  private ShakeActivity target;

  private View view2131427495;

  @UiThread
  public ShakeActivity_ViewBinding(ShakeActivity target) {
    // The decor view is searched, so the shake layout must already be the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShakeActivity_ViewBinding(final ShakeActivity target, View source) {
    this.target = target;

    View view;
    // ShakeActivity.initView() hands this field to setSupportActionBar, so binding has to have
    // happened before initView runs.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    view2131427495 = view;
    // Debouncing keeps a quick double tap from calling finish() twice.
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
    ShakeActivity target = this.target;
    // Throws when bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    // Removing the listener ends its hold on the activity.
    view2131427495.setOnClickListener(null);
    view2131427495 = null;
  }
}
