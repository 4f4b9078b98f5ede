// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.b2b.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds eleven view fields of GoodsCommentFragment from its layout and sends clicks on six of them
 * to the fragment's onClick. unbind undoes both.
 */
public class GoodsCommentFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbound; a null here makes any further unbind throw.
   */
  private GoodsCommentFragment target;

  /**
   * Each of these six fields keeps one clickable view, so unbind can remove its listener after the
   * fragment's own fields are cleared.
   */
  private View view2131427400;

  private View view2131427805;

  private View view2131427536;

  private View view2131427806;

  private View view2131427807;

  private View view2131427808;

  /**
   * Runs on the main thread. Every lookup below throws if the layout lacks the id or the view has
   * a different type, so a layout edit fails at bind time rather than later.
   */
  @UiThread
  public GoodsCommentFragment_ViewBinding(final GoodsCommentFragment target, View source) {
    this.target = target;

    // Reused holder: each clickable view is found once, cast into its fragment field, saved in its
    // view field and given a listener.
    View view;
    target.mHaopingdu = Utils.findRequiredViewAsType(source, R.id.haopingdu, "field 'mHaopingdu'", TextView.class);
    // One findRequiredView feeds both the cast and the listener. The message names the field and
    // the method, so a missing id reports which binding failed.
    view = Utils.findRequiredView(source, R.id.all, "field 'mAll' and method 'onClick'");
    target.mAll = Utils.castView(view, R.id.all, "field 'mAll'", TextView.class);
    view2131427400 = view;
    // The debouncing listener drops further clicks on debounced views until the main thread has
    // moved on, so a double tap does not run onClick twice. onClick receives the clicked view, so
    // it can tell the six buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.high, "field 'mHigh' and method 'onClick'");
    target.mHigh = Utils.castView(view, R.id.high, "field 'mHigh'", TextView.class);
    view2131427805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.medium, "field 'mMedium' and method 'onClick'");
    target.mMedium = Utils.castView(view, R.id.medium, "field 'mMedium'", TextView.class);
    view2131427536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.low, "field 'mLow' and method 'onClick'");
    target.mLow = Utils.castView(view, R.id.low, "field 'mLow'", TextView.class);
    view2131427806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the filter buttons above, for the two remaining clickable views.
    view = Utils.findRequiredView(source, R.id.have_map, "field 'mHaveMap' and method 'onClick'");
    target.mHaveMap = Utils.castView(view, R.id.have_map, "field 'mHaveMap'", TextView.class);
    view2131427807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_pingjia, "field 'mAddPingjia' and method 'onClick'");
    target.mAddPingjia = Utils.castView(view, R.id.add_pingjia, "field 'mAddPingjia'", TextView.class);
    view2131427808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list, gif, empty image and refresh layout are plain field bindings with no listener, so
    // they need no view field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mRecyclerView'", RecyclerView.class);
    target.mGif = Utils.findRequiredViewAsType(source, R.id.gif, "field 'mGif'", ImageView.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * Clears the eleven fields first, then detaches the six listeners. The fragment must call this
   * only once per binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodsCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the work below, so the check above also catches a nested call.
    this.target = null;

    target.mHaopingdu = null;
    target.mAll = null;
    target.mHigh = null;
    target.mMedium = null;
    target.mLow = null;
    target.mHaveMap = null;
    target.mAddPingjia = null;
    target.mRecyclerView = null;
    target.mGif = null;
    target.mEmpty = null;
    target.mRefreshLayout = null;

    // Removing the listener drops the listener's reference to the fragment, so a view kept alive
    // elsewhere no longer holds it.
    view2131427400.setOnClickListener(null);
    view2131427400 = null;
    view2131427805.setOnClickListener(null);
    view2131427805 = null;
    view2131427536.setOnClickListener(null);
    view2131427536 = null;
    view2131427806.setOnClickListener(null);
    view2131427806 = null;
    view2131427807.setOnClickListener(null);
    view2131427807 = null;
    view2131427808.setOnClickListener(null);
    view2131427808 = null;
  }
}
