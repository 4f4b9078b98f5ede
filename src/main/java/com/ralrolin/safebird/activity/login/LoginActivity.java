/*
 * Handles phone-number login with an SMS verification code. The user first requests a code, which
 * starts a 60-second countdown that locks the request button, then submits phone and code. On
 * success the login bean and phone number are stored, a broadcast is sent and the screen closes.
 * The "target", "action" and "clear" intent extras decide where closing leads and whether stored
 * login data is wiped at start. Each request builds its own ApiManagerService and is bound to the
 * activity until destroy.
 */
package com.ralrolin.safebird.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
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
import com.ralrolin.safebird.activity.MainActivity;
import com.ralrolin.safebird.activity.UserProtocolActivity;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.Login;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;
import com.ralrolin.safebird.util.Utils;
import com.ralrolin.safebird.util.ValidateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

public class LoginActivity extends XiaoFundBaseActivity implements TextWatcher{

    @BindView(R.id.login_user_protocol)
    TextView toUserProtocol;
    @BindView(R.id.login_user_name)
    TextView userName;
    @BindView(R.id.login_code)
    TextView code;
    @BindView(R.id.login_get_code)
    TextView getCode;
    @BindView(R.id.login_clear)
    LinearLayout clearLayout;
    /**
     * Read from the intent in initView; when it equals "main", closing or pressing back opens
     * MainActivity before finishing.
     */
    private String target;
    /**
     * Read from the intent in initView; any value other than "nothing", including null, makes a
     * successful login open MainActivity.
     */
    private String action;

    @OnClick(R.id.login_user_protocol)
    void toUserProtocol(){
        Intent intent = new Intent(this, UserProtocolActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.login_close)
    void close(){
        if("main".equals(target)){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @OnClick(R.id.login)
    void login(){
        String userNameStr = userName.getText().toString();
        String codeStr = code.getText().toString();
        String uniqueId = Utils.getUniqueId(this);
        // The checks run in order and only the first failure is shown: empty phone, then empty
        // code, then invalid phone format. The request is sent only when all three pass.
        if(TextUtils.isEmpty(userNameStr)){
            SnackBarUtil.show(this, "请输入手机号");
        } else if(TextUtils.isEmpty(codeStr)){
            SnackBarUtil.show(this, "请输入验证码");
        } else if(!ValidateUtil.isPhoneNumber(userNameStr)) {
            SnackBarUtil.show(this, "手机号码不合法");
        }
        else{
            HashMap<String, Object> arrayMap = new HashMap<>();
            arrayMap.put("UserName", userNameStr);
            arrayMap.put("Code", codeStr);
            // The token is the hex MD5 of the phone number joined with a fixed suffix; getCode
            // builds its token the same way.
            arrayMap.put("Token", MD5Util.encode2hex(userNameStr + "TOKEN_SALT_PLACEHOLDER"));
            arrayMap.put("DeviceType", "ANDROID");
            arrayMap.put("DeviceCode", uniqueId);
            RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
            apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this)
                    .getRetrofit(getDefaultHeader()));
        // bindUntilEvent disposes the subscription on destroy, so onSuccess does not run against a
        // destroyed screen. The request runs on the io scheduler and its result is delivered on
        // the main thread.
        apiManagerService.login(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result<Login>>(this, this, true, null) {
                    @Override
                    public void onSuccess(Result<Login> response) {
                        Login login = response.getResult();
                        // Stores the login result under "loginResult" and remembers the phone
                        // number, so initView can prefill it on the next visit.
                        putBean(LoginActivity.this, "loginResult", login);
                        sharedPreference.putString("USERNAME", userNameStr);
                        if(!"nothing".equals(action)){
                            Intent intent = new Intent(LoginActivity.this,
                                    MainActivity.class);
                            startActivity(intent);
                        }
                        sendBroadcast(new Intent("com.ralrolin.safebird.upload.pushid"));
                        finish();
                    }
                });
        }
    }

    @OnClick(R.id.login_clear)
    void clear(){
        userName.setText("");
    }

    @OnClick(R.id.login_get_code)
    void getCode(){
        // Unlike login(), this trims the phone before validating, so surrounding spaces do not
        // block a code request.
        String phone = userName.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            SnackBarUtil.show(this, "手机号码不能为空");
        } else if(!ValidateUtil.isPhoneNumber(phone)){
            SnackBarUtil.show(this, "手机号码不合法");
        } else{
            getCode(phone);
        }
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.login;
    }

    @Override
    protected void initView() {
        super.initView();
        // Html.fromHtml renders the u tag, so the protocol link text appears underlined.
        toUserProtocol.setText(Html.fromHtml("<u>安全鸟用户协议</u>"));
        target = getIntent().getStringExtra("target");
        userName.addTextChangedListener(this);
        // A phone number saved by an earlier successful login is prefilled, and focus moves to the
        // code field because only the code is left to type.
        String userNameStr = sharedPreference.getString("USERNAME");
        if(!TextUtils.isEmpty(userNameStr)) {
            userName.setText(userNameStr);
            code.setFocusable(true);
            code.setFocusableInTouchMode(true);
            code.requestFocus();
        }
        action = getIntent().getStringExtra("action");
        // With "clear" set to true, the stored login result and door list are overwritten with an
        // empty Login and an empty list.
        boolean clear = getIntent().getBooleanExtra("clear", false);
        if(clear){
            putBean(this, "loginResult", new Login());
            putBean(this, "doorList", new ArrayList<>());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters this edit inserted, not the field length. Typing or
        // pasting therefore shows the clear button, and an edit that only removes characters hides
        // it.
        if(count > 0)
            clearLayout.setVisibility(View.VISIBLE);
        else
            clearLayout.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void getCode(String phone){
        HashMap<String, String> arrayMap = new HashMap<>();
        arrayMap.put("TypeId", "1");
        arrayMap.put("Token", MD5Util.encode2hex(phone + "TOKEN_SALT_PLACEHOLDER"));
        arrayMap.put("Tel", phone);
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, this);
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this)
                .getRetrofit(getDefaultHeader()));
        // The countdown starts only from onSuccess, so a failed request leaves the button
        // clickable.
        apiManagerService.getCode(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result>(this, this, true, null) {
            @Override
            public void onSuccess(Result response) {
                SnackBarUtil.show(LoginActivity.this, "获取验证码成功,请注意查收短信验证码");
                countDownTimer.start();
            }
        });
    }

    /**
     * Runs 60 s with 1 s ticks. Each tick disables the code button and shows the whole seconds
     * left, e.g. 42,300 ms left shows 42. onFinish restores the label and makes the button
     * clickable again. The null checks cover ticks that arrive after unbind has cleared getCode.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if(getCode != null) {
                getCode.setClickable(false);
                getCode.setText(("请等待" + millisUntilFinished / 1000 + "秒"));
            }
        }

        @Override
        public void onFinish() {
            if(getCode != null) {
                getCode.setText("获取验证码");
                getCode.setClickable(true);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled the same way as close(): MainActivity opens when target is "main", then
        // the activity finishes.
        if(keyCode == KeyEvent.KEYCODE_BACK) {//监控/拦截
            if("main".equals(target)){
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            finish();
        }
        // Returns true for every key, so no key event reaches the default onKeyDown handling.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks and onFinish after the activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
