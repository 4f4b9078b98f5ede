package com.ralrolin.safebird.gates;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrolin.frame.base.RxBaseActivity;
import com.ralrolin.library.base.SharedPreference;
import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.application.MyConstant;
import com.ralrolin.safebird.bean.Login;

import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the gate tests share: residents signed in through the server replacement, server calls a
 * test makes as a resident to set the scene, and the phone's Bluetooth, location and started
 * services.
 */
class Community {

    /**
     * Phone numbers double as user names. The owner has houses and manages gates; the neighbour
     * manages none.
     */
    static final String OWNER = "13800000001";
    static final String NEIGHBOUR = "13800000002";

    private final Host host;

    Community(Host host) {
        this.host = host;
    }

    /** Logs phone in at the server with the SMS code it sent (a new phone becomes a member) and keeps the login as the app does. */
    Login signIn(String phone) throws Exception {
        // The code must be requested first, since lastSms returns the code the server sent to this
        // phone.
        call("getCode", json("TypeId", "1", "Tel", phone));
        JsonObject body = new JsonObject();
        body.addProperty("UserName", phone);
        body.addProperty("Code", host.server.lastSms(phone));
        Login login = new Gson().fromJson(call("login", body), Login.class);
        Application app = RuntimeEnvironment.getApplication();
        // Kept both as the login bean and as the stored user name. Each sign-in overwrites both,
        // so the app acts as the last member signed in.
        RxBaseActivity.putBean(app, MyConstant.Bean.LOGIN, login);
        SharedPreference.getInstance(app, MyConstant.CommonField.SHAREDPREFERENCES_NAME).putString("USERNAME", phone);
        return login;
    }

    /** One server call as the member who owns token; returns its Result, fails on a refusal. */
    JsonObject callAs(String token, String path, JsonObject body) throws Exception {
        // Token is written into the caller's body, so a body reused for another member carries the
        // last token.
        body.addProperty("Token", token);
        return call(path, body);
    }

    private JsonObject call(String path, JsonObject body) throws Exception {
        Request request = new Request.Builder().url(host.server.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build();
        // Try-with-resources closes the response. A Code other than 1 is a refusal and fails the
        // test with the server's message.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject reply = new JsonParser().parse(response.body().string()).getAsJsonObject();
            if (reply.get("Code").getAsInt() != 1) {
                throw new AssertionError(path + ": " + reply.get("Message").getAsString());
            }
            // A Result that is missing, or is not an object, gives null, so chained reads on it
            // throw.
            return reply.has("Result") && reply.get("Result").isJsonObject() ? reply.getAsJsonObject("Result") : null;
        }
    }

    /**
     * Takes keys and values in pairs and stores each value as a string. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    static JsonObject json(String... keysAndValues) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return json;
    }

    /** The phone's Bluetooth LE (present) switched on or off, and its location services. */
    static void phone(boolean bluetoothOn, boolean locationOn) {
        Application app = RuntimeEnvironment.getApplication();
        // LE support is declared on every call, so the app's feature check never depends on test
        // order.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are set together, so a check on either sees the same state.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, locationOn);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, locationOn);
    }

    /** Waits until the app starts a service and returns the intent it started it with. */
    static Intent startedService() throws Exception {
        final Intent[] started = new Intent[1];
        // The array lets the lambda hand back the intent. Each call takes one started service, so
        // the next call waits for a new start.
        Host.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        return started[0];
    }

    /** Whether the screen shows text now. */
    static boolean shows(Activity screen, String text) {
        return Host.texts(screen.getWindow().getDecorView()).contains(text);
    }
}
