/*
 * Runs the settings screen: the toolbar back button closes it, four rows each open another screen
 * through a plain Intent, and the exit button logs the user out. Logout reads the stored login
 * bean and posts its member id to the server. On either success or failure it clears the stored
 * login and door list, then restarts at the login screen in a fresh task. A caller can hide the
 * exit button by passing the boolean extra goneExit.
 */
package com.ralrolin.safebird.activity.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.result.Result;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.login.LoginActivity;
import com.ralrolin.safebird.activity.setting.AboutActivity;
import com.ralrolin.safebird.activity.setting.ContactServiceActivity;
import com.ralrolin.safebird.activity.setting.GuideToUseActivity;
import com.ralrolin.safebird.activity.setting.VersionActivity;
import com.ralrolin.safebird.base.XiaoFundBaseActivity;
import com.ralrolin.safebird.bean.Login;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.ralrolin.safebird.rest.ApiManagerService;
import com.ralrolin.safebird.util.RequestBodyUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * The base class supplies the layout-id hook, getBean and putBean, getDefaultHeader and the
 * apiManagerService field that loginOut relies on.
 */
public class SettingActivity extends XiaoFundBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.setting_exit)
    Button exit;
    @Override
    protected int setContentView(Bundle savedInstanceState) {
        // Returns only the layout resource id; savedInstanceState is not used here.
        return R.layout.setting;
    }

    @Override
    protected void initView() {
        super.initView();
        setSupportActionBar(toolbar);
        // Clears the action bar title, which would otherwise show a default title above the
        // toolbar content.
        getSupportActionBar().setTitle("");
        // A missing extra reads as false, so the exit button stays visible unless a caller
        // explicitly asks to hide it.
        boolean goneExit = getIntent().getBooleanExtra("goneExit", false);
        if (goneExit) {
            //隐藏退出按钮
            exit.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.toolbar_back)
    void back(){
        finish();
    }

    @OnClick({R.id.setting_about})
    void toAbout() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.setting_version})
    void toVersion() {
        Intent intent = new Intent(this, VersionActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.setting_to_use_guide})
    void toUseGuide() {
        Intent intent = new Intent(this, GuideToUseActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.setting_contact_service})
    void toContactService() {
        Intent intent = new Intent(this, ContactServiceActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.setting_exit})
    void exit() {
        loginOut();
    }

    /*
   登出
    */
    void loginOut() {
        // The member id comes from the bean stored under loginResult, the same key that the logout
        // callbacks overwrite below.
        Login login = (Login) getBean(this, "loginResult");
        Map<String, Object> params = new HashMap<>();
        params.put("MemberID", login.getMemberId());
        // SourceId is sent as the fixed string 1 in every logout request.
        params.put("SourceId", "1");
        RequestBody requestBody = RequestBodyUtil.getRequest(params, this);
        // A new service is built on each call from the shared Retrofit instance with the default
        // headers, replacing the inherited field.
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(this).getRetrofit(getDefaultHeader()));
        // The call runs on the IO scheduler and delivers results on the main thread. The
        // subscription is disposed on DESTROY, so callbacks stop once this activity is destroyed.
        apiManagerService.loginOut(requestBody)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RalroLinObserverWrapper<Result>(SettingActivity.this, this, true, null) {
                    @Override
                    public void onSuccess(Result response) {
                        // Session state is cleared by overwriting both keys with an empty Login
                        // and an empty list rather than removing them.
                        putBean(SettingActivity.this, "loginResult", new Login());
                        putBean(SettingActivity.this, "doorList", new ArrayList<>());
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        intent.putExtra("target", "main");
                        // NEW_TASK together with CLEAR_TASK empties the current task, so pressing
                        // back on the login screen cannot return to settings or other signed-in
                        // screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFail(Result result) {
                        // Failure runs exactly the same cleanup as success, so the user is logged
                        // out locally even when the server reports a failed logout.
                        putBean(SettingActivity.this, "loginResult", new Login());
                        putBean(SettingActivity.this, "doorList", new ArrayList<>());
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        intent.putExtra("target", "main");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
    }

}
