/*
 * Shows the amount paid, read from the mTotalPrice intent extra, and offers one way out. Both the
 * button and the toolbar back icon open MineOrderActivity, call clearAllActivity on the
 * application and finish; this screen registers itself with the application through addActivity.
 */
package com.ralrolin.safebird.b2b.activity;

import android.content.Intent;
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

public class PaySucceedActivity extends XiaoFundBaseActivity {

    @BindView(R.id.button)
    Button mButton;

    @BindView(R.id.pay_amount)
    TextView mPayAmount;

    @BindView(R.id.toolbar_back)
    ImageView mToolbarBack;


    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.activity_pay_succeed;
    }

    @Override
    protected void initView() {
        super.initView();
        // The extra is used only for display and is joined to the text after the ¥ sign.
        String mTotalPrice = getIntent().getStringExtra("mTotalPrice");
        mPayAmount.setText("共支付¥" + mTotalPrice);
        MyApplication.getInstance().addActivity(this);
    }


    @OnClick({R.id.button, R.id.toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                Intent intent = new Intent(this, MineOrderActivity.class);
                startActivity(intent);
                // Called after startActivity, so the order list has already been launched before
                // the registered screens are cleared.
                MyApplication.getInstance().clearAllActivity();
                finish();
                break;
            case R.id.toolbar_back:
                Intent intentOrder = new Intent(this, MineOrderActivity.class);
                startActivity(intentOrder);
                MyApplication.getInstance().clearAllActivity();
                finish();
                break;
        }
    }

}
