/*
 * Shows the tracking record for the order passed in the "id" extra, with the product image and the
 * item count taken from the "imgUrl" and "totalNum" extras. initLogistics posts OrderId and the
 * TypeId from getTypeId. Because that method is protected, a subclass can change which shipment is
 * queried without touching the request code. A non-null result fills the carrier, the tracking
 * number and a state label, and hands the entry list to StepView, which calls the bind listener
 * set in initView for each row. A null result or a failed call shows the empty image in place of
 * the content.
 */
package com.ralrolin.safebird.b2b.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.bean.LogisticsBean;
import com.ralrolin.safebird.b2b.views.StepView;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * @desc 物流
 */
public class CheckLogistics2Activity extends XiaoFundBaseActivity {


    @BindView(R.id.pic)
    ImageView mPic;
    @BindView(R.id.viewpager_count)
    TextView mViewpagerCount;
    @BindView(R.id.state)
    TextView mState;
    @BindView(R.id.number)
    TextView mNumber;
    @BindView(R.id.source)
    TextView mSource;
    @BindView(R.id.step_view)
    StepView mStepView;
    @BindView(R.id.kefu)
    TextView mKefu;
    @BindView(R.id.ll)
    LinearLayout mLl;
    @BindView(R.id.empty)
    ImageView mEmpty;
    /**
     * The order id, product image URL and item count are read once from the intent in initView;
     * any of them may be null.
     */
    private String mId;
    private String mImgUrl;
    private String mTotalNum;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.activity_check_logistics;
    }

    @Override
    protected void initView() {
        super.initView();
        mId = getIntent().getStringExtra("id");
        mImgUrl = getIntent().getStringExtra("imgUrl");
        mTotalNum = getIntent().getStringExtra("totalNum");
        // With an empty or missing URL no load starts, and the layout's own image stays.
        if (!TextUtils.isEmpty(mImgUrl)) {
            Glide.with(this).load(mImgUrl).into(mPic);
        }
        if (!TextUtils.isEmpty(mTotalNum)) {
            // A count of "3" shows as "3件"; an empty count leaves the layout text.
            mViewpagerCount.setText(mTotalNum + "件");
        }
        // The listener below is set before any response can arrive. The response is posted to the
        // main thread, which is still running initView at this point.
        initLogistics();
        // StepView passes each entry as Object. The cast assumes the list given to setDatas holds
        // DataBean items, and a null entry leaves that row's two texts unchanged.
        mStepView.setBindViewListener(new StepView.BindViewListener() {
            @Override
            public void onBindView(TextView tv_msg, TextView tv_date, Object data) {
                LogisticsBean.DataBean listBean = (LogisticsBean.DataBean) data;
                if (listBean != null) {
                    tv_msg.setText(listBean.getContext());
                    tv_date.setText(listBean.getTime());
                }
            }
        });
    }

    /**
     * "2" = return shipment; CheckLogisticsActivity returns "1" (the order's own shipment).
     */
    protected String getTypeId() {
        return "2";
    }

    private void initLogistics() {
        HashMap<String, Object> arrayMap = new HashMap<>();
        arrayMap.put("OrderId", mId);
        // TypeId is sent as a string, not a number: "2" here, "1" in CheckLogisticsActivity.
        arrayMap.put("TypeId", getTypeId());
        RequestBody request = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.initLogistics(request)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))//生命周期管理
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        LogisticsBean result = (LogisticsBean) response.getResult();
                        // A null result means there is nothing to track, so the empty image
                        // replaces the content.
                        if (result != null) {
                            mEmpty.setVisibility(View.GONE);
                            mLl.setVisibility(View.VISIBLE);
                            String com = result.getCom();
                            String nu = result.getNu();
                            mNumber.setText(nu);
                            mSource.setText(com);
                            String state = result.getState();
                            // Codes "0" to "7" each map to a fixed label. A null or empty state,
                            // or any other code, leaves mState with its previous text.
                            if (!TextUtils.isEmpty(state)) {
                                if (state.equals("0")) {
                                    mState.setText("在途中");
                                } else if (state.equals("1")) {
                                    mState.setText("已揽收");
                                } else if (state.equals("2")) {
                                    mState.setText("疑难");
                                } else if (state.equals("3")) {
                                    mState.setText("已签收");
                                } else if (state.equals("4")) {
                                    mState.setText("退签");
                                } else if (state.equals("5")) {
                                    mState.setText("同城派送中");

                                } else if (state.equals("6")) {
                                    mState.setText("退回");
                                } else if (state.equals("7")) {
                                    mState.setText("转单");
                                }
                            }
                            List<LogisticsBean.DataBean> data = result.getData();
                            // With a null or empty list setDatas is never called, so StepView
                            // keeps whatever it held before.
                            if (data != null && data.size() > 0) {
                                mStepView.setDatas(data);
                            }
                        } else {
                            mEmpty.setVisibility(View.VISIBLE);
                            mLl.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Result response) {
                        // The wrapper's default failure handling runs first, then the empty image
                        // is shown the same way as for a null result.
                        super.onFail(response);
                        mEmpty.setVisibility(View.VISIBLE);
                        mLl.setVisibility(View.GONE);
                    }
                });
    }


    @OnClick({R.id.toolbar_back, R.id.kefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
            case R.id.kefu:
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, so no call permission is needed.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "000-00000000"));
                startActivity(dialIntent);
                break;
            default:
                break;
        }
    }
}
