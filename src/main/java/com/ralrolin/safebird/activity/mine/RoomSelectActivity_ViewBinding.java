// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the list with its tap handler, the toolbar and the back button to RoomSelectActivity.
 */
public class RoomSelectActivity_ViewBinding implements Unbinder {
  private RoomSelectActivity target;

  /**
   * The list view, kept so unbind can remove its item listener.
   */
  private View view2131427548;

  /**
   * The back button, kept so unbind can remove its click listener.
   */
  private View view2131427495;

  @UiThread
  public RoomSelectActivity_ViewBinding(RoomSelectActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomSelectActivity_ViewBinding(final RoomSelectActivity target, View source) {
    this.target = target;

    View view;
    // The list is bound before the toolbar; each lookup is independent, so the order has no
    // effect.
    view = Utils.findRequiredView(source, R.id.listView, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view, R.id.listView, "field 'listView'", ListView.class);
    view2131427548 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position reaches the activity; the row view and the row id are dropped.
        target.onItemClick(p2);
      }
    });
    // The toolbar lookup throws if the view is missing or is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    view2131427495 = view;
    // Debounced, so a burst of taps within one frame calls back() once.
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
    RoomSelectActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references.
    target.listView = null;
    target.toolbar = null;

    ((AdapterView<?>) view2131427548).setOnItemClickListener(null);
    // The item listener was removed just above, so only the reference is left to drop.
    view2131427548 = null;
    view2131427495.setOnClickListener(null);
    view2131427495 = null;
  }
}
