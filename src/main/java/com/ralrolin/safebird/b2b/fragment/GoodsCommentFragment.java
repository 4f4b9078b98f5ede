/*
 * Shows the review list for the product whose id the host CommodityDetailsActivity holds in
 * mProId, with six filter tabs plus pull-to-refresh and load-more paging. onRefresh and onLoadmore
 * both build a request map from the shared fields pageIndex and type and pass it to
 * getEvaluateList. Its action argument tells the success handler whether to replace the list (0)
 * or append to it (1). Tab taps in onClick change type and reload from page one. onAttach must run
 * before any request, since every request reads activity.mProId.
 */
package com.ralrolin.safebird.b2b.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.activity.CommodityDetailsActivity;
import com.ralrolin.safebird.b2b.adapter.EvaluateListAdapter;
import com.ralrolin.safebird.b2b.adapter.EvaluateRecyclerViewAdapter;
import com.ralrolin.safebird.b2b.bean.EvaluateListBean;
import com.ralrolin.safebird.base.XiaoFundBaseFragment;
import com.ralrolin.safebird.bean.Login;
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
 * Implements both SmartRefreshLayout listeners so pull and load-more gestures call onRefresh and
 * onLoadmore here. The same methods are also called directly from initView, onResume and onClick.
 */
public class GoodsCommentFragment extends XiaoFundBaseFragment implements OnRefreshListener, OnLoadmoreListener {
    @BindView(R.id.haopingdu)
    TextView mHaopingdu;
    @BindView(R.id.all)
    TextView mAll;
    @BindView(R.id.high)
    TextView mHigh;
    @BindView(R.id.medium)
    TextView mMedium;
    @BindView(R.id.low)
    TextView mLow;
    @BindView(R.id.have_map)
    TextView mHaveMap;
    @BindView(R.id.add_pingjia)
    TextView mAddPingjia;
    @BindView(R.id.listView)
    RecyclerView mRecyclerView;
    @BindView(R.id.gif)
    ImageView mGif;
    @BindView(R.id.empty)
    ImageView mEmpty;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    Unbinder unbinder;
    /**
     * Holds the last page number requested, starting at 1. onRefresh resets it to 1, onLoadmore
     * raises it before sending, and a failed load-more lowers it again. It is 0 before the first
     * refresh.
     */
    private int pageIndex;
    private Login login;
    /**
     * Null until the first non-empty fresh load. Each later fresh load with results replaces it
     * with a new adapter over the new list.
     */
    private EvaluateRecyclerViewAdapter mAdapter;
    private EvaluateListAdapter adapter;
    //    默认查全部
    private String type = "0";
    /**
     * Assigned in onAttach. Every request reads mProId from it, so the requests depend on onAttach
     * having run first.
     */
    public CommodityDetailsActivity activity;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        activity = (CommodityDetailsActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_goods_commen, container, false);
        // Binding must come before initView, which touches the bound views and starts the first
        // request.
        unbinder = ButterKnife.bind(this, inflate);
        initView();
        return inflate;
    }


    private void initView() {

        login = (Login) getBean(getActivity(), "loginResult");
        // Registers this fragment for both gestures. Without these calls the gestures would not
        // trigger onRefresh or onLoadmore.
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadmoreListener(this);
        // Glide.with(this) ties the image load to this fragment's lifecycle.
        Glide.with(this).load(R.drawable.head).into(mGif);
        // Starts the first page for the default filter. On first display onResume follows, so the
        // first page is requested again from there.
        onRefresh(mRefreshLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        // performClick runs onClick for the "all" tab, which highlights it, sets type to "0" and
        // calls onRefresh. Every return to the fragment therefore resets the filter and reloads
        // page 1, and the onRefresh call that follows asks for page 1 once more.
        mAll.performClick();
        onRefresh(mRefreshLayout);
    }

    /**
     * Each case styles the tapped tab as selected (#f4634b with shape_yellow_t) and the other five
     * as unselected (#333333 with shape_yellow_f), then sets type and reloads from page 1. The
     * type codes are: all "0", high "1", medium "2", low "3", have_map "4", add_pingjia "5". A new
     * tab needs its own case and an unselected reset line in every other case.
     */
    @OnClick({R.id.all, R.id.high, R.id.medium, R.id.low, R.id.have_map, R.id.add_pingjia})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.all:
                mAll.setTextColor(Color.parseColor("#f4634b"));
                mAll.setBackgroundResource(R.drawable.shape_yellow_t);
                mHigh.setTextColor(Color.parseColor("#333333"));
                mHigh.setBackgroundResource(R.drawable.shape_yellow_f);
                mMedium.setTextColor(Color.parseColor("#333333"));
                mMedium.setBackgroundResource(R.drawable.shape_yellow_f);
                mLow.setTextColor(Color.parseColor("#333333"));
                mLow.setBackgroundResource(R.drawable.shape_yellow_f);
                mHaveMap.setTextColor(Color.parseColor("#333333"));
                mHaveMap.setBackgroundResource(R.drawable.shape_yellow_f);
                mAddPingjia.setTextColor(Color.parseColor("#333333"));
                mAddPingjia.setBackgroundResource(R.drawable.shape_yellow_f);
                type = "0";
                onRefresh(mRefreshLayout);
                break;
            case R.id.high:
                mAll.setTextColor(Color.parseColor("#333333"));
                mAll.setBackgroundResource(R.drawable.shape_yellow_f);
                mHigh.setTextColor(Color.parseColor("#f4634b"));
                mHigh.setBackgroundResource(R.drawable.shape_yellow_t);
                mMedium.setTextColor(Color.parseColor("#333333"));
                mMedium.setBackgroundResource(R.drawable.shape_yellow_f);
                mLow.setTextColor(Color.parseColor("#333333"));
                mLow.setBackgroundResource(R.drawable.shape_yellow_f);
                mHaveMap.setTextColor(Color.parseColor("#333333"));
                mHaveMap.setBackgroundResource(R.drawable.shape_yellow_f);
                mAddPingjia.setTextColor(Color.parseColor("#333333"));
                mAddPingjia.setBackgroundResource(R.drawable.shape_yellow_f);
                type = "1";
                onRefresh(mRefreshLayout);
                break;
            case R.id.medium:
                mAll.setTextColor(Color.parseColor("#333333"));
                mAll.setBackgroundResource(R.drawable.shape_yellow_f);
                mHigh.setTextColor(Color.parseColor("#333333"));
                mHigh.setBackgroundResource(R.drawable.shape_yellow_f);
                mMedium.setTextColor(Color.parseColor("#f4634b"));
                mMedium.setBackgroundResource(R.drawable.shape_yellow_t);
                mLow.setTextColor(Color.parseColor("#333333"));
                mLow.setBackgroundResource(R.drawable.shape_yellow_f);
                mHaveMap.setTextColor(Color.parseColor("#333333"));
                mHaveMap.setBackgroundResource(R.drawable.shape_yellow_f);
                mAddPingjia.setTextColor(Color.parseColor("#333333"));
                mAddPingjia.setBackgroundResource(R.drawable.shape_yellow_f);
                type = "2";
                onRefresh(mRefreshLayout);
                break;
            case R.id.low:
                mAll.setTextColor(Color.parseColor("#333333"));
                mAll.setBackgroundResource(R.drawable.shape_yellow_f);
                mHigh.setTextColor(Color.parseColor("#333333"));
                mHigh.setBackgroundResource(R.drawable.shape_yellow_f);
                mMedium.setTextColor(Color.parseColor("#333333"));
                mMedium.setBackgroundResource(R.drawable.shape_yellow_f);
                mLow.setTextColor(Color.parseColor("#f4634b"));
                mLow.setBackgroundResource(R.drawable.shape_yellow_t);
                mHaveMap.setTextColor(Color.parseColor("#333333"));
                mHaveMap.setBackgroundResource(R.drawable.shape_yellow_f);
                mAddPingjia.setTextColor(Color.parseColor("#333333"));
                mAddPingjia.setBackgroundResource(R.drawable.shape_yellow_f);
                type = "3";
                onRefresh(mRefreshLayout);
                break;
            case R.id.have_map:
                mAll.setTextColor(Color.parseColor("#333333"));
                mAll.setBackgroundResource(R.drawable.shape_yellow_f);
                mHigh.setTextColor(Color.parseColor("#333333"));
                mHigh.setBackgroundResource(R.drawable.shape_yellow_f);
                mMedium.setTextColor(Color.parseColor("#333333"));
                mMedium.setBackgroundResource(R.drawable.shape_yellow_f);
                mLow.setTextColor(Color.parseColor("#333333"));
                mLow.setBackgroundResource(R.drawable.shape_yellow_f);
                mHaveMap.setTextColor(Color.parseColor("#f4634b"));
                mHaveMap.setBackgroundResource(R.drawable.shape_yellow_t);
                mAddPingjia.setTextColor(Color.parseColor("#333333"));
                mAddPingjia.setBackgroundResource(R.drawable.shape_yellow_f);
                type = "4";
                onRefresh(mRefreshLayout);
                break;
            case R.id.add_pingjia:
                mAll.setTextColor(Color.parseColor("#333333"));
                mAll.setBackgroundResource(R.drawable.shape_yellow_f);
                mHigh.setTextColor(Color.parseColor("#333333"));
                mHigh.setBackgroundResource(R.drawable.shape_yellow_f);
                mMedium.setTextColor(Color.parseColor("#333333"));
                mMedium.setBackgroundResource(R.drawable.shape_yellow_f);
                mLow.setTextColor(Color.parseColor("#333333"));
                mLow.setBackgroundResource(R.drawable.shape_yellow_f);
                mHaveMap.setTextColor(Color.parseColor("#333333"));
                mHaveMap.setBackgroundResource(R.drawable.shape_yellow_f);
                mAddPingjia.setTextColor(Color.parseColor("#f4634b"));
                mAddPingjia.setBackgroundResource(R.drawable.shape_yellow_t);
                type = "5";
                onRefresh(mRefreshLayout);
                break;
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Hides the empty-state image while the request runs. onSuccess shows it again if the
        // fresh page has no entries.
        mEmpty.setVisibility(View.GONE);
        // Resetting to 1 means the next load-more asks for page 2.
        pageIndex = 1;
        HashMap<String, Object> mHashmap = new HashMap<>();
        mHashmap.put("ProId", activity.mProId);
        // PageIndex is put as a String built by concatenation, while PageSize goes in as the
        // Integer 10. The map holds mixed value types, and the body builder receives them as they
        // are.
        mHashmap.put("PageIndex", "" + pageIndex);
        mHashmap.put("PageSize", 10);
        mHashmap.put("TypeId", type);
        // Action 0 tells the success handler to replace the list rather than append. The progress
        // dialog flag is off.
        getEvaluateList(mHashmap, mRefreshLayout, false, 0);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        mEmpty.setVisibility(View.GONE);
        HashMap<String, Object> mHashmap = new HashMap<>();
        mHashmap.put("ProId", activity.mProId);
        // The page number goes up before the request; onFail takes it back if the request fails.
        mHashmap.put("PageIndex", "" + ++pageIndex);
        mHashmap.put("PageSize", 10);
        mHashmap.put("TypeId", type);
        // Action 1 asks the success handler to append this page and, on failure, roll pageIndex
        // back.
        getEvaluateList(mHashmap, mRefreshLayout, false, 1);
    }


    //    评论
    void getEvaluateList(Map<String, Object> requestParams, SmartRefreshLayout refreshLayout, boolean isShowProgress, final int action) {
        RequestBody requestBody = RequestBodyUtil.getRequest(requestParams, getActivity());
        // A new service is built for every request and stored in the inherited apiManagerService
        // field, so the default header is read again each time.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(getActivity())
                .getRetrofit(getDefaultHeader()));
        apiManagerService
                .getEvaluateList(requestBody)
                .compose(this.<Result>bindUntilEvent(FragmentEvent.DESTROY))// 不用管理订阅关系
                .subscribeOn(Schedulers.io())// 请求实现在io线程
                .observeOn(AndroidSchedulers.mainThread())// 结果返回在UI线程
                .subscribe(new RalroLinObserverWrapper(getActivity(), this, isShowProgress, refreshLayout) {
                    @Override
                    public void onSuccess(Result response) {
                        // Assumes the result is a non-null EvaluateListBean. Any other type throws
                        // ClassCastException, and a null result makes the next line throw
                        // NullPointerException.
                        EvaluateListBean mEvaluateList = (EvaluateListBean) response.getResult();
                        List<EvaluateListBean.InfoListBean> infoList = mEvaluateList.getInfoList();
                        String goodCommentPer = mEvaluateList.getGoodCommentPer();
                        // The tab counts are refreshed from every response, whatever filter is
                        // active, by appending each count to its label. For example, a total of 25
                        // gives "全部25".
                        mAll.setText("全部" + mEvaluateList.getToalRecord());
                        mHigh.setText("好评" + mEvaluateList.getGoodComment());
                        mMedium.setText("中评" + mEvaluateList.getMidComment());
                        mLow.setText("差评" + mEvaluateList.getBadComment());
                        mHaveMap.setText("有图" + mEvaluateList.getImgComment());
                        mAddPingjia.setText("追加评论" + mEvaluateList.getReplyComment());
                        // A null or empty percentage shows "0%"; otherwise the value gets a %
                        // sign, so "96" shows as "96%".
                        if (!TextUtils.isEmpty(goodCommentPer)) {
                            mHaopingdu.setText(goodCommentPer + "%");
                        } else {
                            mHaopingdu.setText("0%");
                        }
                        // A load-more while no list is shown (the first page failed or came back
                        // empty) is shown as a fresh load, since there is nothing to append to.
                        if (action == 0 || mAdapter == null || mRecyclerView.getVisibility() != View.VISIBLE) {
                            if (infoList != null && infoList.size() > 0) {
                                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
                                mRecyclerView.setLayoutManager(mLinearLayoutManager);
                                // The new adapter wraps this response's list, so the entries of
                                // earlier pages are dropped from view.
                                mAdapter = new EvaluateRecyclerViewAdapter(getActivity(), infoList);
                                mRecyclerView.setAdapter(mAdapter);
                                // Making the list visible matters beyond display: the branch test
                                // above checks visibility, so later load-mores append only while
                                // the list is shown.
                                mRecyclerView.setVisibility(View.VISIBLE);
                                if (mEmpty.getVisibility() == View.VISIBLE) {
                                    mEmpty.setVisibility(View.GONE);
                                }
                            } else {
                                // Hiding the list also means a load-more on this filter takes the
                                // fresh-load branch until a non-empty page arrives.
                                mRecyclerView.setVisibility(View.GONE);
                                mEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // An empty page in the append branch changes nothing on screen, but
                            // pageIndex keeps its increment. After an empty page 3, the next
                            // load-more asks for page 4.
                            if (infoList != null && infoList.size() > 0) {
                                // Appends to the adapter of the list shown, from an earlier fresh
                                // load.
                                mAdapter.getList().addAll(infoList);
                                // notifyDataSetChanged redraws every row, not just the ones
                                // appended.
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFail(Result result) {
                        super.onFail(result);
                        // A page that failed is asked for again by the next load-more.
                        if (action == 1) {
                            // For example, with pageIndex at 2 a load-more sends 3; on failure it
                            // goes back to 2, so the next load-more sends 3 again. A failed
                            // refresh (action 0) leaves pageIndex at 1.
                            pageIndex--;
                        }
                    }
                });
    }
}
