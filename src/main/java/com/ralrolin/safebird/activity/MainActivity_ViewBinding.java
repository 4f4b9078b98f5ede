// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects MainActivity's view_pager to its viewPager field and forwards page selections to
 * onPageSelected; unbind undoes both.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131427856;

  private ViewPager.OnPageChangeListener view2131427856OnPageChangeListener;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks view_pager, so a wrong
    // layout fails at bind time, not later.
    view = Utils.findRequiredView(source, R.id.view_pager, "field 'viewPager' and method 'onPageSelected'");
    target.viewPager = Utils.castView(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // The view and listener are kept so unbind can remove this exact listener from the same pager.
    view2131427856 = view;
    view2131427856OnPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int p0) {
        // Only page selection reaches the activity; the scroll callbacks below are left empty on
        // purpose of the interface.
        target.onPageSelected(p0);
      }

      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override
      public void onPageScrollStateChanged(int p0) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(view2131427856OnPageChangeListener);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, which marks the binding as spent before the fields are nulled.
    this.target = null;

    target.viewPager = null;

    ((ViewPager) view2131427856).removeOnPageChangeListener(view2131427856OnPageChangeListener);
    // Dropping both references lets the listener, which holds the activity, be collected.
    view2131427856OnPageChangeListener = null;
    view2131427856 = null;
  }
}
