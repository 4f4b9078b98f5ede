// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity.mine;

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
 * Wires the two buttons of an AddressDelDialogActivity: address_del_dialog_cancel calls cancel()
 * and address_del_dialog_submit calls submit(). No activity fields are bound.
 */
public class AddressDelDialogActivity_ViewBinding implements Unbinder {
  private AddressDelDialogActivity target;

  private View view2131427667;

  private View view2131427668;

  /**
   * The decor view is searched, so the dialog layout must already be set.
   */
  @UiThread
  public AddressDelDialogActivity_ViewBinding(AddressDelDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressDelDialogActivity_ViewBinding(final AddressDelDialogActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException mentioning "method 'cancel'" if the id is missing.
    view = Utils.findRequiredView(source, R.id.address_del_dialog_cancel, "method 'cancel'");
    view2131427667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.address_del_dialog_submit, "method 'submit'");
    view2131427668 = view;
    // Captures target, so the submit view references the activity until unbind().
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
    // Without fields to clear, only the target field is checked and nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131427667.setOnClickListener(null);
    view2131427667 = null;
    // Each listener is removed separately, so neither button keeps the activity reachable.
    view2131427668.setOnClickListener(null);
    view2131427668 = null;
  }
}
