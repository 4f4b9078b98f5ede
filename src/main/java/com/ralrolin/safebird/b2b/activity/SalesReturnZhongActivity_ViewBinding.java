// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.b2b.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.views.StepView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds SalesReturnZhongActivity's step view into mStepView and sends clicks on toolbar_back and
 * kefu to onViewClicked rather than onClick; unbind reverses both.
 */
public class SalesReturnZhongActivity_ViewBinding implements Unbinder {
  private SalesReturnZhongActivity target;

  private View view2131427495;

  private View view2131427524;

  /**
   * Needs the activity's content view to be set already, since the views are looked up under the
   * window decor view.
   */
  @UiThread
  public SalesReturnZhongActivity_ViewBinding(SalesReturnZhongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing step_view, toolbar_back or kefu id, or a step_view that is not a StepView, throws
   * IllegalStateException.
   */
  @UiThread
  public SalesReturnZhongActivity_ViewBinding(final SalesReturnZhongActivity target, View source) {
    this.target = target;

    View view;
    target.mStepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'mStepView'", StepView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    view2131427495 = view;
    // Passes the clicked view to onViewClicked, which serves both listeners and must tell them
    // apart by it; the debouncing base class drops a click that comes before the reset posted
    // after an earlier one has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kefu, "method 'onViewClicked'");
    view2131427524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null; a subclass that
   * overrides it must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    SalesReturnZhongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStepView = null;

    // Removing the listeners drops the views' links to the activity before the stored references
    // are cleared.
    view2131427495.setOnClickListener(null);
    view2131427495 = null;
    view2131427524.setOnClickListener(null);
    view2131427524 = null;
  }
}
