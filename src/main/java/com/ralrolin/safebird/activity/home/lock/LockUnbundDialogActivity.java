/*
 * Confirmation dialog that hands the "id" extra back to the caller with RESULT_OK when confirmed.
 * Cancelling finishes without setting a result, so the caller gets the default cancelled result.
 */
package com.ralrolin.safebird.activity.home.lock;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;

public class LockUnbundDialogActivity extends XiaoFundBaseActivity {

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.lock_unbund_dialog;
    }

    @OnClick(R.id.mine_address_manage_cancel)
    void cancel(){
        finish();
    }

    @OnClick(R.id.mine_address_manage_delete)
    void submit(){

        Intent intent = new Intent();
        intent.putExtra("id",getIntent().getStringExtra("id"));
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void initView() {
        super.initView();

        Window window = getWindow();
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is 80 % of the display, e.g. 1080 px * 2 / 2.5 = 864 px.
        layoutParams.width = (int) (point.x * 2 / 2.5);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

    }

}
