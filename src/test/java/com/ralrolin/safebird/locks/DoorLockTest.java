package com.ralrolin.safebird.locks;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrolin.devices.HlsDoorLock;
import com.ralrolin.frame.application.FrameApplication;
import com.ralrolin.frame.base.RxBaseActivity;
import com.ralrolin.library.base.SharedPreference;
import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.home.lock.DoorLockManagerActivity;
import com.ralrolin.safebird.bean.Login;
import com.ralrolin.safebird.util.MD5Util;
import com.ralrolin.server.Locks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoorLockTest {

    private Host host;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        host = new Host();
        // The app's services are bound as the system binds them (created, onBind with the app's intent).
        System.setProperty("robolectric.bindRealServices", "true");
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.bindRealServices");
        host.stop();
    }

    /** Signs the member in as the login screen leaves it: the Login bean with the server's token, and the phone. */
    private void login(String phone) {
        JsonObject member = host.server.member(phone);
        member.addProperty("Token", UUID.randomUUID().toString());
        Login login = new Login();
        login.setToken(member.get("Token").getAsString());
        login.setMemberId(member.get("MemberId").getAsString());
        login.setNickName(member.get("NickName").getAsString());
        RxBaseActivity.putBean(app, "loginResult", login);
        SharedPreference.getInstance(app, FrameApplication.getInstance().getSharePreferenceName()).putString("USERNAME", phone);
    }

    private static boolean shows(Activity screen, String text) {
        return Host.texts(screen.getWindow().getDecorView()).contains(text);
    }

    /** The lock list's page that shows this lock name. */
    private static View page(Activity list, String name) throws Exception {
        final ViewPager pager = list.findViewById(R.id.viewpager);
        final View[] page = new View[1];
        Host.waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                TextView title = pager.getChildAt(i).findViewById(R.id.door_lock_item_name);
                if (title != null && name.equals(title.getText().toString())) {
                    page[0] = pager.getChildAt(i);
                }
            }
            return page[0] != null;
        });
        return page[0];
    }

    /** Waits until from starts a screen for a result, starts it, and returns both. */
    private static Object[] startedForResult(Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        Host.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return new Object[]{started[0], Host.start(started[0])};
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void result(Activity to, Object[] started) throws Exception {
        Activity screen = (Activity) started[1];
        Host.waitFor(screen::isFinishing);
        shadowOf(to).receiveResult((Intent) started[0], shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static void type(Activity screen, int codeView, String digits) {
        ((EditText) screen.findViewById(codeView).findViewById(R.id.et)).setText(digits);
    }

    private Activity lockList() throws Exception {
        return Host.start(new Intent(app, DoorLockManagerActivity.class));
    }

    @Test
    public void openALockWithItsPassword() throws Exception {
        HlsDoorLock lock = new HlsDoorLock("a-8001", "C0:00:00:00:80:01", 0x3C, 0xA5, "123456");
        login("13800000001");
        Activity list = lockList();
        page(list, "家门").findViewById(R.id.door_lock_item_open_door).performClick();
        Object[] input = startedForResult(list);
        type((Activity) input[1], R.id.input_open_door_password_code_view, "123456");
        result(list, input);

        Host.waitFor(() -> lock.opened() == 1);
        final JsonObject stored = Locks.lock(host.server, "a-8001");
        Host.waitFor(() -> stored.getAsJsonArray("Records").size() == 14);
        JsonObject record = stored.getAsJsonArray("Records").get(13).getAsJsonObject();
        assertEquals("13800000001", record.get("Tel").getAsString());
        assertEquals("1", record.get("StatusId").getAsString());
    }

    @Test
    public void bindANewLock() throws Exception {
        new HlsDoorLock("a-8001", "C0:00:00:00:80:01", 0x3C, 0xA5, "123456");
        HlsDoorLock lock = new HlsDoorLock("a-9001", "C0:00:00:00:90:01", 0x07, 0xE1, null);
        login("13800000001");
        Activity list = lockList();
        page(list, "家门");
        list.findViewById(R.id.door_lock_manager_add).performClick();
        Object[] add = startedForResult(list);
        final ListView found = ((Activity) add[1]).findViewById(R.id.listView);
        Host.waitFor(() -> found.getChildCount() > 0);
        // Only the lock that isn't bound yet is offered.
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("a-9001", ((TextView) found.getChildAt(0).findViewById(R.id.door_lock_control_name)).getText().toString());
        found.getChildAt(0).findViewById(R.id.door_lock_control_connect).performClick();

        // After the handshake the service asks for the admin password.
        Activity password = Host.next((Activity) add[1]);
        type(password, R.id.set_open_door_password_codeview, "246810");
        result(list, add);
        page(list, "a-9001");
        assertEquals("246810", lock.password());
        assertEquals(MD5Util.md5("246810"), Locks.lock(host.server, "a-9001").get("OpenDoorWord").getAsString());
    }
}
