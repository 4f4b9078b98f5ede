/*
 * Connects CheckLogistics2Activity's nine annotated fields to views found under a root view, and
 * routes clicks on kefu and toolbar_back to onViewClicked through debouncing listeners. A missing
 * required id fails with an exception that names the field. unbind nulls every field, detaches
 * both listeners, and throws if it is called a second time.
 */
package com.ralrolin.safebird.b2b.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.views.StepView;

public class CheckLogistics2Activity_ViewBinding implements Unbinder {
  private CheckLogistics2Activity target;

  /**
   * These are kept only so unbind can remove their click listeners.
   */
  private View kefuView;
  private View toolbarBackView;

  @UiThread
  public CheckLogistics2Activity_ViewBinding(CheckLogistics2Activity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckLogistics2Activity_ViewBinding(final CheckLogistics2Activity target, View source) {
    this.target = target;

    View view;
    target.mPic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'mPic'", ImageView.class);
    target.mViewpagerCount = Utils.findRequiredViewAsType(source, R.id.viewpager_count, "field 'mViewpagerCount'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.state, "field 'mState'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    target.mSource = Utils.findRequiredViewAsType(source, R.id.source, "field 'mSource'", TextView.class);
    target.mStepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'mStepView'", StepView.class);
    // One lookup serves both the field and the click handler, so the view is cast into mKefu and
    // also given the listener.
    view = Utils.findRequiredView(source, R.id.kefu, "field 'mKefu' and method 'onViewClicked'");
    target.mKefu = Utils.castView(view, R.id.kefu, "field 'mKefu'", TextView.class);
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mLl = Utils.findRequiredViewAsType(source, R.id.ll, "field 'mLl'", LinearLayout.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", ImageView.class);
    // toolbar_back has no field in the activity and is only wired for clicks.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckLogistics2Activity target = this.target;
    // A null target means the bindings were already cleared, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPic = null;
    target.mViewpagerCount = null;
    target.mState = null;
    target.mNumber = null;
    target.mSource = null;
    target.mStepView = null;
    target.mKefu = null;
    target.mLl = null;
    target.mEmpty = null;

    // Detaching the listeners stops the views from keeping the activity reachable after unbind.
    kefuView.setOnClickListener(null);
    kefuView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
