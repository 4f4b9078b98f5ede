/*
 * Resets a transaction password in three steps shown one at a time in the same layout: phone and
 * SMS code, then the new password, then the password again. getCode checks the phone and requests
 * an SMS, which starts a 60-second countdown on the button. next checks phone and code and reveals
 * layout2. Filling editTextCodeView2 reveals layout3, and filling that one compares both entries
 * and, if they match, posts the new password with the code through updDealPassWord. The toolbar
 * back button and the back key step backwards through the same states and close the screen only
 * from the first step.
 */
package com.ralrolin.safebird.activity.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.library.utils.MD5Util;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.views.EditTextCodeView;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;
import com.ralrolin.safebird.util.ValidateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class ResetTransactionPasswordActivity extends XiaoFundBaseActivity {

    @BindView(R.id.reset_transaction_password_phone_layout)
    LinearLayout phoneLayout;
    @BindView(R.id.reset_transaction_password_phone)
    EditText phone;
    @BindView(R.id.reset_transaction_password_code)
    EditText code;
    @BindView(R.id.reset_transaction_password_get_code)
    TextView getCode;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Which of layout3 and layout2 is visible marks the current step, so they are checked from
     * last to first. Going back from either password step clears both code views, so the passwords
     * must be typed again. onKeyDown repeats this logic, and the two must be changed together.
     */
    @OnClick(R.id.toolbar_back)
    void back() {
        if (layout3.getVisibility() == View.VISIBLE){
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.GONE);
            editTextCodeView2.clearEditText();
            editTextCodeView3.clearEditText();
        }else if (layout2.getVisibility() == View.VISIBLE){
            phoneLayout.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            editTextCodeView2.clearEditText();
            editTextCodeView3.clearEditText();
        }else {
            finish();
        }
    }
    @BindView(R.id.edit_transaction_password_layout2)
    LinearLayout layout2;
    @BindView(R.id.edit_transaction_password_layout3)
    LinearLayout layout3;
    @BindView(R.id.edit_transaction_password_code_view2)
    EditTextCodeView editTextCodeView2;
    @BindView(R.id.edit_transaction_password_code_view3)
    EditTextCodeView editTextCodeView3;

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.reset_transaction_password;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // Fills the phone field from the "phone" extra. The field stays editable, and its value is
        // checked again before each use.
        String phoneStr = getIntent().getStringExtra("phone");
        phone.setText(phoneStr);
        // Completing the first password hides the phone step and layout2 and shows layout3. It
        // then moves focus to the inner EditText (id et) of the second code view so typing
        // continues there.
        editTextCodeView2.setInputCompleteListener(new EditTextCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                phoneLayout.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.VISIBLE);
                View editText = editTextCodeView3.findViewById(R.id.et);
                editText.requestFocus();


            }

            @Override
            public void deleteContent(boolean isDelete) {

            }
        });
        editTextCodeView3.setInputCompleteListener(new EditTextCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // The code sent is read from the code field at this moment, not at the time next
                // was pressed.
                if (editTextCodeView3.getEditContent().equals(editTextCodeView2.getEditContent())) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("NewPassWord", editTextCodeView3.getEditContent().toString());
                    params.put("Code", code.getText().toString());
                    updDealPassWord(params);
                } else {
                    // On a mismatch only a message is shown and both views keep their content. The
                    // user steps back to type the passwords again.
                    SnackBarUtil.show(ResetTransactionPasswordActivity.this, "两次密码输入不一致");
                }

            }

            @Override
            public void deleteContent(boolean isDelete) {

            }
        });
    }

    /**
     * Counts 60 seconds in 1-second ticks. Each tick disables the button and shows the seconds
     * left by integer division, so 45,300 ms left shows 45. The null checks cover ticks that come
     * after getCode has been cleared.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (getCode != null) {
                getCode.setClickable(false);
                getCode.setText("请等待" + millisUntilFinished / 1000 + "秒");
            }
        }

        @Override
        public void onFinish() {
            if (getCode != null) {
                getCode.setText("获取验证码");
                getCode.setClickable(true);
            }
        }
    };
    @OnClick(R.id.reset_transaction_password_get_code)
    void getCode() {
        // Unlike next, this trims the number before checking and sending it.
        String phoneStr = phone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            SnackBarUtil.show(this, "手机号码不能为空");
        } else if (!ValidateUtil.isPhoneNumber(phoneStr)) {
            SnackBarUtil.show(this, "手机号码不合法");
        } else {
            getCode(phoneStr);
        }
    }

    private void getCode(final String phone) {
        HashMap<String, String> arrayMap = new HashMap<>();
        arrayMap.put("TypeId", "2");
        // The number itself is sent with TypeId "2" and a Token. The Token is the MD5 hex of the
        // phone followed by a fixed suffix.
        arrayMap.put("Token", MD5Util.encode2hex(phone + "TOKEN_SALT_PLACEHOLDER"));
        arrayMap.put("Tel", phone);
        final RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.getCode(requestBody).compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        SnackBarUtil.show(ResetTransactionPasswordActivity.this, "获取验证码成功,请注意查收短信验证码");
                        // The countdown starts only after the server confirms, so a failed request
                        // leaves the button clickable.
                        countDownTimer.start();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super.onDestroy so that no tick runs on a destroyed
        // activity.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @OnClick(R.id.reset_transaction_password_bind_phone_next)
    void next() {
        // These values are not trimmed, unlike in getCode, so the raw text is what gets checked.
        String phoneStr = phone.getText().toString();
        String codeStr = code.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) {
            SnackBarUtil.show(this, "请输入手机号");
        } else if (TextUtils.isEmpty(codeStr)) {
            SnackBarUtil.show(this, "请输入验证码");
        } else if (!ValidateUtil.isPhoneNumber(phoneStr)) {
            SnackBarUtil.show(this, "手机号码不合法");
        } else {
            // Shows only layout2 and focuses the inner field of the first password view. Nothing
            // is sent to the server at this step.
            phoneLayout.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.GONE);
            View editText = editTextCodeView2.findViewById(R.id.et);
            editText.requestFocus();

        }
    }

    /**
     * params must already hold NewPassWord and Code, as built in the second listener. On success
     * the screen reports RESULT_OK and closes.
     */
    void updDealPassWord(Map<String, Object> params) {
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        apiManagerService.updDealPassWord(requestBody).compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper(this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        SnackBarUtil.show(ResetTransactionPasswordActivity.this, "操作成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts as true, so any key pressed while a password step is visible is consumed and only
        // moves back one step. Only from the phone step does the event reach super, which can
        // finish the activity.
        boolean bor = true;
        if (layout3.getVisibility() == View.VISIBLE){
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.GONE);
            editTextCodeView2.clearEditText();
            editTextCodeView3.clearEditText();
        }else if (layout2.getVisibility() == View.VISIBLE){
            phoneLayout.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            editTextCodeView2.clearEditText();
            editTextCodeView3.clearEditText();
        }else {
            bor = super.onKeyDown(keyCode, event);
        }
        return bor;
    }
}
