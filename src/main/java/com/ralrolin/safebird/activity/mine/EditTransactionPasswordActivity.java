/*
 * Runs a three-step change of the transaction password: enter the old code, enter a new code, then
 * repeat the new code. Each step is an EditTextCodeView inside its own LinearLayout. The
 * input-complete listeners move forward by switching which layout is visible. The toolbar back
 * button and the hardware back key move one step backward using that same visibility state. Once
 * the confirmation matches, the old and new codes go to the server in one request, and the
 * activity closes with RESULT_OK on success.
 */
package com.ralrolin.safebird.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.views.EditTextCodeView;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.MD5Util;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 编辑交易密码
 */
public class EditTransactionPasswordActivity extends XiaoFundBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The step handlers show one of layout1, layout2 and layout3 and hide the others, so the
     * visible layout is the only record of the current step.
     */
    @BindView(R.id.edit_transaction_password_layout1)
    LinearLayout layout1;
    @BindView(R.id.edit_transaction_password_layout2)
    LinearLayout layout2;
    @BindView(R.id.edit_transaction_password_layout3)
    LinearLayout layout3;
    @BindView(R.id.edit_transaction_password_code_view1)
    EditTextCodeView editTextCodeView1;
    @BindView(R.id.edit_transaction_password_code_view2)
    EditTextCodeView editTextCodeView2;
    @BindView(R.id.edit_transaction_password_code_view3)
    EditTextCodeView editTextCodeView3;

    @OnClick(R.id.toolbar_back)
    void back() {
        if (layout3.getVisibility() == View.VISIBLE) {
            layout3.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            // Both the new code and its confirmation are cleared, so going back from the confirm
            // step means typing the new code again.
            editTextCodeView2.clearEditText();
            editTextCodeView3.clearEditText();
        } else if (layout2.getVisibility() == View.VISIBLE) {
            layout2.setVisibility(View.GONE);
            layout1.setVisibility(View.VISIBLE);
            // Returning to the first step clears all three views, so every code has to be entered
            // again.
            editTextCodeView1.clearEditText();
            editTextCodeView3.clearEditText();
            editTextCodeView2.clearEditText();
        } else {
            finish();
        }
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.edit_transaction_password;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // The old code is not checked here; it is only checked by the server when it arrives
        // together with the new code in updDealPassWord.
        editTextCodeView1.setInputCompleteListener(new EditTextCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {//旧的密码随新密码一起提交，由服务器判断是否正确
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.GONE);
                // Focus goes to the inner field with id et, so the next key presses land in the
                // new-code view.
                editTextCodeView2.findViewById(R.id.et).requestFocus();
            }

            @Override
            public void deleteContent(boolean isDelete) {

            }
        });
        editTextCodeView2.setInputCompleteListener(new EditTextCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {//去判断新设置的密码跟原来的一样
                // If the new code equals the old one, the flow stays on the second step and shows
                // a message; the user has to delete and retype.
                if (editTextCodeView1.getEditContent().equals(editTextCodeView2.getEditContent())) {
                    SnackBarUtil.show(EditTransactionPasswordActivity.this, "新设置的密码不能和原来的旧密码相同");
                } else {
                    layout1.setVisibility(View.GONE);
                    layout2.setVisibility(View.GONE);
                    layout3.setVisibility(View.VISIBLE);
                    editTextCodeView3.findViewById(R.id.et).requestFocus();
                }
            }

            @Override
            public void deleteContent(boolean isDelete) {

            }
        });
        editTextCodeView3.setInputCompleteListener(new EditTextCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {//去判断两次输入密码是否一致
                // A mismatch leaves the confirm step open with a message; only matching codes are
                // sent.
                if (editTextCodeView3.getEditContent().equals(editTextCodeView2.getEditContent())) {
                    Map<String, Object> params = new HashMap<>();
                    // The new code is sent as entered, while the old code is passed through
                    // MD5Util.md5 first.
                    params.put("NewPassWord", editTextCodeView3.getEditContent().toString());
                    params.put("OldPassWord", MD5Util.md5(editTextCodeView1.getEditContent()));
                    updDealPassWord(params);
                } else {
                    SnackBarUtil.show(EditTransactionPasswordActivity.this, "两次密码输入不一致");
                }
            }

            @Override
            public void deleteContent(boolean isDelete) {

            }
        });
    }

    void updDealPassWord(Map<String, Object> params) {
        // Builds a new ApiManagerService with the default header on every call, then posts the
        // body on the io scheduler and handles the reply on the main thread.
        RequestBody body = RequestBodyUtil.getRequest(params, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.updDealPassWord(body)
                .compose(this.<Result<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RalroLinObserverWrapper<Result>(this, this, true, null) {
            @Override
            public void onSuccess(Result response) {
                SnackBarUtil.show(EditTransactionPasswordActivity.this, "操作成功");
                // RESULT_OK lets the screen that opened this one know the password changed before
                // finish() closes it.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//监听返回键
        // Handles the hardware back key the same way back() handles the toolbar button.
        if (keyCode == event.KEYCODE_BACK) {
            if (layout3.getVisibility() == View.VISIBLE) {
                layout3.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                editTextCodeView3.clearEditText();
                editTextCodeView2.clearEditText();
                // Returning true consumes the key, so the activity stays open and only the step
                // changes.
                return true;
            } else if (layout2.getVisibility() == View.VISIBLE) {
                layout2.setVisibility(View.GONE);
                layout1.setVisibility(View.VISIBLE);
                editTextCodeView1.clearEditText();
                editTextCodeView3.clearEditText();
                editTextCodeView2.clearEditText();
                return true;
            }
        }
        // On the first step, or for any other key, the default handling applies, which for back
        // closes the activity.
        return super.onKeyDown(keyCode, event);
    }
}
