/*
 * Shows a confirmation screen after a property fee payment: it uses the pay_property_success
 * layout, blanks the toolbar title, shows the "info" intent extra in quotes and the "total" extra
 * inside a paid-amount sentence, and closes on the toolbar back arrow or the first text view.
 */
package com.ralrolin.safebird.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;

public class PayPropertySuccessActivity extends XiaoFundBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pay_property_success_text2)
    TextView text2;
    @BindView(R.id.pay_property_success_text3)
    TextView text3;

    @OnClick({R.id.toolbar_back, R.id.pay_property_success_text1})
    void back() {
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.pay_property_success;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // Both extras are read as strings; an absent one is rendered as the text "null" by string
        // concatenation.
        text2.setText("\"" + getIntent().getStringExtra("info") + "\"");
        text3.setText("支付物业费" + getIntent().getStringExtra("total") + "元");
    }
}
