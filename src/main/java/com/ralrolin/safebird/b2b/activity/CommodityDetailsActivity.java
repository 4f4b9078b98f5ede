/*
 * Shows one product: initView reads the ProId, name, price and ImgUrl extras into public fields
 * and builds a three-page pager of fragments, and onResume refreshes the cart badge each time the
 * screen comes back. getGoodsInfo is the one shared source of product data for the fragments: the
 * first caller starts a request keyed on mProId, later callers are queued in mGoodsInfoListeners
 * while mGoodsInfoLoading is true, and once mGoodsInfo is cached every call is answered at once.
 * mProId must therefore be set in initView before any fragment asks for data. ScrollViewPager lets
 * a fragment switch swiping off without blocking setCurrentItem.
 */
package com.ralrolin.safebird.b2b.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.application.MyApplication;
import com.ralrolin.safebird.b2b.bean.GoodsBusListBean;
import com.ralrolin.safebird.b2b.bean.GoodsInfoDataBean;
import com.ralrolin.safebird.b2b.fragment.GoodsCommentFragment;
import com.ralrolin.safebird.b2b.fragment.GoodsDetailFragment;
import com.ralrolin.safebird.b2b.fragment.GoodsInfoFragment;
import com.ralrolin.safebird.b2b.views.ShareDialog;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.Login;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 商品详情: tabs 商品 / 详情 / 评价 over a pager holding GoodsInfoFragment, GoodsDetailFragment and
 * GoodsCommentFragment. Extras: ProId, name, price, ImgUrl (optional). The fragments read the public
 * fields below.
 */
public class CommodityDetailsActivity extends XiaoFundBaseActivity {

    /**
     * Typed as ScrollViewPager rather than ViewPager so that setScanScroll can be reached through
     * this field.
     */
    @BindView(R.id.vp_content)
    public ScrollViewPager mVpContent;
    @BindView(R.id.tl_tab)
    public TabLayout mTlTab;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    /**
     * The cart badge; only getShopBusList changes its text and visibility.
     */
    @BindView(R.id.tv_bus_count)
    TextView mTvBusCount;

    /**
     * Holds null when the extra is missing, and getGoodsInfo sends this value as its ProId
     * parameter.
     */
    public String mProId;
    public String mName;
    public String mPrice;
    public String mImgUrl;

    /**
     * The three fragments are created once in initView; the adapter always hands out these same
     * instances.
     */
    private GoodsInfoFragment mGoodsInfoFragment;
    private GoodsDetailFragment mGoodsDetailFragment;
    private GoodsCommentFragment mGoodsCommentFragment;

    /**
     * getGoodsInfo is fetched once here for the detail pages (overview, parameters, after-sale).
     */
    private GoodsInfoDataBean mGoodsInfo;
    /**
     * True from the start of a getGoodsInfo request until its onSuccess or onFail, so that
     * concurrent callers join the pending request instead of sending a second one.
     */
    private boolean mGoodsInfoLoading;
    /**
     * Callers waiting for the pending request. It is emptied on every outcome, so each listener is
     * called at most once and only on success with a non-null bean.
     */
    private final List<GoodsInfoListener> mGoodsInfoListeners = new ArrayList<>();

