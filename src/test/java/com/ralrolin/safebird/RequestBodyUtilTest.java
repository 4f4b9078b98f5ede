/*
 * Checks RequestBodyUtil.getRequest. The map becomes a JSON body of type application/json with
 * utf-8, and its lists and maps nest as JSON arrays and objects. A Token from the stored
 * loginResult is added once one exists. A Token already in the map is left as it is.
 */
package com.ralrolin.safebird;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralrolin.frame.base.RxBaseActivity;
import com.ralrolin.safebird.bean.Login;
import com.ralrolin.safebird.util.RequestBodyUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class RequestBodyUtilTest {

    /**
     * Writes the body into an okio Buffer and parses it with Gson. The content-type check sits
     * here, so every body this test builds is checked.
     */
    private static JsonObject json(RequestBody body) throws Exception {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        assertEquals("application/json; charset=utf-8", body.contentType().toString());
        return new Gson().fromJson(buffer.readUtf8(), JsonObject.class);
    }

    @Test
    public void bodyIsJsonOfTheMapAndCarriesTheSignedInMembersToken() throws Exception {
        Map<String, Object> map = new HashMap<>();
        map.put("PageIndex", 1);
        map.put("ImgList", Arrays.asList("a.jpg", "b.jpg"));
        Map<String, Object> row = new HashMap<>();
        row.put("ID", "7");
        map.put("InfoList", Collections.singletonList(row));

        // No Login has been stored in this test yet, so no Token key is added at all.
        assertFalse(json(RequestBodyUtil.getRequest(map, RuntimeEnvironment.getApplication())).has("Token"));

        Login login = new Login();
        login.setToken("member-token");
        // The Login is stored through the Application context, the same context getRequest is
        // given below.
        RxBaseActivity.putBean(RuntimeEnvironment.getApplication(), "loginResult", login);
        JsonObject body = json(RequestBodyUtil.getRequest(map, RuntimeEnvironment.getApplication()));
        assertEquals(1, body.get("PageIndex").getAsInt());
        assertEquals("b.jpg", body.getAsJsonArray("ImgList").get(1).getAsString());
        assertEquals("7", body.getAsJsonArray("InfoList").get(0).getAsJsonObject().get("ID").getAsString());
        // The stored Login's token is added beside the map's own keys, which come through
        // unchanged.
        assertEquals("member-token", body.get("Token").getAsString());

        // A call with a Token of its own (login, SMS code) keeps it.
        Map<String, String> loginMap = new HashMap<>();
        // The map's own Token ("phone-hash") is kept over the stored "member-token".
        loginMap.put("Token", "phone-hash");
        assertEquals("phone-hash", json(RequestBodyUtil.getRequest(loginMap, RuntimeEnvironment.getApplication())).get("Token").getAsString());
    }
}
