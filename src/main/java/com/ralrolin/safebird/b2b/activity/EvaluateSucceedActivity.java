/*
 * Screen shown after a comment is posted; the back arrow and the button both call clearAllActivity
 * on MyApplication and then finish this activity.
 */
package com.ralrolin.safebird.b2b.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.application.MyApplication;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;

/**
 * 评论成功
 */

public class EvaluateSucceedActivity extends XiaoFundBaseActivity {

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.activity_ealuate_succeed;
    }



    @OnClick({R.id.toolbar_back, R.id.button})
    public void onViewClicked(View view) {
        // The two cases run the same two calls, so a change to one exit should be made to both.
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
