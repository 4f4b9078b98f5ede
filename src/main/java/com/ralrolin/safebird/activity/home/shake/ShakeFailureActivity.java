/*
 * Shows the shake-failure screen from the shake_failure layout; the toolbar back control and the
 * screen's own back control both just finish the activity, returning to whatever started it.
 */
package com.ralrolin.safebird.activity.home.shake;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;

public class ShakeFailureActivity extends XiaoFundBaseActivity{

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @OnClick(R.id.title_back)
    void back(){
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.shake_failure;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        // Clears the default title, which would otherwise show the activity label in the action
        // bar.
        getSupportActionBar().setTitle("");
    }

    @OnClick(R.id.shake_failure_back)
    void shakeFailureBack(){
        finish();
    }
}
