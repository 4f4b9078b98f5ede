// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity.mine;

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
 * Connects HintDialogActivity's message view and its two buttons; unbind undoes this exactly once.
 */
public class HintDialogActivity_ViewBinding implements Unbinder {
  private HintDialogActivity target;

  /**
   * The cancel button, kept so unbind can remove its listener.
   */
  private View view2131427832;

  /**
   * The submit button, kept for the same reason.
   */
  private View view2131427833;

  @UiThread
  public HintDialogActivity_ViewBinding(HintDialogActivity target) {
    // Searches from the window's decor view, so every view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HintDialogActivity_ViewBinding(final HintDialogActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw if the id is missing from the layout or the view has a
    // different type.
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hint_dialog_text, "field 'hintText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hint_dialog_cancel, "method 'cancel'");
    view2131427832 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.hint_dialog_submit, "method 'submit'");
    view2131427833 = view;
    // The debouncing listener drops a second tap that arrives before its re-enable, posted to the
    // main thread, has run. A quick double tap therefore sends a single request.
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
    HintDialogActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintText = null;

    // Removing the listeners stops the buttons from holding on to the activity after unbind.
    view2131427832.setOnClickListener(null);
    view2131427832 = null;
    view2131427833.setOnClickListener(null);
    view2131427833 = null;
  }
}
