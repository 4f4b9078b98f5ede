/*
 * Asks for the payment password for an order and submits the payment once the code input is full.
 * initView reads the order id, available balance and total price from the launching intent and
 * shows the two amounts. When the code view reports that input is complete, goPayment sends the
 * order id, a fixed pay type and an MD5 hash of the entered code to the server. On success it
 * opens the pay-succeed screen with the total price and closes itself.
 */
package com.ralrolin.safebird.b2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class ToOrderImportPasswordActivity extends XiaoFundBaseActivity implements EditTextCodeView.InputCompleteListener {

  /**
   * Code-entry view; this activity registers as its completion listener in initView.
   */
  @BindView(R.id.edit_security_code)   EditTextCodeView mEditSecurityCode;
  @BindView(R.id.toolbar_back)         ImageView        mToolbarBack;
  @BindView(R.id.account_balance)      TextView         mAccountBalance;
  @BindView(R.id.yingfu_money)         TextView         mYingfuMoney;

  /**
   * Set from intent extras in initView. mOrderId is sent with the payment, and mTotalPrice is
   * shown and passed on to the next screen.
   */
  private String mOrderId;
  private String mAvailable;
  private String mTotalPrice;

  @Override protected int setContentView(Bundle savedInstanceState) {
    return R.layout.activity_import_password;
  }

  @Override protected void initView() {
    super.initView();

    mOrderId = getIntent().getStringExtra("orderId");
    mAvailable = getIntent().getStringExtra("available");
    mTotalPrice = getIntent().getStringExtra("mTotalPrice");
    // Registering here makes inputComplete fire, and the payment request go out, as soon as the
    // last digit is typed.
    mEditSecurityCode.setInputCompleteListener(this);
    // The extras are shown as they are, with no formatting, so the balance appears exactly as the
    // launcher sent it.
    mAccountBalance.setText("¥" + mAvailable);
    mYingfuMoney.setText("¥" + mTotalPrice);
    // Added to the application's activity list, which the pay-succeed screen clears all at once.
    MyApplication.getInstance().addActivity(this);
  }

  @Override public void inputComplete() {

    goPayment();
  }

  /**
   * Deleting input needs no action here, so nothing happens.
   */
  @Override public void deleteContent(boolean isDelete) {

  }

  @OnClick({ R.id.toolbar_back }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.toolbar_back:
        finish();
        break;
      default:
        break;
    }
  }

  private void goPayment() {
    Map<String, Object> params = new HashMap<>();
    params.put("OrderId", mOrderId);
    params.put("PayType", "6");
    // Only the MD5 hash of the typed code goes into the request body, never the plain code.
    params.put("Password", MD5Util.md5(mEditSecurityCode.getEditContent()));
    RequestBody requestBody = RequestBodyUtil.getRequest(params, this);

    // A new service is built on every attempt, using the current default headers.
    apiManagerService = new ApiManagerService(
        RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
    apiManagerService.goPayment(requestBody)
        .compose(this.<Result>bindUntilEvent(
            ActivityEvent.DESTROY))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new RalroLinObserverWrapper<Result>(
                this, this, true, null) {
              @Override
              public void onSuccess(
                  Result response) {
                Intent intent = new Intent(ToOrderImportPasswordActivity.this,
                    ToOrderPaySucceedActivity.class);
                // Passed on under the same "mTotalPrice" key this screen read it from, which the
                // succeed screen also reads.
                intent.putExtra("mTotalPrice", mTotalPrice);
                startActivity(intent);
                finish();
              }
            });
  }
}
