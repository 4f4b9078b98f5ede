/*
 * Shows one message in full: the title as text, the body as HTML in a WebView and an optional
 * image, all taken from the launching intent's extras. The screen only renders what it was given
 * and closes when the back view is tapped.
 */
package com.ralrolin.safebird.activity.notify;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrolin.frame.utils.GlideUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;

/**
 * Message detail from NewsFragment: extras "title", "content" (HTML) and "imgUrl" (may be empty;
 * the image is shown only when set).
 */
public class NotifyDetailActivity extends XiaoFundBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.notify_detail_title)
    TextView title;
    @BindView(R.id.notify_detail_img)
    ImageView img;
    @BindView(R.id.notify_detail_content)
    WebView content;

    @OnClick(R.id.toolbar_back)
    void back() {
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.notify_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // A missing title extra passes null, which the TextView shows as empty text.
        title.setText(getIntent().getStringExtra("title"));
        String contentStr = getIntent().getStringExtra("content");
        // A null body becomes an empty page; loadDataWithBaseURL takes the HTML as is, without the
        // percent-encoding loadData needs.
        content.loadDataWithBaseURL(null, contentStr == null ? "" : contentStr, "text/html", "UTF-8", null);
        String imgUrl = getIntent().getStringExtra("imgUrl");
        // With no image URL no load starts and the image view keeps the visibility the layout
        // gives it.
        if (!TextUtils.isEmpty(imgUrl)) {
            img.setVisibility(View.VISIBLE);
            GlideUtil.getInstance().loadImage(this, img, imgUrl, true);
        }
    }
}
