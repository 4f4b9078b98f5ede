// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.b2b.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the invoice image field, and routes clicks on the back and share toolbar buttons to
 * target.onViewClicked.
 */
public class LookInvoiceActivity_ViewBinding implements Unbinder {
  private LookInvoiceActivity target;

  private View view2131427495;

  private View view2131427545;

  @UiThread
  public LookInvoiceActivity_ViewBinding(LookInvoiceActivity target) {
    // Searches the window's decor view, so setContentView must have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookInvoiceActivity_ViewBinding(final LookInvoiceActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id iv is missing or is not an ImageView.
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    view2131427495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both toolbar views call the same handler, which separates them by id.
    view = Utils.findRequiredView(source, R.id.toolbar_share, "method 'onViewClicked'");
    view2131427545 = view;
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
    LookInvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws; the first clears the mIv field and both listeners.
    this.target = null;

    target.mIv = null;

    // Removing the listeners drops the anonymous classes' references to target.
    view2131427495.setOnClickListener(null);
    view2131427495 = null;
    view2131427545.setOnClickListener(null);
    view2131427545 = null;
  }
}
