/*
 * Shows a confirmation screen after a recharge, putting the amount from the launching Intent's
 * "amount" extra into a sentence, and closes when either back control is tapped.
 */
package com.ralrolin.safebird.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;

public class RechargeSuccessActivity extends XiaoFundBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recharge_success_text1)
    TextView text;

    @OnClick({R.id.recharge_success_back, R.id.toolbar_back})
    void back() {
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.recharge_success;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        // Clears the toolbar title so only the layout's own text shows.
        getSupportActionBar().setTitle("");
        // A missing "amount" extra yields null, which string concatenation prints as "null".
        text.setText("您已成功充值" + getIntent().getStringExtra("amount") + "元");
    }
}
