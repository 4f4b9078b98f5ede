/*
 * Confirmation screen shown after a refund request succeeds. It only shows its layout and offers
 * two ways out.
 */
package com.ralrolin.safebird.b2b.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.application.MyApplication;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;

public class ApplyforRefundSucceedActivity extends XiaoFundBaseActivity{
    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.activity_applyfor_refund_succeed;
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @OnClick({R.id.toolbar_back, R.id.button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                // Both the back arrow and the button clear the activities registered with
                // MyApplication, which the refund form joined in its initView. They then finish
                // this screen.
                MyApplication.getInstance().clearAllActivity();
                finish();
                break;
            case R.id.button:
                MyApplication.getInstance().clearAllActivity();
                finish();
                break;
        }
    }
}
