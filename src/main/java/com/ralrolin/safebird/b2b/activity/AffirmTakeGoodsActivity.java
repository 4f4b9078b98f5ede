/*
 * Confirms that an order's goods were received, using a code the user types. The order id comes in
 * as the "id" intent extra. When the code view reports that every cell is filled, the code is
 * hashed with MD5Util and posted together with the order id. On success the activity opens
 * AffirmTakeGoodsSucceedActivity with the same id and finishes. It registers itself through
 * addActivity, and the success screen calls clearAllActivity when the user leaves it.
 */
package com.ralrolin.safebird.b2b.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.application.MyApplication;
import com.ralrolin.safebird.b2b.views.EditTextCodeView;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.MD5Util;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class AffirmTakeGoodsActivity extends XiaoFundBaseActivity implements EditTextCodeView.InputCompleteListener {

    @BindView(R.id.edit_security_code)
    EditTextCodeView mEditSecurityCode;
    /**
     * Order id read from the "id" extra in initView; it is sent as OrderId and also handed on to
     * the success screen.
     */
    private String mId;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.activity_affirm_take_goods;
    }

    @Override
    protected void initView() {
        super.initView();
        mId = getIntent().getStringExtra("id");
        // Without this listener inputComplete never fires, because there is no separate submit
        // button.
        mEditSecurityCode.setInputCompleteListener(this);
        MyApplication.getInstance().addActivity(this);
    }

    @OnClick(R.id.toolbar_back)
    public void onClick() {
        finish();
    }

    @Override
    public void inputComplete() {
        String editContent = mEditSecurityCode.getEditContent();
        affirmTakeGoodsPayment(editContent);
    }

    @Override
    public void deleteContent(boolean isDelete) {

    }

    private void affirmTakeGoodsPayment(String editContent) {
        Map<String, Object> params = new HashMap<>();
        params.put("OrderId", mId);
        // The hash from MD5Util is sent in place of the typed code.
        params.put("PassWord", MD5Util.md5(editContent));
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        // The service is rebuilt for each request so that it uses the current default header.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.affirmTakeGoodsPayment(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))// 请求与View周期同步
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        Intent intent = new Intent(AffirmTakeGoodsActivity.this, AffirmTakeGoodsSucceedActivity.class);
                        intent.putExtra("id",mId);
                        startActivity(intent);
                        // Finishing here means Back from the success screen does not return to
                        // code entry.
                        finish();
                    }
                });
    }
}
