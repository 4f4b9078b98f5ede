// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity.home.lock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds DoorLockQRCodeActivity's toolbar, QR-code image and name text, and routes toolbar_back
 * clicks to back(); unbind clears them.
 */
public class DoorLockQRCodeActivity_ViewBinding implements Unbinder {
  private DoorLockQRCodeActivity target;

  private View view2131427495;

  @UiThread
  public DoorLockQRCodeActivity_ViewBinding(DoorLockQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoorLockQRCodeActivity_ViewBinding(final DoorLockQRCodeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // findRequiredViewAsType throws, naming qrCodeImg, if door_lock_qr_code_img is missing or
    // isn't an ImageView.
    target.qrCodeImg = Utils.findRequiredViewAsType(source, R.id.door_lock_qr_code_img, "field 'qrCodeImg'", ImageView.class);
    // Same check for the name TextView; every field here must exist in the layout or binding
    // fails.
    target.name = Utils.findRequiredViewAsType(source, R.id.door_lock_qr_code_name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    // Kept so unbind can remove the listener from this exact view.
    view2131427495 = view;
    // Debounced, so a double tap on back reaches back() once.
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
    DoorLockQRCodeActivity target = this.target;
    // A second unbind throws; target is cleared first to mark the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.qrCodeImg = null;
    target.name = null;

    // Removing the listener lets the activity be collected even if the view lives on.
    view2131427495.setOnClickListener(null);
    view2131427495 = null;
  }
}
