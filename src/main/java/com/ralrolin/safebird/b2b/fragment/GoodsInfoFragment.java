/*
 * Shows a product's main page: an auto-turning image banner, price, the first unit with stock, the
 * good-comment share, the count and first comment, and below a drag-to-reveal panel with three
 * child tabs (introduction, parameters, after-sale). onAttach keeps the host
 * CommodityDetailsActivity. onCreateView binds views and attaches the introduction tab.
 * onActivityCreated registers with EventBus, reads the product name and id from the activity and
 * requests the product data. The response fills the views and stores mResult, which the size row
 * needs before it can open the ShowShoppingGuige unit picker. The picker calls back addShop to
 * post a cart entry. A ShopBusDialogBean event updates the chosen size and price.
 */
package com.ralrolin.safebird.b2b.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.GlideUtil;
import com.ralrolin.library.views.MyGridView;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.activity.CommodityDetailsActivity;
import com.ralrolin.safebird.b2b.adapter.CommentImgListGridAdapter;
import com.ralrolin.safebird.b2b.bean.GoodsInfoDataBean;
import com.ralrolin.safebird.b2b.bean.ShopBusDialogBean;
import com.ralrolin.safebird.b2b.views.AddShopBusSucceedDialog;
import com.ralrolin.safebird.b2b.views.DragScrollDetailsLayout;
import com.ralrolin.safebird.b2b.views.ShowShoppingGuige;
import com.ralrolin.safebird.base.XiaoFundBaseFragment;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品信息
 *
 */
public class GoodsInfoFragment extends XiaoFundBaseFragment implements ViewPager.OnPageChangeListener, ShowShoppingGuige.FragmentCheckAddShop, DragScrollDetailsLayout.OnSlideFinishListener {

