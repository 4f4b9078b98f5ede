/*
 * Shows the app version on a screen whose toolbar serves as the action bar with an empty title;
 * the back button finishes it.
 */
package com.ralrolin.safebird.activity.setting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrolin.frame.utils.Util;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;

/**
 * Description: 当前版本
 */
public class VersionActivity extends XiaoFundBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.version_number)
    TextView versionNumber;

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.version;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // The string from Util.getVersion is shown after a fixed label, so a version of "1.0"
        // displays as 版本号：1.0.
        String versionStr = Util.getVersion(this);
        versionNumber.setText("版本号：" + versionStr);
    }
}
