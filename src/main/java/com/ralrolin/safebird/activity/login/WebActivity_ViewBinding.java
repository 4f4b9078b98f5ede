// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds a WebActivity. Its toolbar, title (toolbar_title) and webView (web_view) fields are
 * filled, and toolbar_back is made to call back(), which finishes the activity.
 */
public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View view2131427495;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // The whole window is searched, so the web layout must already be the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    // Throws if web_view is absent or is not a WebView; the toolbar and title assigned before it
    // stay set.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'back'");
    view2131427495 = view;
    // Debounced, so repeated taps do not call finish() more than once in quick succession.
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
    WebActivity target = this.target;
    // A second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    // Clearing webView only drops the activity's reference to it; the WebView itself is not
    // otherwise touched here.
    target.webView = null;

    view2131427495.setOnClickListener(null);
    view2131427495 = null;
  }
}
