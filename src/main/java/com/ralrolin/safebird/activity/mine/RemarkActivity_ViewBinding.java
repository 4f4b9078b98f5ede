// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity.mine;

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
 * Binds RemarkActivity's name input and toolbar, and puts back() and submit() on their buttons.
 */
public class RemarkActivity_ViewBinding implements Unbinder {
  private RemarkActivity target;

  /**
   * The toolbar's back button, kept so unbind can remove its listener.
   */
  private View view2131427495;

  /**
   * The submit button, kept for the same reason.
   */
  private View view2131427977;

  @UiThread
  public RemarkActivity_ViewBinding(RemarkActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemarkActivity_ViewBinding(final RemarkActivity target, View source) {
    this.target = target;

    View view;
    // remarkName is an EditText, so submit() can read what the user typed.
    target.remarkName = Utils.findRequiredViewAsType(source, R.id.remark_name, "field 'remarkName'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    view2131427495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The submit button is only a click target; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.remark_submit, "method 'submit'");
    view2131427977 = view;
    // Debounced, so a quick double tap within one frame calls submit() once.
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
    RemarkActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references.
    target.remarkName = null;
    target.toolbar = null;

    // Removing both listeners stops the buttons from calling into the activity after unbind.
    view2131427495.setOnClickListener(null);
    view2131427495 = null;
    view2131427977.setOnClickListener(null);
    view2131427977 = null;
  }
}
