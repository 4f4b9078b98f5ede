package com.ralrolin.safebird.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.ralrolin.frame.base.RxBaseActivity;
import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.activity.MainActivity;
import com.ralrolin.safebird.bean.Login;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the home area's tests do often: sign a member in, read the settings, open the main screen. */
class Steps {

    static SharedPreferences prefs() {
        // These are the app's settings file, "safebird", which the tests read and write directly.
        return RuntimeEnvironment.getApplication().getSharedPreferences("safebird", Context.MODE_PRIVATE);
    }

    static Intent launcher() {
        // This is the package's launcher intent, the same intent that starts the splash.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Signs the member in as a finished login leaves it: a server token and the stored Login. */
    static void signIn(Host host, String phone) {
        Login login = new Login();
        // The server's lock is held while the member's record changes and while the token is
        // copied from it.
        synchronized (host.server) {
            JsonObject member = host.server.member(phone);
            // The server and the stored Login get the same token, "token-" plus the phone.
            member.addProperty("Token", "token-" + phone);
            login.setToken("token-" + phone);
            login.setMemberId(member.get("MemberId").getAsString());
        }
        // The Login is stored app-wide under "loginResult", where screens look for the signed-in
        // member.
        RxBaseActivity.putBean(RuntimeEnvironment.getApplication(), "loginResult", login);
    }

    /** A field of the member as the server holds it ("" when absent). */
    static String field(Host host, String phone, String key) {
        synchronized (host.server) {
            JsonObject member = host.server.member(phone);
            // An absent field reads as "", so callers compare strings without a null check.
            return member.has(key) ? member.get(key).getAsString() : "";
        }
    }

    /** A notice of the given type, title and style, as the server lists them. */
    static JsonObject message(String typeId, String title, String styleId) {
        JsonObject message = new JsonObject();
        message.addProperty("TypeId", typeId);
        message.addProperty("Title", title);
        message.addProperty("Tip", title + "，详见内容");
        message.addProperty("PushContent", "<p>" + title + "</p>");
        // Every notice gets the same fixed date, so the server's order alone decides the list's
        // order.
        message.addProperty("CreateDate", "2026-12-05 10:00:00");
        message.addProperty("StyleId", styleId);
        message.addProperty("ImgUrl", "");
        return message;
    }

    static void addMessage(Host host, JsonObject message) {
        synchronized (host.server) {
            // The notice is appended after the server's own notices, under the server's lock.
            host.server.data.getAsJsonArray("messages").add(message);
        }
    }

    static MainActivity main() {
        // setup() runs the activity through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static boolean shows(Activity screen, String text) {
        // Every text in the window's view tree is searched, dialogs laid over it excepted.
        return Host.texts(screen.getWindow().getDecorView()).contains(text);
    }
}
