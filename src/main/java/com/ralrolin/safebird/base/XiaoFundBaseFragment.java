/*
 * Base fragment that mirrors the activity base. It binds ButterKnife when attached, builds device
 * and version headers, checks for a stored login token with an optional snackbar, and opens the
 * login screen. The Unbinder created in onAttach is released in onDestroy.
 */
package com.ralrolin.safebird.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralrolin.frame.base.RxBaseFragment;
import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.frame.utils.Util;
import com.ralrolin.safebird.activity.login.LoginActivity;
import com.ralrolin.safebird.bean.Login;
import com.ralrolin.safebird.rest.ApiManagerService;

import java.util.HashMap;

public class XiaoFundBaseFragment extends RxBaseFragment {
    protected ApiManagerService apiManagerService;
    protected Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        unbinder = ButterKnife.bind(getActivity());
    }

    /**
     * Unlike the activity version, no token or systemType is added; call it only while attached,
     * because the app version is read through getActivity().
     */
    protected HashMap<String, String> getDefaultHeader() {
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("device", "android");
        map.put("version", Util.getVersion(getActivity()));
        return map;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed without ever being attached.
        if (unbinder != null) unbinder.unbind();
        apiManagerService = null;
    }

    public boolean isLogin() {
        boolean login = false;
        Login loginResult = (Login) getBean(getActivity(), "loginResult");
        if (loginResult != null && !TextUtils.isEmpty(loginResult.getToken()))
            login = true;
        else
            SnackBarUtil.show(getActivity(),"登录后才能使用此功能");
        return login;
    }

    /**
     * Same test as isLogin(), but with isToast false it checks silently and returns false without
     * any snackbar.
     */
    public boolean isLogin(boolean isToast) {
        boolean login = false;
        Login loginResult = (Login) getBean(getActivity(), "loginResult");
        if (loginResult != null && !TextUtils.isEmpty(loginResult.getToken()))
            login = true;
        else if(isToast)
            SnackBarUtil.show(getActivity(),"登录后才能使用此功能");
        return login;
    }

    public void toLoginActivity() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("action", "nothing");
        startActivity(intent);
    }
}
