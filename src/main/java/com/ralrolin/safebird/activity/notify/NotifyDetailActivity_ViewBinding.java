// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity.notify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills the detail screen's four view fields and makes the toolbar back view call back(); unbind()
 * clears both.
 */
public class NotifyDetailActivity_ViewBinding implements Unbinder {
  private NotifyDetailActivity target;

  /**
   * Only one click target here, so only one retained view.
   */
  private View view2131427495;

  @UiThread
  public NotifyDetailActivity_ViewBinding(NotifyDetailActivity target) {
    // Binding from the decor view works only after the layout is in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyDetailActivity_ViewBinding(final NotifyDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.notify_detail_title, "field 'title'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.notify_detail_img, "field 'img'", ImageView.class);
    // The WebView field must be set before initView loads the HTML into it; a missing id throws
    // during binding instead.
    target.content = Utils.findRequiredViewAsType(source, R.id.notify_detail_content, "field 'content'", WebView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    view2131427495 = view;
    // Debounced so a double tap finishes the activity once.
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
    NotifyDetailActivity target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.img = null;
    // All four view fields are nulled so the activity no longer points at its views after unbind.
    target.content = null;

    view2131427495.setOnClickListener(null);
    view2131427495 = null;
  }
}
