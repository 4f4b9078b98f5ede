/*
 * Shows an invoice image. initView reads the "mInvoiceUrl" extra, appends ".jpg", and has Glide
 * load the result into the image view; the back button closes the screen.
 */
package com.ralrolin.safebird.b2b.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;

/**
 * 发票查看
 */
public class LookInvoiceActivity extends XiaoFundBaseActivity {
    @BindView(R.id.iv)
    ImageView mIv;

    @Override
    protected int setContentView(final Bundle savedInstanceState) {
        return R.layout.activity_look_invoice;
    }

    @Override
    protected void initView() {
        super.initView();
        // If the extra is absent this is null, and the concatenation below yields "null.jpg".
        String mInvoiceUrl = getIntent().getStringExtra("mInvoiceUrl");
        Glide.with(this)
                .load(mInvoiceUrl + ".jpg")
                .into(mIv);
    }

    @OnClick({R.id.toolbar_back,R.id.toolbar_share})
    public void onViewClicked(View view) {
        // Only toolbar_back has a case here.
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
        }
    }
}
