/*
 * Shows the result of a withdrawal. The amount and card description that WithdrawActivity puts in
 * the intent fill two text lines, and both the toolbar back arrow and the close button simply
 * finish the screen.
 */
package com.ralrolin.safebird.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;

/**
 * 提现成功
 */

public class WithdrawSuccessActivity extends XiaoFundBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.withdraw_success_text1)
    TextView text1;
    @BindView(R.id.withdraw_success_text2)
    TextView text2;

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.withdraw_success;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // Both extras are shown as received. For example, amount "12.50" reads 您已成功申请提现12.50元到,
        // followed by the card line in text2.
        String amount = getIntent().getStringExtra("amount");
        String text = getIntent().getStringExtra("text");
        text1.setText("您已成功申请提现" + amount + "元到");
        text2.setText(text);
    }

    @OnClick(R.id.withdraw_success_button)
    void close() {
        finish();
    }
}
