/*
 * Collects a new door-opening code and delivers it by broadcast rather than as an activity result.
 * A completed entry is sent in a "com.ralrolin.safebird.door.password" broadcast under
 * "openPassword", then the screen closes. Leaving through the back icon or the back key sends a
 * "com.ralrolin.safebird.door.goneprogress" broadcast instead.
 */
package com.ralrolin.safebird.activity.home.lock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.views.EditTextCodeView;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;

/**
 * 设置开门密码
 */
public class SetOpenDoorPasswordActivity extends XiaoFundBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.set_open_door_password_codeview)
    EditTextCodeView editTextCodeView;

    @OnClick(R.id.img_back)
    void back(){
        Intent intent = new Intent("com.ralrolin.safebird.door.goneprogress");
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.set_open_door_password;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The broadcast is sent here, and super then handles the back key and closes the screen,
        // which matches what the back icon does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent("com.ralrolin.safebird.door.goneprogress");
            sendBroadcast(intent);
        }

        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        // Focuses the code view's inner "et" field so typing goes straight into the code input.
        editTextCodeView.findViewById(R.id.et).requestFocus();
        editTextCodeView.setInputCompleteListener(new EditTextCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                Intent intent = new Intent("com.ralrolin.safebird.door.password");
                // Restricting the broadcast to this app's package keeps the entered code from
                // reaching receivers in other apps.
                intent.setPackage(getPackageName());
                intent.putExtra("openPassword",editTextCodeView.getEditContent());
                sendBroadcast(intent);
                finish();
            }

            @Override
            public void deleteContent(boolean isDelete) {

            }
        });
    }
}
