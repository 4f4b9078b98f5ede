/*
 * Renders one guide entry from intent extras: the title as text and the body as HTML in a WebView,
 * with a tap on the back view closing the screen. It keeps no state beyond the bound views.
 */
package com.ralrolin.safebird.activity.setting;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;

/**
 * Description: 使用指南详情, extras "title" and "content" (HTML) from GuideToUseActivity.
 */
public class GuideToUseDetailActivity extends XiaoFundBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.guide_to_use_detail_title)
    TextView title;
    @BindView(R.id.guide_to_use_detail_content)
    WebView content;

    /**
     * Wired to the plain back id, as in the other setting screens.
     */
    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.guide_to_use_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        title.setText(getIntent().getStringExtra("title"));
        String contentStr = getIntent().getStringExtra("content");
        // A missing content extra renders as an empty page rather than failing; with a null base
        // URL, relative links in the HTML have no page address to resolve against.
        content.loadDataWithBaseURL(null, contentStr == null ? "" : contentStr, "text/html", "UTF-8", null);
    }
}
