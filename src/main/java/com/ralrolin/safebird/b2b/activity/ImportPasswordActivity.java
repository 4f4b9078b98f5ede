/*
 * Collects a six-digit payment password for an order and pays it from the account balance.
 * initView reads the order id, balance and amount due from the Intent and shows them. When
 * EditTextCodeView reports the input complete, goPayment checks the length, hashes the code and
 * posts the payment. Success opens PaySucceedActivity with the amount; a failure whose message
 * mentions insufficient balance also opens RechargeActivity.
 */
package com.ralrolin.safebird.b2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.mine.RechargeActivity;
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

/**
 * 输入支付密码界面
 */

public class ImportPasswordActivity extends XiaoFundBaseActivity implements EditTextCodeView.InputCompleteListener {
    @BindView(R.id.toolbar_back)
    ImageView mToolbarBack;
    @BindView(R.id.edit_security_code)
    EditTextCodeView mEditSecurityCode;
    @BindView(R.id.account_balance)
    TextView mAccountBalance;
    @BindView(R.id.yingfu_money)
    TextView mYingfuMoney;
    /**
     * Filled from the Intent extras orderId, available and mTotalPrice, shown with a yuan sign and
     * passed on to later screens.
     */
    private String mOrderId;
    private String mAvailable;
    private String mTotalPrice;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.activity_import_password;
    }

    @Override
    protected void initView() {
        super.initView();
        mOrderId = getIntent().getStringExtra("orderId");
        mAvailable = getIntent().getStringExtra("available");
        mTotalPrice = getIntent().getStringExtra("mTotalPrice");
        mEditSecurityCode.setInputCompleteListener(this);
        mAccountBalance.setText("¥"+mAvailable);
        mYingfuMoney.setText("¥"+mTotalPrice);
        // Registers with MyApplication, whose clearAllActivity the back arrow calls.
        MyApplication.getInstance().addActivity(this);
    }

    @Override
    public void inputComplete() {
        goPayment();
    }

    @Override
    public void deleteContent(boolean isDelete) {
    }

    @OnClick({R.id.toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                // Back does not return to the previous screen: it starts MineOrderActivity, then
                // calls clearAllActivity and finishes.
                Intent intentOrder=new Intent(this,MineOrderActivity.class);
                startActivity(intentOrder);
                MyApplication.getInstance().clearAllActivity();
                finish();
                break;
        }
    }

    /**
     * 支付
     */
    private void goPayment() {
        // Rejects an empty or shorter-than-six entry before any request is built.
        if (TextUtils.isEmpty(mEditSecurityCode.getEditContent()) || mEditSecurityCode.getEditContent().length() < 6) {
            SnackBarUtil.show(this, "请输入六位支付密码");
        } else {
            Map<String, Object> param = new HashMap<>();
            param.put("OrderId", mOrderId);
            param.put("PayType", "6");
            // Only the MD5Util digest of the password is sent, not the digits themselves.
            param.put("Password", MD5Util.md5(mEditSecurityCode.getEditContent()));
            RequestBody requestBody = RequestBodyUtil.getRequest(param, this);
            apiManagerService = new ApiManagerService(
                    RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
            apiManagerService.goPayment(requestBody)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RalroLinObserverWrapper(ImportPasswordActivity.this, ImportPasswordActivity.this, true, null) {

                        @Override
                        public void onSuccess(Result response) {
                            Intent intent = new Intent(ImportPasswordActivity.this, PaySucceedActivity.class);
                            // Forwards the amount under the same key it arrived with.
                            intent.putExtra("mTotalPrice", mTotalPrice);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onFail(Result result) {
                            // super runs first so the wrapper's own failure handling still
                            // happens; the recharge jump is added on top.
                            super.onFail(result);
                            if (result.getMessage().contains("帐户余额不足")){
                              // 余额不足时跳转充值
                                Intent intent = new  Intent(ImportPasswordActivity.this, RechargeActivity.class);
                                // The current balance and state 0 go to RechargeActivity; this
                                // screen is not finished and stays behind it.
                                intent.putExtra("available",mAvailable);
                                intent.putExtra("state","0");
                              startActivity(intent);
                            }
                        }
                    });
        }
    }
}
