/*
 * Final screen after goods are confirmed, offering three ways out. Each one calls clearAllActivity
 * on the application and finishes; the "button" path first opens EvaluateActivity, passing on the
 * order id taken from the "id" extra.
 */
package com.ralrolin.safebird.b2b.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.application.MyApplication;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;

public class AffirmTakeGoodsSucceedActivity extends XiaoFundBaseActivity {
    private String mId;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.activity_affirm_take_goods_succeed;
    }

    @Override
    protected void initView() {
        super.initView();
        // Kept only so it can be passed to EvaluateActivity.
        mId = getIntent().getStringExtra("id");
    }

    @OnClick({R.id.toolbar_back, R.id.button, R.id.button2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                MyApplication.getInstance().clearAllActivity();
                finish();
                break;
            case R.id.button:
                Intent intent = new Intent(this, EvaluateActivity.class);
                intent.putExtra("id",mId);
                // The evaluation screen is started before the clear-and-finish steps.
                startActivity(intent);
                MyApplication.getInstance().clearAllActivity();
                finish();
                break;
            case R.id.button2:
                MyApplication.getInstance().clearAllActivity();
                finish();
                break;
        }
    }
}
