package com.ralrolin.safebird.shop;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrolin.frame.base.RxBaseActivity;
import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.bean.Login;
import com.ralrolin.safebird.util.MD5Util;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The shop tests' part: a signed-in member of the server replacement, with what issue 7's screens
 * would have given it (addresses, a transaction password) put straight into its data.
 */
class Shopper {

    final Host host;
    final JsonObject member;

    Shopper(String phone) throws Exception {
        this(phone, new Host());
    }

    Shopper(String phone, Host host) {
        this.host = host;
        member = host.server.member(phone);
        member.addProperty("Token", "token-" + phone);
        Login login = new Login();
        login.setToken("token-" + phone);
        login.setMemberId(member.get("MemberId").getAsString());
        RxBaseActivity.putBean(RuntimeEnvironment.getApplication(), "loginResult", login);
    }

    Shopper withAddress(String id, String recipients, boolean isDefault) {
        if (!member.has("Addresses")) {
            member.add("Addresses", new JsonArray());
        }
        JsonObject address = new JsonObject();
        address.addProperty("Id", id);
        address.addProperty("Recipients", recipients);
        address.addProperty("Tel", "13900000000");
        address.addProperty("Province", "广东省");
        address.addProperty("City", "深圳市");
        address.addProperty("District", "南山区");
        address.addProperty("Addr", recipients + "路 1 号");
        address.addProperty("IsDefault", isDefault ? "1" : "0");
        member.getAsJsonArray("Addresses").add(address);
        return this;
    }

    Shopper addToCart(String id, String proId, String colorId, int count) {
        if (!member.has("Cart")) {
            member.add("Cart", new JsonArray());
        }
        JsonObject row = new JsonObject();
        row.addProperty("ID", id);
        row.addProperty("ProId", proId);
        row.addProperty("ColorId", colorId);
        row.addProperty("OrderNum", String.valueOf(count));
        member.getAsJsonArray("Cart").add(row);
        return this;
    }

    Shopper withPassword(String password) {
        member.addProperty("DealPassWord", MD5Util.md5(password));
        return this;
    }

    JsonArray orders() {
        return member.has("Orders") ? member.getAsJsonArray("Orders") : new JsonArray();
    }

    JsonArray cart() {
        return member.has("Cart") ? member.getAsJsonArray("Cart") : new JsonArray();
    }

    /** A tap, then what it posted runs (ButterKnife takes one tap per pass of the main looper). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    static boolean shows(View view, String text) {
        return Host.texts(view).contains(text);
    }

    static void waitShows(Activity screen, String text) throws Exception {
        Host.waitFor(() -> shows(screen, text));
    }
}
