// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.b2b.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the activity's mTv text view and sends taps on the toolbar back view and the button to
 * onViewClicked with the tapped view; unbind() undoes this.
 */
public class ApplyforAfterSaleSucceedActivity_ViewBinding implements Unbinder {
  private ApplyforAfterSaleSucceedActivity target;

  /**
   * Stored only so unbind() can clear their listeners.
   */
  private View view2131427495;

  private View view2131427503;

  /**
   * Resolves views in the window's decor view, so the content layout must be set before this
   * constructor runs.
   */
  @UiThread
  public ApplyforAfterSaleSucceedActivity_ViewBinding(ApplyforAfterSaleSucceedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyforAfterSaleSucceedActivity_ViewBinding(final ApplyforAfterSaleSucceedActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws, naming mTv, if the id is missing or the view is not a TextView.
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    view2131427495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same method with the tapped view, so that method must branch on
        // the view's id.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyforAfterSaleSucceedActivity target = this.target;
    // Throws if unbind already ran; the local copy lets the activity's field be cleared after
    // this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;

    view2131427495.setOnClickListener(null);
    view2131427495 = null;
    view2131427503.setOnClickListener(null);
    view2131427503 = null;
  }
}
