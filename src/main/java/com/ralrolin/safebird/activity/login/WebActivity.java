/*
 * Displays HTML passed in the intent inside a WebView under a toolbar whose back button closes the
 * screen. initView() installs the toolbar as the action bar, blanks its built-in title and shows
 * the "title" extra in a separate TextView instead. It then loads the "localHtml" extra as an
 * in-memory document.
 */
package com.ralrolin.safebird.activity.login;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;

/**
 * Shows an advert page: extras "title" and "localHtml" (the HTML content), from MainActivity
 * (stored splash advert) and the HomeFragment banner.
 */
public class WebActivity extends XiaoFundBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView title;
    @BindView(R.id.web_view)
    WebView webView;

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        // The layout must contain the toolbar, toolbar_title, web_view and toolbar_back ids, or
        // binding throws.
        return R.layout.web;
    }

    @Override
    protected void initView() {
        // The bound fields are used below, so they must already be filled in when this runs.
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // A missing "title" extra gives null, which TextView shows as empty text.
        title.setText(getIntent().getStringExtra("title"));
        String html = getIntent().getStringExtra("localHtml");
        // A missing "localHtml" extra becomes an empty page instead of a null string. The null
        // base URL gives the content about:blank as its base.
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "UTF-8", null);
    }
}