    /**
     * Image banner; onPageSelected writes its "current/total" counter into mViewpagerCount.
     */
    @BindView(R.id.mViewPager)
    ConvenientBanner mViewPager;
    @BindView(R.id.viewpager_count)
    TextView mViewpagerCount;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_goods_detail)
    TextView mTvGoodsDetail;
    @BindView(R.id.tv_goods_config)
    TextView mTvGoodsConfig;
    @BindView(R.id.tv_goods_sale)
    TextView mTvGoodsSale;
    Unbinder unbinder;
    @BindView(R.id.sv_switch)
    DragScrollDetailsLayout mSvSwitch;
    @BindView(R.id.ll_pingjia)
    LinearLayout ll_pingjia;
    @BindView(R.id.chakan)
    TextView mChakan;
    @BindView(R.id.iv)
    ImageView mIv;
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.tv)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.colorName)
    TextView mColorName;
    @BindView(R.id.gv)
    MyGridView mGridView;
    @BindView(R.id.goods_pingjia_count)
    TextView mPingjiaCount;
    @BindView(R.id.pingjia_percent)
    TextView pingjia_percent;
    @BindView(R.id.ll_size)
    LinearLayout mLlSize;
    @BindView(R.id.tv_size)
    TextView mTvSize;
    @BindView(R.id.tv_yi)
    TextView tv_yi;

    /**
     * Never read; the banner uses mImgList instead.
     */
    private List<String> mlsit = new ArrayList<>();
    private PopupWindow popupWindow;
    String proColor;


    //Fragment 管理
    private FragmentTransaction fragmentTransaction;
    /**
     * The child fragment manager, set in initView; all three tab fragments go into R.id.fl_content
     * through it.
     */
    private FragmentManager fragmentManager;
    private GoodsIntroduceFragment mGoodsIntroduceFragment;
    private ParameterFragment mParameterFragment;
    private AfterSaleFragment mAfterSaleFragment;
    /**
     * The tab fragment now visible in fl_content. switchFragment compares against it, so onClick
     * updates it only after calling switchFragment.
     */
    private Fragment nowFragment;
    /**
     * Created on the first tap of the size row once mResult exists, then reused; setCheckAddShop
     * points its callback at addShop.
     */
    private ShowShoppingGuige mShowShoppingGuige;


    /**
     * The banner images from the last successful response; onPageSelected uses its size as the
     * total.
     */
    private List<GoodsInfoDataBean.ImgListBean> mImgList;
    private CommentImgListGridAdapter mCommentImgListGridAdapter;
    /**
     * Null until getGoodsInfoData succeeds. The size row checks it because the picker is built
     * from its unit list and product number.
     */
    private GoodsInfoDataBean mResult;
    private String mProId;
    /**
     * isFirst and mPrice are never read.
     */
    private boolean isFirst = true;
    /**
     * The sale flag from the response. "0" sets the row label to "规格" and any other value to "已选";
     * it is also passed to the picker when the picker is built.
     */
    private String mIsSale;
    private String mPrice;

    public CommodityDetailsActivity activity;

    /**
     * Casts the host, so this fragment only works in a CommodityDetailsActivity; any other host
     * throws ClassCastException here.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        activity = (CommodityDetailsActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_info, null);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
        mViewPager.setOnPageChangeListener(this);
        mTvName.setText(activity.mName);
        // Only recolours the tab labels: nowFragment is already the introduction fragment, so
        // switchFragment runs no transaction.
        mTvGoodsDetail.performClick();
        mProId = activity.mProId;
        // The product id is copied from the activity because addShop needs it later as well.
        getGoodsInfoData(mProId);


    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Must run before onActivityCreated, which clicks the detail tab and relies on nowFragment and
     * fragmentManager being set here.
     */
    private void initView(View view) {

        mChakan.setText("上拉查看图文详情");
        mIv.setImageResource(R.mipmap.arrow_up);
        mGoodsIntroduceFragment = new GoodsIntroduceFragment();
        mParameterFragment = new ParameterFragment();
        mAfterSaleFragment = new AfterSaleFragment();
        nowFragment = mGoodsIntroduceFragment;
        fragmentManager = getChildFragmentManager();
        // replace clears anything already in fl_content, so a re-created view starts again with
        // only the introduction tab.
        fragmentManager.beginTransaction().replace(R.id.fl_content, nowFragment).commitAllowingStateLoss();
        mSvSwitch.setOnSlideDetailsListener(this);


    }


    @OnClick({R.id.tv_goods_detail, R.id.tv_goods_config, R.id.tv_goods_sale, R.id.ll_size, R.id.ll_pingjia, R.id.ll_comment, R.id.tv_chakan})
    public void onClick(View view) {
        // The evaluation row, comment block and "查看" link all do the same thing: they move the
        // activity's pager to page 2.
        switch (view.getId()) {
            case R.id.ll_size:
                // Users who are not logged in are sent to the login screen and no picker opens.
                if (isLogin()) {
                    // Until getGoodsInfoData has succeeded there are no units to choose from, so
                    // the tap is ignored.
                    if (mResult == null) {
                        break;
                    }
                    if (mShowShoppingGuige == null) {
                        // Built once with the unit list from the first response. Later changes to
                        // mIsSale are not passed on.
                        mShowShoppingGuige = new ShowShoppingGuige(getActivity(), mResult.getUnitList(), activity.mProId, activity.mName, mResult.getProductNo(), mIsSale);
                    }
                    mShowShoppingGuige.setCheckAddShop(this);
                    mShowShoppingGuige.show();
                } else {
                    toLoginActivity();
                }
                break;
            case R.id.ll_pingjia:
                activity.mVpContent.setCurrentItem(2);
                break;
            case R.id.ll_comment:
                //前往评价界面
                activity.mVpContent.setCurrentItem(2);
                break;
            case R.id.tv_chakan:
                activity.mVpContent.setCurrentItem(2);
                break;

            //切换Fragment
            case R.id.tv_goods_detail:
                // switchFragment reads the old nowFragment, so nowFragment is reassigned only
                // after the switch.
                setcolor(0);
                switchFragment(nowFragment, mGoodsIntroduceFragment);
                nowFragment = mGoodsIntroduceFragment;
                break;
            case R.id.tv_goods_config:
                setcolor(1);
                switchFragment(nowFragment, mParameterFragment);
                nowFragment = mParameterFragment;
                break;
            case R.id.tv_goods_sale:
                setcolor(2);
                switchFragment(nowFragment, mAfterSaleFragment);
                nowFragment = mAfterSaleFragment;
                break;
            default:
                break;
        }
    }


    /**
     * 设置不同颜色
     *
     * @param index
     */
    private void setcolor(int index) {
        // The chosen label turns #F79283 and the other two turn #7F7F7F. An index other than 0 to
        // 2 changes nothing.
        if (index == 0) {
            mTvGoodsDetail.setTextColor(Color.parseColor("#F79283"));
            mTvGoodsConfig.setTextColor(Color.parseColor("#7F7F7F"));
            mTvGoodsSale.setTextColor(Color.parseColor("#7F7F7F"));
        } else if (index == 1) {
            mTvGoodsConfig.setTextColor(Color.parseColor("#F79283"));
            mTvGoodsDetail.setTextColor(Color.parseColor("#7F7F7F"));
            mTvGoodsSale.setTextColor(Color.parseColor("#7F7F7F"));
        } else if (index == 2) {
            mTvGoodsSale.setTextColor(Color.parseColor("#F79283"));
            mTvGoodsConfig.setTextColor(Color.parseColor("#7F7F7F"));
            mTvGoodsDetail.setTextColor(Color.parseColor("#7F7F7F"));
        }
    }


    /**
     * 切换Fragment
     *
     * @param fromFragment
     * @param toFragment
     */
    private void switchFragment(Fragment fromFragment, Fragment toFragment) {
        // The check uses the field nowFragment, not fromFragment. Every caller passes nowFragment
        // as fromFragment, so the two agree. Example: going from detail to config hides the
        // introduction and adds parameters; going back to detail hides parameters and shows the
        // introduction, which initView already added.
        if (nowFragment != toFragment) {

            fragmentTransaction = fragmentManager.beginTransaction();
            if (!toFragment.isAdded()) {    // 先判断是否被add过
                fragmentTransaction.hide(fromFragment).add(R.id.fl_content, toFragment).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                fragmentTransaction.hide(fromFragment).show(toFragment).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based. With three images, the first page shows "1/3".
        mViewpagerCount.setText((position + 1) + "/" + mImgList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * A new ApiManagerService is built with the default headers for each request.
     * bindUntilEvent(DESTROY) disposes the subscription when the fragment is destroyed. The
     * network call runs on the io scheduler and onSuccess runs on the main thread, so it may touch
     * views.
     */
    private void getGoodsInfoData(String mProId) {
        HashMap<String, Object> arrayMap = new HashMap<>();
        arrayMap.put("ProId", mProId);
        RequestBody request = RequestBodyUtil.getRequest(arrayMap, getActivity());
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(getActivity())
                .getRetrofit(getDefaultHeader()));
        apiManagerService.getGoodsInfo(request).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(getActivity(), this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        //商品详细数据
                        mResult = (GoodsInfoDataBean) response.getResult();
                        //图片信息
                        mImgList = mResult.getImgList();
                        //评论百分比
                        String goodCommentPer = mResult.getGoodCommentPer();
                        // The server value is shown as is with a percent sign, so "98" becomes
                        // "98%".
                        pingjia_percent.setText(goodCommentPer + "%");

                        //评论条数
                        String totalCount = mResult.getTotalCount();
                        mPingjiaCount.setText("评价(" + totalCount + ")");

                        //===================================填充数据到View中====================================


                        //设置图片数据
                        if (mImgList != null && mImgList.size() > 0) {
                            //轮播图
                            mViewPager.setPages(new CBViewHolderCreator<ImageViewHolder>() {
                                @Override
                                public ImageViewHolder createHolder() {
                                    return new ImageViewHolder();
                                }
                            }, mImgList);
                            mViewPager.startTurning(2000);
                        }
                        //商品价格
                        mTvPrice.setText("¥" + activity.mPrice);


                        //显示第一个有库存的规格
                        List<GoodsInfoDataBean.UnitListBean> unitList = mResult.getUnitList();
                        if (unitList != null && unitList.size() > 0) {
                            // Picks the first unit whose stock is above zero. With stock values
                            // "0", "5", "3", the second unit wins and its colour plus "x1" and its
                            // sale price are shown. If no unit has stock, the size row and the
                            // activity price stay as they are. A stock value that is not an
                            // integer makes parseInt throw NumberFormatException.
                            for (int i = 0; i < unitList.size(); i++) {
                                String storeNum = unitList.get(i).getStoreNum();        //库存数量
                                if(Integer.parseInt(storeNum)>0){
                                    String proColor = unitList.get(i).getProColor();        //尺码
                                    String salePrice = unitList.get(i).getSalePrice();      //价格

                                    mTvSize.setText(proColor + "x1");
                                    mTvPrice.setText("¥" + salePrice);
                                    break;
                                }
                            }
                        }


                        //评论信息
                        List<GoodsInfoDataBean.CommentListBean> commentList = mResult.getCommentList();
                        // Only the first comment is shown. The whole block is hidden when the list
                        // is null or empty.
                        if (commentList != null && commentList.size() > 0) {
                            ll_comment.setVisibility(View.VISIBLE);
                            GoodsInfoDataBean.CommentListBean commentListBean = commentList.get(0);
                            String memberImg = commentListBean.getMemberImg();
                            // An empty avatar URL falls back to the bundled head image; otherwise
                            // the avatar is loaded as a circle.
                            if (TextUtils.isEmpty(memberImg)) {
                                avatar.setImageResource(R.mipmap.head);
                            } else {
                                GlideUtil.getInstance().loadCircleImage(getActivity(), avatar, memberImg);
                            }

                            name.setText(commentListBean.getMemberName());

                            tv_content.setText(commentListBean.getContent());

                            mColorName.setText(commentListBean.getColorName());
                            //评论图片列表数据
                            List<GoodsInfoDataBean.CommentListBean.CommentImgListBean> commentImgList = commentListBean.getCommentImgList();
                            // The image grid is visible only when the first comment has images,
                            // and a new adapter is made on each response.
                            if (commentImgList != null && commentImgList.size() > 0) {
                                mGridView.setVisibility(View.VISIBLE);
                                //填充数据到adapter
                                mCommentImgListGridAdapter = new CommentImgListGridAdapter(getActivity(), commentImgList);
                                mGridView.setAdapter(mCommentImgListGridAdapter);
                            } else {
                                mGridView.setVisibility(View.GONE);
                            }

                        } else {
                            ll_comment.setVisibility(View.GONE);
                        }

                        mIsSale = mResult.getIsSale();
                        // The equals call is made on the server value, so "0" must be sent as a
                        // string.
                        if (mIsSale.equals("0")) {
                            tv_yi.setText("规格");
                        } else {
                            tv_yi.setText("已选");
                        }

                    }
                });
    }


    /**
     * 商品加入到购物车
     *
     * @param mColourID 颜色ID
     * @param mCount    个数
     */
    @Override
    public void addShop(String mColourID, String mCount) {
        HashMap<String, Object> arrayMap = new HashMap<>();
        arrayMap.put("ProId", mProId);      //产品ID
        arrayMap.put("ColorId", mColourID);  //颜色ID
        arrayMap.put("BuyNum", mCount);  //购买数量
        RequestBody request = RequestBodyUtil.getRequest(arrayMap, getActivity());
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(getActivity())
                .getRetrofit(getDefaultHeader()));

        apiManagerService.addShopBus(request).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(getActivity(), this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        //弹出对话框
                        final AddShopBusSucceedDialog addShopBusSucceedDialog = new AddShopBusSucceedDialog(getActivity());
                        addShopBusSucceedDialog.show();
                        //2秒后消失
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                addShopBusSucceedDialog.dismiss();
                            }
                        }, 2000);

                        //重新请求购物车信息
                        activity.getShopBusList();
                    }
                });

    }


    //滑动监听
    @Override
    public void onStatusChanged(DragScrollDetailsLayout.CurrentTargetIndex status) {
        // DOWNSTAIRS means the lower details panel is in view. The activity then shows its title,
        // hides its tab bar, gets setScanScroll(false) on its pager and the hint switches to "pull
        // down". The other state restores all of this.
        if (status == DragScrollDetailsLayout.CurrentTargetIndex.DOWNSTAIRS) {
            activity.mTvTitle.setVisibility(View.VISIBLE);
            activity.mTlTab.setVisibility(View.GONE);
            activity.mVpContent.setScanScroll(false);
            mChakan.setText("下拉回到商品详情");
            mIv.setImageResource(R.mipmap.arrow_down_big);
        } else {
            activity.mTvTitle.setVisibility(View.GONE);
            activity.mTlTab.setVisibility(View.VISIBLE);
            activity.mVpContent.setScanScroll(true);
            mChakan.setText("上拉查看图文详情");
            mIv.setImageResource(R.mipmap.arrow_up);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShopBusDialogBean event) {
        // Events with an empty message are ignored. Otherwise the message becomes the size text
        // with "x1" and getMessage1 becomes the price.
        String message = event.getMessage();
        if (! TextUtils.isEmpty(message)){
            mTvSize.setText(message + "x1");
            mTvPrice.setText("¥" + event.getMessage1());
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner's timer while the fragment is not in the foreground. onResume does not
        // start it again.
        mViewPager.stopTurning();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //停止轮播
        mViewPager.stopTurning();
        //取消注册EventBus
        EventBus.getDefault().unregister(this);

    }


    /**
     * The banner asks for one holder per page. createView makes a FIT_XY ImageView and UpdateUI
     * loads that page's image URL into it with Glide. It is an inner class so that it can call the
     * fragment's getActivity.
     */
    public class ImageViewHolder implements Holder<GoodsInfoDataBean.ImgListBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //1.获取图片控件
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, GoodsInfoDataBean.ImgListBean data) {
            //使用glide框架请求图片
            Glide.with(getActivity()).load(data.getImgUrl()).into(imageView);
        }
    }

}
