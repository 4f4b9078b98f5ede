/*
 * Drives the home screen. Each time the views are created, and each time the fragment becomes
 * visible after onCreate, it loads four things: the first system message, the recommended goods
 * grid and the advert banner with its page dots, plus the door list when a saved login with a
 * token exists. The door actions check the login first, and the scan action starts a QR scan.
 * onActivityResult sends the scan result either to the lock endpoint or to the access-control
 * endpoint. Every request uses the same chain: a body built from a map, a fresh ApiManagerService
 * on the shared Retrofit, binding to the fragment's DESTROY event, work on io and delivery on the
 * main thread.
 */
package com.ralrolin.safebird.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.library.views.MyGridView;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.MainActivity;
import com.ralrolin.safebird.activity.home.OpenDoorActivity;
import com.ralrolin.safebird.activity.home.lock.DoorLockManagerActivity;
import com.ralrolin.safebird.activity.home.shake.ShakeActivity;
import com.ralrolin.safebird.activity.home.shake.ShakeFailureActivity;
import com.ralrolin.safebird.activity.home.shake.ShakeSuccessActivity;
import com.ralrolin.safebird.activity.login.WebActivity;
import com.ralrolin.safebird.activity.zxing.ScanActivity;
import com.ralrolin.safebird.adapter.RecommendGoodsAdapter;
import com.ralrolin.safebird.application.MyConstant;
import com.ralrolin.safebird.b2b.activity.CommodityDetailsActivity;
import com.ralrolin.safebird.base.XiaoFundBaseFragment;
import com.ralrolin.safebird.bean.Advert;
import com.ralrolin.safebird.bean.DoorInfo;
import com.ralrolin.safebird.bean.HouseLockAuto;
import com.ralrolin.safebird.bean.Login;
import com.ralrolin.safebird.bean.Message;
import com.ralrolin.safebird.bean.RecommendGood;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 首页
 */

public class HomeFragment extends XiaoFundBaseFragment {

    /**
     * Grid of recommended goods. Its adapter is replaced on every successful goods response, and
     * its item taps reach onItemClick.
     */
    @BindView(R.id.home_grid)
    MyGridView gridView;
    /**
     * Receives the title of the first message from whichever message request ran last.
     */
    @BindView(R.id.home_fragment_news_title)
    TextView newsTitle;
    /**
     * Receives the tip text of that same first message.
     */
    @BindView(R.id.home_fragment_news_content)
    TextView newsContent;

    /**
     * Banner that getAdvert fills with advert pages. Auto-turning is restarted or stopped by the
     * load and by the lifecycle methods below.
     */
    @BindView(R.id.convenitenBanner)
    ConvenientBanner convenientBanner;
    /**
     * Holds one dot ImageView per advert, rebuilt on every advert load and recoloured by
     * onPageSelected.
     */
    @BindView(R.id.door_lock_manager_dot_layout)
    LinearLayout dotLayout;

    /**
     * Stays null until the first goods response arrives, so onItemClick ignores taps before that.
     */
    private RecommendGoodsAdapter adapter;
    /**
     * Re-read from the stored "loginResult" bean on each initView. Non-null with a non-empty token
     * selects the logged-in requests.
     */
    private Login login;

    //是否加载数据
    protected boolean isCreated = false;

