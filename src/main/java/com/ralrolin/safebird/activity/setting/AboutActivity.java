/*
 * Static about screen that shows the app version after a fixed label and closes when the back view
 * is tapped.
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
 * Description: 关于我们 (app name, version and a line about the app)
 */
public class AboutActivity extends XiaoFundBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.about_version)
    TextView version;

    /**
     * Bound to the plain back id rather than toolbar_back, matching this layout.
     */
    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.about;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // The label text is prefixed to whatever Util.getVersion returns for this context.
        version.setText("版本号：" + Util.getVersion(this));
    }
}
