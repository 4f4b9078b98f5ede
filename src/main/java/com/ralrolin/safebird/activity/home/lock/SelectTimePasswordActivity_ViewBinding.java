/*
 * Binds SelectTimePasswordActivity's wheelView1 from its view tree and clears the field again on
 * unbind.
 */
package com.ralrolin.safebird.activity.home.lock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lljjcoder.citypickerview.widget.wheel.WheelView;
import com.ralrolin.safebird.R;

public class SelectTimePasswordActivity_ViewBinding implements Unbinder {
  private SelectTimePasswordActivity target;

  @UiThread
  public SelectTimePasswordActivity_ViewBinding(SelectTimePasswordActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTimePasswordActivity_ViewBinding(SelectTimePasswordActivity target, View source) {
    this.target = target;

    // Throws if no view with wheel_view_1 exists under source or if that view is not a WheelView,
    // so a layout mismatch fails at binding time.
    target.wheelView1 = Utils.findRequiredViewAsType(source, R.id.wheel_view_1, "field 'wheelView1'", WheelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTimePasswordActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelView1 = null;
  }
}
