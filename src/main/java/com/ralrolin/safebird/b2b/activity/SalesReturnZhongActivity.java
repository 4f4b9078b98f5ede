/*
 * Shows a return request as under review, using a two-step StepView timeline. initView builds the
 * steps from the intent: first a review message stamped with the current time, then the submission
 * message stamped with the ReturnDateTime extra. A bind listener writes each TimeBean's message
 * and date into the row's two text views. The customer-service button opens the phone dialer.
 */
package com.ralrolin.safebird.b2b.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.bean.OnLinePayBean;
import com.ralrolin.safebird.b2b.bean.TimeBean;
import com.ralrolin.safebird.b2b.views.StepView;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 退货申请中
 */

public class SalesReturnZhongActivity extends XiaoFundBaseActivity {

    @BindView(R.id.step_view)
    StepView mStepView;
    /**
     * Timeline entries in display order, top first, which StepView receives through setDatas.
     */
    ArrayList<TimeBean> mTimeBeen = new ArrayList<>();
    private String mId;
    private String mReturnDateTime;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.activity_sales_return_zhong;
    }

    @Override
    protected void initView() {
        super.initView();
        mId = getIntent().getStringExtra("id");
        mReturnDateTime = getIntent().getStringExtra("ReturnDateTime");
        // Formats the current moment as yyyy/MM/dd HH:mm:ss to date the review step.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        TimeBean timeBean1 = new TimeBean("客服正在审核您的退货申请", format.format(curDate));
        TimeBean timeBean = new TimeBean("您的退货申请已提交成功", mReturnDateTime);
        // The review step is added before the submission step, so the newer event is listed first.
        mTimeBeen.add(timeBean1);
        mTimeBeen.add(timeBean);
        mStepView.setDatas(mTimeBeen);
        mStepView.setBindViewListener(new StepView.BindViewListener() {
            @Override
            public void onBindView(TextView itemMsg, TextView itemDate, Object data) {
                TimeBean info = (TimeBean) data;
                if (info != null) {
                    itemMsg.setText(info.getMessage());
                    itemDate.setText(info.getMessage1());
                }

            }
        });
    }

    /**
     * Loads the order by OrderId and adds the same pair of steps, taking the submission time from
     * the order's ResureDate instead of an extra. The new entries go after any already in
     * mTimeBeen, and the whole list is then handed to StepView again.
     */
    private void initContent(String id) {
        HashMap<String, Object> arrayMap = new HashMap<>(16);
        arrayMap.put("OrderId", id);
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.initContent(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<OnLinePayBean>>(this, SalesReturnZhongActivity.this, true, null) {
                    @Override
                    public void onSuccess(Result<OnLinePayBean> response) {
                        OnLinePayBean result = response.getResult();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                        String createDate = result.getResureDate();
                        TimeBean timeBean1 = new TimeBean("客服正在审核您的退货申请", format.format(curDate));
                        TimeBean timeBean = new TimeBean("您的退货申请已提交成功", createDate);
                        mTimeBeen.add(timeBean1);
                        mTimeBeen.add(timeBean);
                        mStepView.setDatas(mTimeBeen);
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
                // ACTION_DIAL only opens the dialer with the number filled in. The user still
                // places the call, so no call permission is needed.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "000-00000000"));
                startActivity(dialIntent);
                break;
        }
    }
}
