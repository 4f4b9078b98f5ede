// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires WeChatQRCodeActivity's toolbar and QR image fields to the layout and sends back-view taps
 * to back(); unbind() reverses this.
 */
public class WeChatQRCodeActivity_ViewBinding implements Unbinder {
  private WeChatQRCodeActivity target;

  /**
   * Held only so unbind() can remove the click listener it set.
   */
  private View view2131427491;

  /**
   * Uses the window's decor view, so the content layout must be in place before this runs.
   */
  @UiThread
  public WeChatQRCodeActivity_ViewBinding(WeChatQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeChatQRCodeActivity_ViewBinding(final WeChatQRCodeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted string names the field
    // in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.qrCodeImg = Utils.findRequiredViewAsType(source, R.id.wechat_qr_code_img, "field 'qrCodeImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131427491 = view;
    // The debouncing listener ignores a repeat click that arrives before the first has been
    // handled, so a double tap does not run back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Throws on a second call because target is already null; after the first call, neither the
   * activity's fields nor the listener link the binding to the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    WeChatQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.qrCodeImg = null;

    view2131427491.setOnClickListener(null);
    view2131427491 = null;
  }
}
