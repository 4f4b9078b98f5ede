/*
 * Confirms an after-sale submission with text chosen by the "mTypeId" extra: "1" shows the return
 * message, "2" shows the exchange message, and any other value leaves the layout's own text. Both
 * the back arrow and the button call clearAllActivity and finish.
 */
package com.ralrolin.safebird.b2b.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.application.MyApplication;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;

public class ApplyforAfterSaleSucceedActivity extends XiaoFundBaseActivity {

    @BindView(R.id.tv)
    TextView mTv;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.activity_applyfor_after_sale_succeed;
    }

    @Override
    protected void initView() {
        super.initView();
        String mTypeId = getIntent().getStringExtra("mTypeId");
        // ApplyforAfterSaleActivity sends "1" here.
        if (mTypeId.equals("1")) {
            mTv.setText("您的退货申请已提交成功");
        } else if (mTypeId.equals("2")) {
            mTv.setText("您的换货申请已提交成功");
        }
    }

    @OnClick({R.id.toolbar_back, R.id.button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                MyApplication.getInstance().clearAllActivity();
                finish();
                break;
            case R.id.button:
                // The button does the same thing as the back arrow.
                MyApplication.getInstance().clearAllActivity();
                finish();
                break;
        }
    }
}
