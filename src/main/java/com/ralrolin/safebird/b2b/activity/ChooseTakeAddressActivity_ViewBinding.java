// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.b2b.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the activity's RecyclerView and empty label and sends taps on the back view and the
 * add-address view to onClick with the tapped view; unbind() reverses each step.
 */
public class ChooseTakeAddressActivity_ViewBinding implements Unbinder {
  private ChooseTakeAddressActivity target;

  /**
   * Both view fields exist only so unbind() can remove their listeners.
   */
  private View view2131427495;

  private View view2131427528;

  /**
   * Uses the window's decor view, so setContentView must have run before this.
   */
  @UiThread
  public ChooseTakeAddressActivity_ViewBinding(ChooseTakeAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseTakeAddressActivity_ViewBinding(final ChooseTakeAddressActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the member, if the id is missing or the view has another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view2131427495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners pass the clicked view, and onClick switches on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_address, "method 'onClick'");
    view2131427528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseTakeAddressActivity target = this.target;
    // A second call throws; the local copy is used to clear the activity's fields after
    // this.target is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmpty = null;

    // Clearing the listeners drops the anonymous classes' references to the activity.
    view2131427495.setOnClickListener(null);
    view2131427495 = null;
    view2131427528.setOnClickListener(null);
    view2131427528 = null;
  }
}
