// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.b2b.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects a SelectExpressCompanyActivity to its list view and back button through Butter Knife,
 * and undoes both in unbind.
 */
public class SelectExpressCompanyActivity_ViewBinding implements Unbinder {
  private SelectExpressCompanyActivity target;

  /**
   * Keeps the back-button view so unbind can remove the click listener set on it.
   */
  private View view2131427495;

  @UiThread
  public SelectExpressCompanyActivity_ViewBinding(SelectExpressCompanyActivity target) {
    // Uses the window's decor view as the root for lookups, so it works only after the activity
    // has set its content view; before that the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectExpressCompanyActivity_ViewBinding(final SelectExpressCompanyActivity target,
      View source) {
    this.target = target;

    View view;
    target.mMListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mMListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    view2131427495 = view;
    // The debouncing listener ignores taps that follow the first one too quickly, then calls
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectExpressCompanyActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMListView = null;

    view2131427495.setOnClickListener(null);
    view2131427495 = null;
  }
}
