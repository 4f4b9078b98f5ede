/*
 * Checks a typed door code against the "openDoorWord" extra by comparing that extra with the MD5
 * of the input. Its result code tells the caller what happened. On a match it returns RESULT_OK
 * with the plain code in "openPassword"; on a mismatch it returns 0; when closed by the close
 * button or the back key it returns 2.
 */
package com.ralrolin.safebird.activity.home.lock;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.views.EditTextCodeView;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.util.MD5Util;

public class InputOpenDoorPasswordActivity extends XiaoFundBaseActivity {

    @BindView(R.id.input_open_door_password_code_view)
    EditTextCodeView codeView;

    @OnClick(R.id.close)
    void close(){
        setResult(2);
        finish();
    }

    private String target;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.input_open_door_password;
    }

    @Override
    protected void initView() {
        super.initView();

        // Stretches the window to the full display width, pins it to the bottom and lets its
        // height wrap its content, so the screen shows as a bottom panel.
        Window window = getWindow();
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = point.x ;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        final String openDoorWord = getIntent().getStringExtra("openDoorWord");
        codeView.setInputCompleteListener(new EditTextCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
               String editContent = codeView.getEditContent();
                // The extra holds a hash, so the typed code is hashed before the comparison. A
                // missing extra makes equals return false, so it counts as a wrong code.
                if (MD5Util.md5(editContent).equals(openDoorWord)){
                    Intent intent = new Intent();
                    intent.putExtra("openPassword",editContent);
                    setResult(RESULT_OK,intent);
                    finish();

                }else{
                    SnackBarUtil.show(InputOpenDoorPasswordActivity.this,"开门密码错误");
                    // A wrong code also closes the screen, with 0, so the caller has to relaunch
                    // it for another try.
                    setResult(0);
                    finish();
                }
            }

            @Override
            public void deleteContent(boolean isDelete) {

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Sets 2 before finishing so the caller can tell a back press apart from a wrong code,
        // which returns 0.
        if (keyCode == KeyEvent.KEYCODE_BACK){

            setResult(2);
            finish();
        }
        return super.onKeyDown(keyCode, event);

    }

}