    /**
     * Sets isCreated so setUserVisibleHint only reloads data once the fragment has been created. A
     * hint delivered before onCreate does nothing.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }


    /**
     * Binding must happen before initView, because the response callbacks write into the bound
     * views. The Unbinder is kept in the inherited unbinder field.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);

        initView();

        return view;
    }


    /**
     * Runs on view creation and on every visible hint, so repeated shows re-request everything. A
     * logged-in user gets TypeId "2" messages from getMessageList plus a door refresh. Otherwise
     * getMessageList1 is called with no TypeId. Goods and adverts load in both cases. Only goods
     * passes true for the loading progress here.
     */
    private void initView() {
        // May return null when nothing was saved, which sends the flow into the not-logged-in
        // branch.
        login = (Login) getBean(getActivity(), "loginResult");
        if (login != null && !TextUtils.isEmpty(login.getToken())) {
            Map<String, Object> messageParams = new HashMap<>();
            messageParams.put("PageIndex", 1);
            messageParams.put("PageSize", MyConstant.PAGE_SIZE);
            messageParams.put("TypeId", "2");
            //获取系统推送信息
            getMessageList(messageParams, false);
            getDoorInfo();
        } else {
            Map<String, Object> messageParams = new HashMap<>();
            messageParams.put("PageIndex", 1);
            messageParams.put("PageSize", MyConstant.PAGE_SIZE);
            //未登录情况下
            getMessageList1(messageParams, false);
        }


        //获取商品列表
        Map<String, Object> goodsParams = new HashMap<>();
        goodsParams.put("PageIndex", 1);
        goodsParams.put("PageSize", MyConstant.PAGE_SIZE);
        goodsList(goodsParams, true);

        //广告位
        getAdvert();
    }

    /**
     * 摇一摇
     */
    @OnClick(R.id.home_to_shake)
    void toShake() {
        // Shake opens without the login check that the door actions use.
        Intent shakeIntent = new Intent(getActivity(), ShakeActivity.class);
        startActivity(shakeIntent);
    }

    /**
     * 钥匙开门
     */
    @OnClick(R.id.home_open_door)
    void toOpenDoor() {
        // When not logged in, the login screen is shown instead of the key-open screen.
        if (isLogin()) {
            Intent openDoorIntent = new Intent(getActivity(), OpenDoorActivity.class);
            startActivity(openDoorIntent);
        } else {
            toLoginActivity();
        }
    }

    /**
     * 扫一扫开门
     */
    @OnClick(R.id.home_scan_code)
    void scanCode() {
        if (isLogin()) {
            // The integrator is built on the host activity, so the scan is started from the
            // activity rather than from this fragment.
            IntentIntegrator integrator = new IntentIntegrator(getActivity());
            // Limits decoding to QR formats.
            integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
            integrator.setOrientationLocked(false);  //扫描方向不固定
            // Uses the app's own ScanActivity as the capture screen in place of the library
            // default.
            integrator.setCaptureActivity(ScanActivity.class); //设置扫描界面
            integrator.setPrompt("12332132131");  //提示语
            integrator.setCameraId(0);  //相机 ID 0
            integrator.setBeepEnabled(false);  //关闭扫描成功的「哔哔」声
            integrator.setBarcodeImageEnabled(true);  //是否保留扫码成功时的截图
            // Starts capture with the integrator's request code. parseActivityResult below
            // recognises results by that code.
            integrator.initiateScan();
        } else {
            toLoginActivity();
        }
    }

    /**
     * The base class reports visibility here when the page becomes current or hidden. Becoming
     * visible after creation triggers a full reload through initView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isCreated && isVisibleToUser) {
            initView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns null for request codes that did not come from the integrator, so other results
        // go to the else branch.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            // Contents are null when the scan was cancelled, and nothing happens then.
            if (scanResult.getContents() != null) {
                System.out.println(scanResult.getContents());
                //二维码开门
                if (scanResult.getContents().contains("SafeBirdLock")) {
                    houseLockAuto(scanResult.getContents().replace("SafeBirdLock:", ""));
                } else {
                    autoInfo(scanResult.getContents());
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 门锁管理.
     */
    @OnClick(R.id.home_to_door_lock_manager)
    void toDoorLockManager() {
        // When not logged in, the login screen is shown instead of lock management.
        if (isLogin()) {
            Intent doorLockIntent = new Intent(getActivity(), DoorLockManagerActivity.class);
            startActivity(doorLockIntent);
        } else {
            toLoginActivity();
        }
    }

    /**
     * 打开消息界面
     */
    @OnClick(R.id.home_to_news)
    void toNews() {
        // Requires the host to be MainActivity, which switches to its news page. Any other host
        // would fail at this cast.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.toNewsFragment();
    }


