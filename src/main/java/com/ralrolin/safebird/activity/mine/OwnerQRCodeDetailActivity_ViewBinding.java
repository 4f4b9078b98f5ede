// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity.mine;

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
 * Binds the QR image, the location text and the toolbar of OwnerQRCodeDetailActivity, and routes
 * the back button to back().
 */
public class OwnerQRCodeDetailActivity_ViewBinding implements Unbinder {
  private OwnerQRCodeDetailActivity target;

  /**
   * Only the back button is kept, because it is the only view here with a listener to remove.
   */
  private View view2131427495;

  @UiThread
  public OwnerQRCodeDetailActivity_ViewBinding(OwnerQRCodeDetailActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerQRCodeDetailActivity_ViewBinding(final OwnerQRCodeDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The image and location views are only bound here; filling them is left to the activity.
    target.qrCodeImg = Utils.findRequiredViewAsType(source, R.id.owner_qr_code_detail_img, "field 'qrCodeImg'", ImageView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.owner_qr_code_detail_location, "field 'location'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The back button gets no field in the activity; it is used only as a click target.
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
    OwnerQRCodeDetailActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the three fields lets the activity drop its view references.
    target.qrCodeImg = null;
    target.location = null;
    target.toolbar = null;

    // Removing the listener stops the button from calling back() after unbind.
    view2131427495.setOnClickListener(null);
    view2131427495 = null;
  }
}
