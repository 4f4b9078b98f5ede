// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity.home.lock;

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
 * Binds AddDoorLockManagerActivity's list and toolbar and sends toolbar_back clicks to back();
 * unbind releases all three.
 */
public class AddDoorLockManagerActivity_ViewBinding implements Unbinder {
  private AddDoorLockManagerActivity target;

  private View view2131427495;

  @UiThread
  public AddDoorLockManagerActivity_ViewBinding(AddDoorLockManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDoorLockManagerActivity_ViewBinding(final AddDoorLockManagerActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails at bind time, naming the field, if listView is absent from the layout or isn't a
    // ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    // The back view is kept only so unbind can clear its listener.
    view2131427495 = view;
    // Debounced click: repeat taps that come too quickly are ignored, so back() runs once.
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
    AddDoorLockManagerActivity target = this.target;
    // Calling unbind again throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.toolbar = null;

    // Clearing the listener removes the view's reference to the activity through the anonymous
    // class.
    view2131427495.setOnClickListener(null);
    view2131427495 = null;
  }
}
