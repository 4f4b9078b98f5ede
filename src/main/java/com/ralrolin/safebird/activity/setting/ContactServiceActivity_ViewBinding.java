// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the contact screen: only the toolbar becomes a field, while the back, call and follow
 * views route taps to back(), callPhone() and follow().
 */
public class ContactServiceActivity_ViewBinding implements Unbinder {
  private ContactServiceActivity target;

  /**
   * Three retained views, one per click target, for unbind() to detach.
   */
  private View view2131427491;

  private View view2131427708;

  private View view2131427709;

  @UiThread
  public ContactServiceActivity_ViewBinding(ContactServiceActivity target) {
    // Decor view as the search root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactServiceActivity_ViewBinding(final ContactServiceActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131427491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // Debounced, so a double tap runs callPhone() once rather than twice.
    view = Utils.findRequiredView(source, R.id.call, "method 'callPhone'");
    view2131427708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
    // follow() is wired the same way; none of the three click views is exposed to the activity as
    // a field.
    view = Utils.findRequiredView(source, R.id.follow, "method 'follow'");
    view2131427709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.follow();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactServiceActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The toolbar is the only activity field to clear.
    target.toolbar = null;

    // All three listeners are removed and their views released.
    view2131427491.setOnClickListener(null);
    view2131427491 = null;
    view2131427708.setOnClickListener(null);
    view2131427708 = null;
    view2131427709.setOnClickListener(null);
    view2131427709 = null;
  }
}
