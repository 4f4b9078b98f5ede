// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.b2b.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ParameterFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, so a second unbind throws.
   */
  private ParameterFragment target;

  @UiThread
  public ParameterFragment_ViewBinding(ParameterFragment target, View source) {
    this.target = target;

    // Throws during binding if R.id.web_view is absent or has the wrong type.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParameterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so reentering unbind fails at the check above.
    this.target = null;

    target.mWebView = null;
  }
}
