package com.ralrolin.safebird.activity.home.shake;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;

/**
 * 摇一摇: only the hint. The opening itself is done by ShakeService (started by MainActivity),
 * which reacts to a shake while the app is in the foreground.
 */
public class ShakeActivity extends XiaoFundBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.shake;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
    }
}
