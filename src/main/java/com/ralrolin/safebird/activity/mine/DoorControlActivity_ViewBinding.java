// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a DoorControlActivity. It fills toolbar and listView and makes toolbar_back call back();
 * unbind() clears the fields and the listener.
 */
public class DoorControlActivity_ViewBinding implements Unbinder {
  private DoorControlActivity target;

  /**
   * The one clickable view, stored so unbind() can detach it.
   */
  private View view2131427495;

  @UiThread
  public DoorControlActivity_ViewBinding(DoorControlActivity target) {
    // The decor view is the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorControlActivity_ViewBinding(final DoorControlActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Throws if listView is missing or is not a ListView; toolbar stays assigned if that happens.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    view2131427495 = view;
    // Captures target, so the view keeps the activity reachable until unbind() runs.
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
    DoorControlActivity target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this both fields are null on the activity.
    target.toolbar = null;
    target.listView = null;

    view2131427495.setOnClickListener(null);
    view2131427495 = null;
  }
}
