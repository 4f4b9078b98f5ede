// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity.setting;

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
 * Fills the guide detail screen's toolbar, title and WebView fields and sends a tap on the back
 * view to back().
 */
public class GuideToUseDetailActivity_ViewBinding implements Unbinder {
  private GuideToUseDetailActivity target;

  /**
   * The one click target, retained for unbind().
   */
  private View view2131427491;

  @UiThread
  public GuideToUseDetailActivity_ViewBinding(GuideToUseDetailActivity target) {
    // Searches the decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideToUseDetailActivity_ViewBinding(final GuideToUseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.guide_to_use_detail_title, "field 'title'", TextView.class);
    // A layout without this WebView id throws here, naming the content field.
    target.content = Utils.findRequiredViewAsType(source, R.id.guide_to_use_detail_content, "field 'content'", WebView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view2131427491 = view;
    // Debounced so one burst of taps finishes the activity once.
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
    GuideToUseDetailActivity target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.title = null;
    target.content = null;

    // Clearing the listener lets the activity be released once its views are.
    view2131427491.setOnClickListener(null);
    view2131427491 = null;
  }
}
