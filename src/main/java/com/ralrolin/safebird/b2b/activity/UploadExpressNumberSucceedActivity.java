/*
 * Shows a fixed layout whose back control and button both call MyApplication's clearAllActivity
 * and then finish this screen, so the user leaves the whole tracked activity stack whichever one
 * is tapped.
 */
package com.ralrolin.safebird.b2b.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.application.MyApplication;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;

public class UploadExpressNumberSucceedActivity extends XiaoFundBaseActivity {
    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.activity_upload_express_number_succeed;//设置当前activity界面布局
    }
    @OnClick({R.id.toolbar_back, R.id.button})
    public void onViewClicked(View view) {
        // Both cases run the same steps. Only the two ids listed in @OnClick reach this method.
        switch (view.getId()) {
            case R.id.toolbar_back:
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
