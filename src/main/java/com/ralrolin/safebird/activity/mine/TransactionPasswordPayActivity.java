/*
 * Pays an order from the account balance using the transaction password. initView shows the amount
 * due and the balance from the extras. It shows layout1 (password entry) when a password exists,
 * or layout2 (set-up prompt) when none does. A complete entry is MD5-hashed and sent with OrderId
 * and PayType to virtualPay; success opens PayPropertySuccessActivity and finishes with RESULT_OK.
 * The set-up prompt starts TransactionPasswordActivity for result with request code 1, and a
 * RESULT_OK return swaps in the entry panel.
 */
package com.ralrolin.safebird.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.util.StringUtil;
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

public class TransactionPasswordPayActivity extends XiaoFundBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.transaction_password_pay_layout1)
    LinearLayout layout1;
    @BindView(R.id.transaction_password_pay_layout2)
    LinearLayout layout2;
    @BindView(R.id.transaction_password_pay_account)
    TextView payAccount;
    @BindView(R.id.transaction_password_pay_money)
    TextView payMoney;
    @BindView(R.id.transaction_password_pay_code_view)
    EditTextCodeView editTextCodeView;

    /**
     * Shown in payMoney and forwarded to the success screen as "total".
     */
    private String payMoneyStr;
    private String orderId;
    /**
     * Not shown here; passed unchanged to PayPropertySuccessActivity.
     */
    private String info;

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.transaction_passowrd_pay;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        String isHavePassWord = getIntent().getStringExtra("isHavePassWord");
        payMoneyStr = getIntent().getStringExtra("payMoney");
        String availableStr = getIntent().getStringExtra("available");
        orderId = getIntent().getStringExtra("orderId");
        info = getIntent().getStringExtra("info");
        // String concatenation turns an absent extra into the text null after the currency sign.
        payMoney.setText("应付金额：¥" + payMoneyStr);
        payAccount.setText("账户余额：¥" + availableStr);
        // Any value other than "1" or "0" leaves both layouts as the XML sets them.
        if ("1".equals(isHavePassWord)) {
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
        } else if ("0".equals(isHavePassWord)){
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
        }
        editTextCodeView.setInputCompleteListener(new EditTextCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                String password = editTextCodeView.getEditContent();
                // An empty entry only shows a prompt; no request is sent.
                if (StringUtil.isEmpty(password)) {
                    SnackBarUtil.show(TransactionPasswordPayActivity.this, "请输入交易密码");
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("OrderId", orderId);
                    params.put("PayType", "7");
                    // Only the MD5 hash of the entered password goes into the request parameters.
                    params.put("Password", MD5Util.md5(password));
                    virtualPay(params);
                }
            }

            @Override
            public void deleteContent(boolean isDelete) {

            }
        });
    }

    @OnClick(R.id.transaction_password_pay_set)
    void toAddTransactionPassword() {
        // "0" makes TransactionPasswordActivity open on its first-entry step. With no state extra,
        // a successful save there returns RESULT_OK to onActivityResult here.
        Intent intent = new Intent(TransactionPasswordPayActivity.this, TransactionPasswordActivity.class);
        intent.putExtra("isHavePassWord", "0");
        intent.putExtra("phone", R.id.phone);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches toAddTransactionPassword. A cancelled or failed set-up leaves the
        // set-up prompt showing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.transaction_password_pay_commit)
    void payCommit() {

    }

    void virtualPay (Map<String, Object> params) {
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        // A new ApiManagerService with the default headers is built for each payment, as in
        // updDealPassWord.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.virtualPay(requestBody)
                .compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result>(this, this, true, null) {
                    // setResult is called before finish so the activity that opened this one
                    // receives RESULT_OK.
                    @Override
                    public void onSuccess(Result response) {
                        Intent intent = new Intent(TransactionPasswordPayActivity.this, PayPropertySuccessActivity.class);
                        intent.putExtra("info", info);
                        intent.putExtra("total", payMoneyStr);
                        startActivity(intent);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }
}
