// Generated code from Butter Knife. Do not modify!
package com.ralrolin.safebird.b2b.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.ralrolin.library.views.MyGridView;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.views.DragScrollDetailsLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds twenty-two view fields of GoodsInfoFragment and attaches seven click listeners, all of
 * which call the fragment's onClick. unbind clears every field and listener.
 */
public class GoodsInfoFragment_ViewBinding implements Unbinder {
  /**
   * Null after the first unbind; later calls hit the check in unbind and throw.
   */
  private GoodsInfoFragment target;

  /**
   * One field per clickable view, kept only so unbind can remove that view's listener.
   */
  private View view2131427815;

  private View view2131427816;

  private View view2131427817;

  private View view2131427818;

  private View view2131427820;

  private View view2131427824;

  private View view2131427827;

  /**
   * Runs on the main thread. Each required lookup throws when the id is missing or the view has
   * another type, so the layout and these fields must change together.
   */
  @UiThread
  public GoodsInfoFragment_ViewBinding(final GoodsInfoFragment target, View source) {
    this.target = target;

    View view;
    // The banner widget is bound from the id mViewPager, and the field has the same name.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ConvenientBanner.class);
    target.mViewpagerCount = Utils.findRequiredViewAsType(source, R.id.viewpager_count, "field 'mViewpagerCount'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    // The three tab labels follow the same pattern. A single lookup serves the cast field, the
    // saved view and the listener.
    view = Utils.findRequiredView(source, R.id.tv_goods_detail, "field 'mTvGoodsDetail' and method 'onClick'");
    target.mTvGoodsDetail = Utils.castView(view, R.id.tv_goods_detail, "field 'mTvGoodsDetail'", TextView.class);
    view2131427815 = view;
    // Debounced, so a quick second tap is ignored until the main thread has moved on. All seven
    // listeners share onClick, which receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_config, "field 'mTvGoodsConfig' and method 'onClick'");
    target.mTvGoodsConfig = Utils.castView(view, R.id.tv_goods_config, "field 'mTvGoodsConfig'", TextView.class);
    view2131427816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goods_sale, "field 'mTvGoodsSale' and method 'onClick'");
    target.mTvGoodsSale = Utils.castView(view, R.id.tv_goods_sale, "field 'mTvGoodsSale'", TextView.class);
    view2131427817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two-page DragScrollDetailsLayout is bound as a plain field. No listener is set here, so
    // the fragment attaches its page listener itself.
    target.mSvSwitch = Utils.findRequiredViewAsType(source, R.id.sv_switch, "field 'mSvSwitch'", DragScrollDetailsLayout.class);
    // The field ll_pingjia is both a bound field and a click target. The error text uses its name
    // as it stands.
    view = Utils.findRequiredView(source, R.id.ll_pingjia, "field 'll_pingjia' and method 'onClick'");
    target.ll_pingjia = Utils.castView(view, R.id.ll_pingjia, "field 'll_pingjia'", LinearLayout.class);
    view2131427818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mChakan = Utils.findRequiredViewAsType(source, R.id.chakan, "field 'mChakan'", TextView.class);
    target.mIv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mIv'", ImageView.class);
    // The field ll_comment follows the same field-plus-click pattern.
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'll_comment' and method 'onClick'");
    target.ll_comment = Utils.castView(view, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
    view2131427820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field avatar is bound to R.id.tv, an ImageView. Renaming either side must keep this
    // pairing.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.tv, "field 'avatar'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.mColorName = Utils.findRequiredViewAsType(source, R.id.colorName, "field 'mColorName'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv, "field 'mGridView'", MyGridView.class);
    target.mPingjiaCount = Utils.findRequiredViewAsType(source, R.id.goods_pingjia_count, "field 'mPingjiaCount'", TextView.class);
    target.pingjia_percent = Utils.findRequiredViewAsType(source, R.id.pingjia_percent, "field 'pingjia_percent'", TextView.class);
    // The size row is clickable, while mTvSize below only shows text.
    view = Utils.findRequiredView(source, R.id.ll_size, "field 'mLlSize' and method 'onClick'");
    target.mLlSize = Utils.castView(view, R.id.ll_size, "field 'mLlSize'", LinearLayout.class);
    view2131427824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
    target.tv_yi = Utils.findRequiredViewAsType(source, R.id.tv_yi, "field 'tv_yi'", TextView.class);
    // R.id.tv_chakan binds only a method: no fragment field is written. The saved view is the only
    // reference to it, and unbind needs that reference to clear the listener.
    view = Utils.findRequiredView(source, R.id.tv_chakan, "method 'onClick'");
    view2131427827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Order: the guard, then the twenty-two fields, then the seven listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    GoodsInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any repeated call fails at the check above.
    this.target = null;

    target.mViewPager = null;
    target.mViewpagerCount = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mTvGoodsDetail = null;
    target.mTvGoodsConfig = null;
    target.mTvGoodsSale = null;
    target.mSvSwitch = null;
    target.ll_pingjia = null;
    target.mChakan = null;
    target.mIv = null;
    target.ll_comment = null;
    target.avatar = null;
    target.name = null;
    target.tv_content = null;
    target.mColorName = null;
    target.mGridView = null;
    target.mPingjiaCount = null;
    target.pingjia_percent = null;
    target.mLlSize = null;
    target.mTvSize = null;
    target.tv_yi = null;

    // Detaching each listener releases its reference to the fragment. This also runs for
    // tv_chakan, which has no fragment field.
    view2131427815.setOnClickListener(null);
    view2131427815 = null;
    view2131427816.setOnClickListener(null);
    view2131427816 = null;
    view2131427817.setOnClickListener(null);
    view2131427817 = null;
    view2131427818.setOnClickListener(null);
    view2131427818 = null;
    view2131427820.setOnClickListener(null);
    view2131427820 = null;
    view2131427824.setOnClickListener(null);
    view2131427824 = null;
    view2131427827.setOnClickListener(null);
    view2131427827 = null;
  }
}
