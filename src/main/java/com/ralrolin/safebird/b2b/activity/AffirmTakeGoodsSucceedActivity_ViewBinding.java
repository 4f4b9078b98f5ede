// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.b2b.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Routes taps on three views, the toolbar back view and two buttons, to the activity's single
 * onViewClicked, which receives the tapped view; no fields are bound.
 */
public class AffirmTakeGoodsSucceedActivity_ViewBinding implements Unbinder {
  private AffirmTakeGoodsSucceedActivity target;

  /**
   * The three view fields exist only so unbind() can detach their listeners.
   */
  private View view2131427495;

  private View view2131427503;

  private View view2131427504;

  /**
   * Looks views up in the window's decor view, so the layout must already be set.
   */
  @UiThread
  public AffirmTakeGoodsSucceedActivity_ViewBinding(AffirmTakeGoodsSucceedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AffirmTakeGoodsSucceedActivity_ViewBinding(final AffirmTakeGoodsSucceedActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the method, if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    view2131427495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners pass the clicked view, so onViewClicked must tell the views apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button, "method 'onViewClicked'");
    view2131427503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button2, "method 'onViewClicked'");
    view2131427504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity has no bound fields, so the target reference is simply cleared; a second call
    // throws because it is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Clearing each listener removes the anonymous classes' references to the activity.
    view2131427495.setOnClickListener(null);
    view2131427495 = null;
    view2131427503.setOnClickListener(null);
    view2131427503 = null;
    view2131427504.setOnClickListener(null);
    view2131427504 = null;
  }
}
