// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity.home.lock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.views.EditTextCodeView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a SetOpenDoorPasswordActivity. Its toolbar and its editTextCodeView, taken from
 * set_open_door_password_codeview, are filled in, and img_back is routed to back(); unbind()
 * reverses these steps.
 */
public class SetOpenDoorPasswordActivity_ViewBinding implements Unbinder {
  private SetOpenDoorPasswordActivity target;

  /**
   * Holds the back view only so its listener can be cleared later.
   */
  private View view2131427774;

  @UiThread
  public SetOpenDoorPasswordActivity_ViewBinding(SetOpenDoorPasswordActivity target) {
    // Finds views anywhere in the window, which requires the activity's content view to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetOpenDoorPasswordActivity_ViewBinding(final SetOpenDoorPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with the quoted description if the id is absent or
    // the view has the wrong type; fields assigned before the failure stay set.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editTextCodeView = Utils.findRequiredViewAsType(source, R.id.set_open_door_password_codeview, "field 'editTextCodeView'", EditTextCodeView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    view2131427774 = view;
    // The listener captures target, so the activity stays referenced by the view until unbind()
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetOpenDoorPasswordActivity target = this.target;
    // Rejects a second unbind with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    // The activity's editTextCodeView reads null after this point.
    target.editTextCodeView = null;

    view2131427774.setOnClickListener(null);
    view2131427774 = null;
  }
}
