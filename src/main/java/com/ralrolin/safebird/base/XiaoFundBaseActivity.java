/*
 * Base for the app's screens. It binds views and builds a Retrofit manager in initView, supplies
 * request header maps, checks for a stored login token and opens the login screen. On destroy it
 * releases the view bindings and the network references. Subclasses supply the layout through
 * setContentView, and the header and login helpers read preferences and stored beans provided by
 * the parent class.
 */
package com.ralrolin.safebird.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralrolin.frame.base.RxBaseActivity;
import com.ralrolin.frame.okhttp.RetrofitManager;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.safebird.activity.login.LoginActivity;
import com.ralrolin.safebird.bean.Login;
import com.ralrolin.safebird.rest.ApiManagerService;

import java.util.HashMap;

public abstract class XiaoFundBaseActivity extends RxBaseActivity {

    protected ApiManagerService apiManagerService;
    protected Unbinder unbinder;
    protected RetrofitManager retrofitManager;


    @Override
    abstract protected int setContentView(Bundle savedInstanceState);

    @Override
    protected void initView() {
        // ButterKnife binds against the activity's content view, so the layout must be set before
        // this runs; the Unbinder is kept so onDestroy can release it.
        unbinder = ButterKnife.bind(this);
        retrofitManager = RetrofitManager.getInstance(this, "https://interface.api-host.example/api/");
    }

    protected HashMap<String, String> getDefaultHeader() {
        HashMap<String, String> map = new HashMap<>();
        // A null or empty token leaves out the Authorization header; with token "abc" the map is
        // {Authorization=abc, systemType=11}.
        String userToken = sharedPreference.getString("TOKEN");
        if (!TextUtils.isEmpty(userToken)) {
            map.put("Authorization", userToken);
        }
        map.put("systemType", "11");
        return map;
    }

    /**
     * Same as getDefaultHeader() when isToken is true; with false the map holds only systemType,
     * even if a token is stored.
     */
    protected HashMap<String, String> getDefaultHeader(boolean isToken) {
        HashMap<String, String> map = new HashMap<>();
        if (isToken) {
            String userToken = sharedPreference.getString("TOKEN");
            if (!TextUtils.isEmpty(userToken)) {
                map.put("Authorization", userToken);
            }
        }
        map.put("systemType", "11");
        return map;
    }


    public boolean isLogin() {
        boolean login = false;
        // A stored object of another type makes this cast throw ClassCastException; a null result
        // or an empty token counts as logged out, and only then is the login-required snackbar
        // shown.
        Login loginResult = (Login) getBean(this, "loginResult");
        if (loginResult != null && !TextUtils.isEmpty(loginResult.getToken()))
            login = true;
        else
            SnackBarUtil.show(this, "登录后才能使用此功能");
        return login;
    }

    public void toLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("action", "nothing");
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
    	super.onDestroy();
		// The null check covers a destroy that happens before initView ran; unbinding drops the
		// view references held by the bound fields.
		if (unbinder != null) unbinder.unbind();
		apiManagerService = null;
		retrofitManager=null;
	}
}
