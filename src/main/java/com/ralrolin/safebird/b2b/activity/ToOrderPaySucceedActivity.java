/*
 * Shows the amount paid, taken from the "mTotalPrice" extra. Both the back arrow and the button
 * clear the application's list of tracked activities and then finish this screen.
 */
package com.ralrolin.safebird.b2b.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.application.MyApplication;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;

public class ToOrderPaySucceedActivity extends XiaoFundBaseActivity {

  @BindView(R.id.button)       Button    mButton;
  @BindView(R.id.toolbar_back) ImageView mToolbarBack;
  @BindView(R.id.pay_amount)   TextView  mPayAmount;

  @Override protected int setContentView(Bundle savedInstanceState) {
    return R.layout.activity_pay_succeed;
  }

  @Override protected void initView() {
    super.initView();

    String mTotalPrice = getIntent().getStringExtra("mTotalPrice");
    // The label text is put together directly, so whatever string the extra holds follows the
    // fixed prefix.
    mPayAmount.setText("共支付¥" + mTotalPrice);
    MyApplication.getInstance().addActivity(this);
  }

  @OnClick({ R.id.toolbar_back, R.id.button }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.toolbar_back:
        // Clearing the activity list closes the other tracked screens of the order flow, such as
        // the password screen, so going back does not return into a finished payment.
        MyApplication.getInstance().clearAllActivity();
        finish();
        break;
      case R.id.button:
        MyApplication.getInstance().clearAllActivity();
        finish();
        break;
      default:
        break;
    }
  }
}
