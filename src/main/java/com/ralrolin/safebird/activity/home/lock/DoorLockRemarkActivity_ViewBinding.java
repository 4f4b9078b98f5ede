// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity.home.lock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds DoorLockRemarkActivity's toolbar and remark EditText, and wires toolbar_back to back() and
 * door_lock_remark_submit to submit(); unbind clears both.
 */
public class DoorLockRemarkActivity_ViewBinding implements Unbinder {
  private DoorLockRemarkActivity target;

  private View view2131427495;

  private View view2131427773;

  @UiThread
  public DoorLockRemarkActivity_ViewBinding(DoorLockRemarkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorLockRemarkActivity_ViewBinding(final DoorLockRemarkActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Throws at bind time, naming remarkName, if door_lock_remark_name is missing or isn't an
    // EditText.
    target.remarkName = Utils.findRequiredViewAsType(source, R.id.door_lock_remark_name, "field 'remarkName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    // Kept so unbind can detach the back listener.
    view2131427495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The submit view is found without a type check, since only its click is needed.
    view = Utils.findRequiredView(source, R.id.door_lock_remark_submit, "method 'submit'");
    view2131427773 = view;
    // Debounced, so a double tap on submit calls submit() once instead of sending twice.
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
    DoorLockRemarkActivity target = this.target;
    // A second unbind throws; target is nulled first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.remarkName = null;

    // Each listener is cleared and its view dropped so neither view keeps the activity reachable.
    view2131427495.setOnClickListener(null);
    view2131427495 = null;
    view2131427773.setOnClickListener(null);
    view2131427773 = null;
  }
}
