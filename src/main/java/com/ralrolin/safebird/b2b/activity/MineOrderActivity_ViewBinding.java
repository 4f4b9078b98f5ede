// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.b2b.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ralrolin.safebird.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the order list screen: the refresh layout, list, empty and animation images, four filter
 * tabs with their labels, underlines and count badges, and click routing for the back button and
 * every tab row to target.onClick.
 */
public class MineOrderActivity_ViewBinding implements Unbinder {
  private MineOrderActivity target;

  /**
   * These fields keep the clickable views, so unbind can detach their listeners.
   */
  private View view2131427550;

  private View view2131427495;

  private View view2131427561;

  private View view2131427562;

  private View view2131427563;

  @UiThread
  public MineOrderActivity_ViewBinding(MineOrderActivity target) {
    // Uses the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineOrderActivity_ViewBinding(final MineOrderActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong type throws here, naming the field in the message.
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mAll = Utils.findRequiredViewAsType(source, R.id.all, "field 'mAll'", TextView.class);
    // The underline views are bound with findRequiredView and no cast, so any View type is
    // accepted.
    target.mAllLine = Utils.findRequiredView(source, R.id.all_line, "field 'mAllLine'");
    // rl_all is both a field and a click target; castView requires a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_all, "field 'rl_all' and method 'onClick'");
    target.rl_all = Utils.castView(view, R.id.rl_all, "field 'rl_all'", RelativeLayout.class);
    view2131427550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Labels and underlines for the 待付 / 收货 / 评价 tabs; only their rows are clickable, not the
    // labels.
    target.mDaiPay = Utils.findRequiredViewAsType(source, R.id.dai_pay, "field 'mDaiPay'", TextView.class);
    target.mDaiPayLine = Utils.findRequiredView(source, R.id.dai_pay_line, "field 'mDaiPayLine'");
    target.mTakeGoods = Utils.findRequiredViewAsType(source, R.id.take_goods, "field 'mTakeGoods'", TextView.class);
    target.mTakeGoodsLine = Utils.findRequiredView(source, R.id.take_goods_line, "field 'mTakeGoodsLine'");
    target.mDaiEvaluate = Utils.findRequiredViewAsType(source, R.id.dai_evaluate, "field 'mDaiEvaluate'", TextView.class);
    target.mDaiEvaluateLine = Utils.findRequiredView(source, R.id.dai_evaluate_line, "field 'mDaiEvaluateLine'");
    // Count badges for the three tabs are bound as plain TextViews without listeners.
    target.mDaifucount = Utils.findRequiredViewAsType(source, R.id.dai_fu_count, "field 'mDaifucount'", TextView.class);
    target.mDaishoucount = Utils.findRequiredViewAsType(source, R.id.dai_shou_count, "field 'mDaishoucount'", TextView.class);
    target.mDaipingcount = Utils.findRequiredViewAsType(source, R.id.dai_ping_count, "field 'mDaipingcount'", TextView.class);
    target.mGif = Utils.findRequiredViewAsType(source, R.id.gif, "field 'mGif'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onClick'");
    view2131427495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three tab rows get listeners but no fields; onClick tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.rl_dai_pay, "method 'onClick'");
    view2131427561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_take_goods, "method 'onClick'");
    view2131427562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dai_evaluate, "method 'onClick'");
    view2131427563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, because the first sets target to null.
    this.target = null;

    // All sixteen view fields are nulled so the activity holds no views after unbinding.
    target.mEmpty = null;
    target.mRefreshLayout = null;
    target.mListView = null;
    target.mAll = null;
    target.mAllLine = null;
    target.rl_all = null;
    target.mDaiPay = null;
    target.mDaiPayLine = null;
    target.mTakeGoods = null;
    target.mTakeGoodsLine = null;
    target.mDaiEvaluate = null;
    target.mDaiEvaluateLine = null;
    target.mDaifucount = null;
    target.mDaishoucount = null;
    target.mDaipingcount = null;
    target.mGif = null;

    // Each listener is removed before its reference is cleared.
    view2131427550.setOnClickListener(null);
    view2131427550 = null;
    view2131427495.setOnClickListener(null);
    view2131427495 = null;
    view2131427561.setOnClickListener(null);
    view2131427561 = null;
    view2131427562.setOnClickListener(null);
    view2131427562 = null;
    view2131427563.setOnClickListener(null);
    view2131427563 = null;
  }
}
