package com.ralrolin.safebird.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralrolin.frame.base.RxBaseActivity;
import com.ralrolin.safebird.application.MyConstant;
import com.ralrolin.safebird.bean.Login;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds the JSON body of a server call. A signed-in member's token goes along as Token, unless
 * the call sends a Token of its own (login and the SMS code).
 */
public class RequestBodyUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody getRequest(Map<String, ?> map, Context context) {
        // A copy, so adding Token never changes the caller's map.
        Map<String, Object> body = new HashMap<String, Object>(map);
        Login login = (Login) RxBaseActivity.getBean(context, MyConstant.Bean.LOGIN);
        // With no signed-in member, or an empty token, the body goes without Token.
        if (login != null && !TextUtils.isEmpty(login.getToken()) && !body.containsKey("Token")) {
            body.put("Token", login.getToken());
        }
        return RequestBody.create(JSON, new Gson().toJson(body));
    }
}
