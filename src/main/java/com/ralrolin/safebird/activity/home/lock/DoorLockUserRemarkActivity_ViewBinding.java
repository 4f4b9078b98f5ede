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
 * Connects a DoorLockUserRemarkActivity to its layout. The constructor fills the activity's
 * toolbar and remarkName fields and makes taps on img_back and confirm call back() and submit();
 * unbind() reverses all of it.
 */
public class DoorLockUserRemarkActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind() can clear the activity's fields. It is null after unbind, which is how a
   * second unbind is detected.
   */
  private DoorLockUserRemarkActivity target;

  /**
   * Kept only so unbind() can remove the listener from the img_back view.
   */
  private View view2131427774;

  private View view2131427736;

  @UiThread
  public DoorLockUserRemarkActivity_ViewBinding(DoorLockUserRemarkActivity target) {
    // Searches the window's whole decor view, so the activity's content view must already be set;
    // otherwise the required views are missing and the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorLockUserRemarkActivity_ViewBinding(final DoorLockUserRemarkActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming "field 'toolbar'" if the id is absent or the view is not
    // a Toolbar. The activity field cannot be private, because it is assigned directly from this
    // class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.remarkName = Utils.findRequiredViewAsType(source, R.id.door_lock_user_remark_name, "field 'remarkName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    view2131427774 = view;
    // The debounced listener drops rapid repeated taps instead of calling back() several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'submit'");
    view2131427736 = view;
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
    DoorLockUserRemarkActivity target = this.target;
    // A second unbind() throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.remarkName = null;

    // The listener must be detached because it captures the activity; if left in place, the view
    // would keep the activity reachable.
    view2131427774.setOnClickListener(null);
    view2131427774 = null;
    view2131427736.setOnClickListener(null);
    view2131427736 = null;
  }
}
