/*
 * Shows a confirmation dialog for deleting an address. Cancel just closes it, while submit returns
 * RESULT_OK with the "id" extra the dialog was started with, and the caller acts on that id.
 */
package com.ralrolin.safebird.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;

public class AddressDelDialogActivity extends XiaoFundBaseActivity {

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.address_del_dialog;
    }

    @OnClick(R.id.address_del_dialog_cancel)
    void cancel() {
        finish();
    }

    @OnClick(R.id.address_del_dialog_submit)
    void submit() {
        Intent intent = new Intent();
        // Echoes back the id from the starting intent unchanged; if none was given, the extra is
        // null.
        intent.putExtra("id",getIntent().getStringExtra("id"));
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    protected void initView() {
        super.initView();
        Window window = getWindow();
        Point point = new Point();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        display.getSize(point);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width is 80% of the screen: point.x*2/2.5, e.g. 1080*2=2160, then /2.5=864 px, with
        // the double result truncated to int.
        attributes.width = (int) (point.x*2 / 2.5);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }
}
