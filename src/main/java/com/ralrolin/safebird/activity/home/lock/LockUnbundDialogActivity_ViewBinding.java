// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity.home.lock;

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
 * Wires the two buttons of a LockUnbundDialogActivity: the view mine_address_manage_cancel calls
 * cancel() and mine_address_manage_delete calls submit(). No fields of the activity are set.
 */
public class LockUnbundDialogActivity_ViewBinding implements Unbinder {
  private LockUnbundDialogActivity target;

  private View view2131427847;

  private View view2131427848;

  @UiThread
  public LockUnbundDialogActivity_ViewBinding(LockUnbundDialogActivity target) {
    // Looks the buttons up in the window's decor view, so a layout containing both ids must
    // already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockUnbundDialogActivity_ViewBinding(final LockUnbundDialogActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException mentioning "method 'cancel'" if this id is not found under the
    // source view.
    view = Utils.findRequiredView(source, R.id.mine_address_manage_cancel, "method 'cancel'");
    view2131427847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_address_manage_delete, "method 'submit'");
    view2131427848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // With no activity fields to clear, the target field is checked and nulled directly instead of
    // first being copied to a local.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Removing each listener drops its captured reference to the activity.
    view2131427847.setOnClickListener(null);
    view2131427847 = null;
    view2131427848.setOnClickListener(null);
    view2131427848 = null;
  }
}