    /**
     * The returned layout must contain every id bound in the fields above, or binding fails.
     */
    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.activity_commodity_details;
    }

    @Override
    protected void initView() {
        super.initView();
        // Each extra is read once; an extra that is missing leaves its field null.
        mProId = getIntent().getStringExtra("ProId");
        mName = getIntent().getStringExtra("name");
        mPrice = getIntent().getStringExtra("price");
        mImgUrl = getIntent().getStringExtra("ImgUrl");
        // ShoppingBusActivity calls clearAllActivity before opening a product, which closes this one.
        MyApplication.getInstance().addActivity(this);

        mGoodsInfoFragment = new GoodsInfoFragment();
        mGoodsDetailFragment = new GoodsDetailFragment();
        mGoodsCommentFragment = new GoodsCommentFragment();
        // Array order is tab order: position 0 is 商品, 1 is 详情, 2 is 评价. titles is indexed by the
        // same position, so both arrays must keep the same length.
        final Fragment[] fragments = {mGoodsInfoFragment, mGoodsDetailFragment, mGoodsCommentFragment};
        final String[] titles = {"商品", "详情", "评价"};
        // FragmentPagerAdapter calls getItem only when its fragment manager holds no fragment for
        // that position; returning the prebuilt instances keeps the activity's fields pointing at
        // the live pages.
        mVpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // All three pages stay alive: GoodsDetailFragment adds its pages to this activity's
        // fragment manager and must not be re-created.
        mVpContent.setOffscreenPageLimit(2);
        // Builds the tabs from getPageTitle, so it has to run after setAdapter.
        mTlTab.setupWithViewPager(mVpContent);
        mTvTitle.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the count is fresh after returning from the cart or from
        // logging in.
        getShopBusList();
    }

    @OnClick({R.id.toolbar_back, R.id.share, R.id.rl_shop_bus})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.share:
                // Uses the app-wide API object when it exists; otherwise it falls back to a new
                // one created with a null app id.
                IWXAPI api = MyApplication.mWxApi != null ? MyApplication.mWxApi : WXAPIFactory.createWXAPI(this, null);
                new ShareDialog(api, this, mProId, mName, mImgUrl, mPrice).show();
                break;
            case R.id.rl_shop_bus:
                // The cart screen requires a login; logged-out users go to the login screen
                // instead.
                if (isLogin()) {
                    startActivity(new Intent(this, ShoppingBusActivity.class));
                } else {
                    toLoginActivity();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 购物车数量: getGoodSBusList, shown as the number of cart rows. Called on resume and by
     * GoodsInfoFragment after an item was added. Logged out: no request, no badge.
     */
    public void getShopBusList() {
        Login login = (Login) getBean(this, "loginResult");
        if (login == null || TextUtils.isEmpty(login.getToken())) {
            mTvBusCount.setVisibility(View.GONE);
            return;
        }
        // The cart list is requested with an empty parameter map.
        HashMap<String, Object> arrayMap = new HashMap<>();
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        // A new service is built on each call, so it picks up the current default headers, and the
        // result replaces the inherited apiManagerService field.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.getGoodSBusList(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, false, null) {
                    @Override
                    public void onSuccess(Result response) {
                        GoodsBusListBean result = (GoodsBusListBean) response.getResult();
                        // The badge counts cart rows, not item quantities; a null result or a null
                        // list counts as 0.
                        int count = 0;
                        if (result != null && result.getInfoList() != null) {
                            count = result.getInfoList().size();
                        }
                        if (count > 0) {
                            // For example, 5 rows show "5", 120 rows show "99+", and 0 rows hide
                            // the badge.
                            mTvBusCount.setText(count > 99 ? "99+" : String.valueOf(count));
                            mTvBusCount.setVisibility(View.VISIBLE);
                        } else {
                            mTvBusCount.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Result result) {
                        // The badge is optional; no message.
                    }
                });
    }

    /**
     * Hands the product data (getGoodsInfo{ProId}) to the detail pages. One request serves all
     * waiting listeners; later calls get the cached bean at once.
     */
    public void getGoodsInfo(GoodsInfoListener listener) {
        // With the bean cached, the listener runs synchronously, before this method returns.
        if (mGoodsInfo != null) {
            listener.onGoodsInfo(mGoodsInfo);
            return;
        }
        // The listener is queued before the in-flight check, so a caller that arrives during
        // loading is served by the same response.
        mGoodsInfoListeners.add(listener);
        if (mGoodsInfoLoading) {
            return;
        }
        // The flag is set before the request starts, so any call made meanwhile only queues its
        // listener.
        mGoodsInfoLoading = true;
        HashMap<String, Object> arrayMap = new HashMap<>();
        arrayMap.put("ProId", mProId);
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.getGoodsInfo(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, false, null) {
                    @Override
                    public void onSuccess(Result response) {
                        // The flag is cleared on success even when the bean is null. mGoodsInfo
                        // then stays null, so the next call sends a fresh request.
                        mGoodsInfoLoading = false;
                        mGoodsInfo = (GoodsInfoDataBean) response.getResult();
                        if (mGoodsInfo == null) {
                            // With a null result, the queued listeners are dropped without being
                            // called.
                            mGoodsInfoListeners.clear();
                            return;
                        }
                        // The list is copied and cleared before dispatch, so a listener that calls
                        // getGoodsInfo again during its callback cannot change the list being
                        // iterated; that call takes the cached path instead.
                        List<GoodsInfoListener> listeners = new ArrayList<>(mGoodsInfoListeners);
                        mGoodsInfoListeners.clear();
                        for (GoodsInfoListener l : listeners) {
                            l.onGoodsInfo(mGoodsInfo);
                        }
                    }

                    @Override
                    public void onFail(Result result) {
                        // GoodsInfoFragment already reports failures of the same call.
                        mGoodsInfoLoading = false;
                        // After a failure nothing is cached and the flag is false, so the next
                        // getGoodsInfo call retries.
                        mGoodsInfoListeners.clear();
                    }
                });
    }

    /**
     * Called on the main thread: either synchronously from the cache or from the observer on
     * AndroidSchedulers.mainThread.
     */
    public interface GoodsInfoListener {
        void onGoodsInfo(GoodsInfoDataBean info);
    }

    /**
     * ViewPager whose swiping can be turned off (GoodsInfoFragment turns it off while its lower
     * detail area is shown). setCurrentItem still works.
     */
    public static class ScrollViewPager extends ViewPager {
        /**
         * Starts true, so the pager behaves as a plain ViewPager until setScanScroll(false) is
         * called.
         */
        private boolean scanScroll = true;

        public ScrollViewPager(Context context) {
            super(context);
        }

        public ScrollViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setScanScroll(boolean scanScroll) {
            this.scanScroll = scanScroll;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // When scanScroll is false, super is never called, so the pager neither intercepts its
            // children's touches nor drags; children get every event.
            return scanScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // Returning false here reports the touch as not consumed, so a disabled pager never
            // starts a drag.
            return scanScroll && super.onTouchEvent(ev);
        }
    }
}
