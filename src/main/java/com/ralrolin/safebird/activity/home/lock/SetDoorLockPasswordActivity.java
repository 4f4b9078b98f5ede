/*
 * Screen with a code input that saves the entered code into the base-class preferences under
 * "temp_psd" once input is complete. It sets no activity result and stays open after saving; the
 * back icon closes it.
 */
package com.ralrolin.safebird.activity.home.lock;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.views.EditTextCodeView;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;

public class SetDoorLockPasswordActivity extends XiaoFundBaseActivity{

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.lock_password_code_view)
    EditTextCodeView editTextCodeView;

    @OnClick(R.id.img_back)
    void back(){
        finish();
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.set_door_lock_password;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        editTextCodeView.setInputCompleteListener(new EditTextCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {

                String password = editTextCodeView.getEditContent();
                // Each completed entry overwrites the previous "temp_psd" value, and nothing in
                // this screen reads it back.
                sharedPreference.putString("temp_psd",password);
            }

            @Override
            public void deleteContent(boolean isDelete) {

            }
        });
    }
}