    /**
     * 扫码开锁
     */
    void autoInfo(String suffix) {
        // Sends the scanned text under ComDescInfo. The observer is created with true, so the
        // loading progress shows while it runs.
        Map<String, Object> params = new HashMap<>();
        params.put("ComDescInfo", suffix);

        RequestBody requestBody = RequestBodyUtil.getRequest(params, getActivity());
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(getActivity()).getRetrofit(getDefaultHeader()));
        apiManagerService.autoInfo(requestBody)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(getActivity(), this, true, null) {

                    @Override
                    public void onSuccess(Result response) {
                        Intent successIntent = new Intent(getActivity(), ShakeSuccessActivity.class);
                        // The success message is comma-separated: a code, then the text to
                        // display. For example "1,Gate A" opens the success screen with text "Gate
                        // A" and the access-management caption. Codes "2" and "3" both use the
                        // plain permission caption. Any other code opens no screen.
                        String[] msg = response.getMessage().split(",");
                        if ("1".equals(msg[0])) {
                            successIntent.putExtra("text", msg[1]);
                            successIntent.putExtra("text1", "门禁的开门权限管理功能");
                            startActivity(successIntent);
                        } else if ("2".equals(msg[0])) {
                            successIntent.putExtra("text", msg[1]);
                            successIntent.putExtra("text1", "门禁的开门权限功能");
                            startActivity(successIntent);
                        } else if ("3".equals(msg[0])) {
                            successIntent.putExtra("text", msg[1]);
                            successIntent.putExtra("text1", "门禁的开门权限功能");
                            startActivity(successIntent);
                        }

                        // Runs for every success, whatever the code, so the saved door list and
                        // the service broadcast pick up the door just granted.
                        getDoorInfo();
                    }

                    @Override
                    public void onFail(Result result) {
                        super.onFail(result);
                        // Opens the failure screen for every error except the server's
                        // login-expired message.
                        if (!"登录失效，请重新登录！".equals(result.getMessage())) {
                            Intent shakeFail = new Intent(getActivity(), ShakeFailureActivity.class);
                            startActivity(shakeFail);
                        }
                    }
                });
    }

    /**
     * 获取新闻通知
     */
    void getMessageList(Map<String, Object> params, boolean isShowLoadingProgress) {
        // Logged-in variant. Only the first entry of the returned page is shown.
        RequestBody requestBody = RequestBodyUtil.getRequest(params, getActivity());
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(getActivity()).getRetrofit(getDefaultHeader()));
        apiManagerService.getMessageList(requestBody)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<Message>>(getActivity(), this, isShowLoadingProgress, null) {

                    @Override
                    public void onSuccess(Result<Message> result) {
                        Message messages = result.getResult();
                        List<Message.InfoListBean> messageList = messages.getInfoList();
                        // A null or empty list leaves the previously shown title and tip in place.
                        if (messageList != null && messageList.size() > 0) {
                            Message.InfoListBean message = messageList.get(0);
                            newsTitle.setText(message.getTitle());
                            newsContent.setText(message.getTip());
                        }
                    }

                });
    }

    /**
     * 获取新闻通知(未登录情况)
     */
    void getMessageList1(Map<String, Object> params, boolean isShowLoadingProgress) {
        // Same display logic as getMessageList but calls getMessageList1. initView uses this when
        // no token is saved.
        RequestBody requestBody = RequestBodyUtil.getRequest(params, getActivity());
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(getActivity()).getRetrofit(getDefaultHeader()));
        apiManagerService.getMessageList1(requestBody)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<Message>>(getActivity(), this, isShowLoadingProgress, null) {

                    @Override
                    public void onSuccess(Result<Message> result) {
                        Message messages = result.getResult();
                        List<Message.InfoListBean> messageList = messages.getInfoList();
                        if (messageList != null && messageList.size() > 0) {
                            Message.InfoListBean message = messageList.get(0);
                            newsTitle.setText(message.getTitle());
                            newsContent.setText(message.getTip());
                        }
                    }

                });
    }


    /**
     * 获取商品列表
     */
    void goodsList(Map<String, Object> params, boolean isShowLoadingProgress) {
        // Every response builds a new adapter over the returned list and swaps it into the grid.
        // onItemClick reads items from that same adapter.
        RequestBody requestBody = RequestBodyUtil.getRequest(params, getActivity());
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(getActivity()).getRetrofit(getDefaultHeader()));
        apiManagerService.goodsList(requestBody)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<RecommendGood>>(getActivity(), this, isShowLoadingProgress, null) {

                    @Override
                    public void onSuccess(Result<RecommendGood> result) {
                        RecommendGood recommendGoods = result.getResult();
                        List<RecommendGood.InfoListBean> list = recommendGoods.getInfoList();
                        adapter = new RecommendGoodsAdapter(getActivity(), list);
                        gridView.setAdapter(adapter);
                    }

                });
    }

    /**
     * 推荐商品
     */
    @OnItemClick(R.id.home_grid)
    void onItemClick(int position) {
        // Guards taps that arrive before the first goods response has set the adapter.
        if (adapter != null) {
            // Position maps straight into the adapter's list. The product id, name, sale price and
            // image URL are passed as extras to the details screen.
            RecommendGood.InfoListBean model = (RecommendGood.InfoListBean) adapter.getItem(position);
            Intent intent = new Intent(getActivity(), CommodityDetailsActivity.class);
            intent.putExtra("ProId", model.getProId());
            intent.putExtra("name", model.getProName());
            intent.putExtra("price", model.getSalePrice());
            intent.putExtra("ImgUrl", model.getImgUrl());
            startActivity(intent);
        }
    }

    /**
     * 门锁列表.
     */
    void getDoorInfo() {
        // Asks for all doors with isAll "1". Runs after login in initView and after each
        // successful autoInfo.
        Map<String, Object> params = new HashMap<>();
        params.put("isAll", "1");

        RequestBody requestBody = RequestBodyUtil.getRequest(params, getActivity());
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(getActivity()).getRetrofit(getDefaultHeader()));
        apiManagerService.getDoorInfo(requestBody)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<DoorInfo>>(getActivity(), this, true, null) {
                    @Override
                    public void onSuccess(Result<DoorInfo> result) {
                        DoorInfo doorInfo = result.getResult();
                        if (doorInfo != null) {
                            List<DoorInfo.InfoListBean> list = doorInfo.getInfoList();
                            // When the result or its list is null, nothing is saved or broadcast,
                            // so the previously stored doorList stays.
                            if (list != null) {
                                putBean(getActivity(), "doorList", list);
                                // Sent only after the list is saved under "doorList", so whatever
                                // the broadcast starts can read the new list.
                                getActivity().sendBroadcast(new Intent("com.ralrolin.safebird.startservice"));
                            }
                        }
                    }
                });
    }

    /**
     * Sends the id taken from the scanned lock code under "Id". On success it opens the success
     * screen with the server-supplied text. Errors are left to the wrapper, since no onFail is
     * overridden.
     */
    void houseLockAuto(String mac) {
        Map<String, Object> params = new HashMap<>();
        params.put("Id", mac);

        RequestBody requestBody = RequestBodyUtil.getRequest(params, getActivity());
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(getActivity()).getRetrofit(getDefaultHeader()));
        apiManagerService.houseLockAuto(requestBody)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<HouseLockAuto>>(getActivity(), this, true, null) {

                    @Override
                    public void onSuccess(Result<HouseLockAuto> response) {
                        HouseLockAuto houseLockAuto = response.getResult();
                        Intent successIntent = new Intent(getActivity(), ShakeSuccessActivity.class);
                        successIntent.putExtra("text", houseLockAuto.getHouseLockAuto());
                        successIntent.putExtra("text1", "门锁的开锁权限功能");
                        startActivity(successIntent);
                    }
                });
    }

    /**
     * One banner page view. createView builds a stretched FIT_XY ImageView and stores it, and
     * UpdateUI later loads into that stored view, so createView must run first for each holder.
     */
    public class ImageViewHolder implements Holder<Advert.InfoListBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, Advert.InfoListBean data) {
            // Loads the advert image URL through Glide, tied to the host activity.
            Glide.with(getActivity())
                    .load(data.getImgUrl())
                    .into(imageView);
        }
    }

    /**
     * 广告位
     */
    private void getAdvert() {
        // Requests up to 10 adverts of TypeId "4", passing the values as strings. The observer
        // shows no loading progress.
        HashMap<String, Object> map = new HashMap<>();
        map.put("PageSize", "10");
        map.put("PageIndex", "1");
        map.put("TypeId", "4");
        RequestBody requestBody = RequestBodyUtil.getRequest(map, getActivity());
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(getActivity()).getRetrofit(getDefaultHeader()));
        apiManagerService.getAdvert(requestBody)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<Advert>>(getActivity(), this, false, null) {

                    @Override
                    public void onSuccess(Result<Advert> result) {
                        // Clears the old dots first. Each visible hint reloads adverts, and
                        // without this the dots would pile up.
                        dotLayout.removeAllViews();
                        Advert advert = result.getResult();
                        // Kept final so the click listener indexes the same list that was handed
                        // to setPages.
                        final List<Advert.InfoListBean> list = advert.getInfoList();
                        convenientBanner.setPages(new CBViewHolderCreator<ImageViewHolder>() {

                            @Override
                            public ImageViewHolder createHolder() {
                                return new ImageViewHolder();
                            }
                        }, list);
                        //开始自动翻页
                        convenientBanner.startTurning(5000);
                        convenientBanner.setOnItemClickListener(new OnItemClickListener() {

                            @Override
                            public void onItemClick(int position) {
                                // Opens the web screen with the advert's title and its PushContent
                                // passed as localHtml.
                                Advert.InfoListBean model = list.get(position);
                                Intent skip = new Intent(getActivity(), WebActivity.class);
                                skip.putExtra("title", model.getTitle());
                                skip.putExtra("localHtml", model.getPushContent());
                                startActivity(skip);
                            }
                        });
                        convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Colours dots by index. With 3 adverts and page 2 selected, dots
                                // 0 and 1 turn grey and dot 2 turns green.
                                for (int i = 0; i < dotLayout.getChildCount(); i++) {
                                    if (i == position) {
                                        ((ImageView) dotLayout.getChildAt(i)).setImageResource(R.drawable.green_dot);
                                    } else {
                                        ((ImageView) dotLayout.getChildAt(i)).setImageResource(R.drawable.grey_dot);
                                    }
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });
                        //添加点
                        for (int i = 0; i < list.size(); i++) {
                            // The first dot starts green to match the banner's initial page before
                            // any page change fires.
                            ImageView imageView = new ImageView(getActivity());
                            if (i == 0) {
                                imageView.setImageResource(R.drawable.green_dot);
                            } else {
                                imageView.setImageResource(R.drawable.grey_dot);
                            }

                            // Each dot is a 6dp square. Only dots after the first get a 5dp left
                            // margin, so gaps appear only between dots.
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dp2px(6), DensityUtil.dp2px(6));
                            if (i >= 1) {
                                lp.leftMargin = com.ralrolin.library.utils.DensityUtil.dipToPixels(getActivity(), 5);
                            }
                            dotLayout.addView(imageView, lp);
                        }
                    }

                });
    }

    /**
     * Stops auto-turning while the fragment is not in the foreground; onResume starts it again.
     * The null check covers a pause after unbind has cleared the field.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
    }

    /**
     * Restarts auto-turning at the same 5000 ms interval getAdvert uses, undoing the stop done in
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (convenientBanner != null) {
            convenientBanner.startTurning(5000);
        }
    }

    /**
     * Stops turning once more at destroy. The null check covers the field being cleared by unbind.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (convenientBanner != null) {
            convenientBanner.stopTurning();
        }
    }

}
