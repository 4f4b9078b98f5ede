// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity.home.lock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.views.EditTextCodeView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds an InputOpenDoorPasswordActivity. The constructor sets its codeView to the
 * EditTextCodeView with id input_open_door_password_code_view and makes a tap on close call
 * close(); unbind() undoes both.
 */
public class InputOpenDoorPasswordActivity_ViewBinding implements Unbinder {
  private InputOpenDoorPasswordActivity target;

  private View view2131427844;

  @UiThread
  public InputOpenDoorPasswordActivity_ViewBinding(InputOpenDoorPasswordActivity target) {
    // Uses the decor view as the search root, so this must run after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputOpenDoorPasswordActivity_ViewBinding(final InputOpenDoorPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with IllegalStateException if the view is missing or is not an EditTextCodeView.
    target.codeView = Utils.findRequiredViewAsType(source, R.id.input_open_door_password_code_view, "field 'codeView'", EditTextCodeView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    view2131427844 = view;
    // The anonymous listener holds the final target parameter, not the field, so it keeps calling
    // close() even after this.target is nulled, until unbind() removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputOpenDoorPasswordActivity target = this.target;
    // Repeated unbind calls are rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's codeView is null, so any code that runs later must not use it.
    target.codeView = null;

    view2131427844.setOnClickListener(null);
    view2131427844 = null;
  }
}
