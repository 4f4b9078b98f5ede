/*
 * Displays one code entry as a QR image together with its house description. initView reads the
 * serialized entry from the launching intent, encodes its code string into a bitmap with
 * QRCodeUtil, and puts that bitmap and the house text into the bound views. The toolbar back
 * button just closes the screen.
 */
package com.ralrolin.safebird.activity.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.CodeInfo;
import com.ralrolin.safebird.util.QRCodeUtil;

public class OwnerQRCodeDetailActivity extends XiaoFundBaseActivity {


    @OnClick(R.id.toolbar_back)
    void back(){
        finish();

    }

    @BindView(R.id.owner_qr_code_detail_img)
    ImageView qrCodeImg;

    @BindView(R.id.owner_qr_code_detail_location)
    TextView location;

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.owner_qr_code_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        // The launching intent must carry a CodeInfo.InfoListBean under the key "item"; without it
        // item is null and the next line throws.
        CodeInfo.InfoListBean item = (CodeInfo.InfoListBean) getIntent().getSerializableExtra("item");
        Bitmap bitmap = QRCodeUtil.encodeAsBitmap(item.getCode());
        qrCodeImg.setImageBitmap(bitmap);
        location.setText(item.getHouseInfo());

    }


}
