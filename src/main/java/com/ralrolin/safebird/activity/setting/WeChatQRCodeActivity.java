/*
 * Shows a QR code image built from the string in the launching intent's "code" extra, under a
 * toolbar with no title text, with a back view that just finishes the screen. The layout id comes
 * from setContentView, and initView then uses the bound toolbar and image view.
 */
package com.ralrolin.safebird.activity.setting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.util.QRCodeUtil;

/**
 * Description: 微信服务号二维码, drawn from the extra "code" (ContactServiceActivity).
 */
public class WeChatQRCodeActivity extends XiaoFundBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.wechat_qr_code_img)
    ImageView qrCodeImg;

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.wechat_qr_code;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // A missing or empty extra leaves the image view as the layout defines it, and no bitmap
        // is generated.
        String code = getIntent().getStringExtra("code");
        if (!TextUtils.isEmpty(code)) {
            Bitmap bitmap = QRCodeUtil.encodeAsBitmap(code);
            qrCodeImg.setImageBitmap(bitmap);
        }
    }
}
