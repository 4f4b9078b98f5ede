/*
 * Exercises the door-lock screens and services end to end. HlsDoorLock devices answer over
 * Robolectric's Bluetooth LE shadows, the app's own services are bound, and the server's lock data
 * is read back through Locks.lock. Each test signs a member in with login, opens
 * DoorLockManagerActivity and finds a lock's page in its ViewPager by name, then drives the child
 * screens. A screen started for a result is handled as a pair: startedForResult captures the
 * intent and starts the screen, and result waits for that screen to finish before handing its code
 * and data back to the screen that started it.
 */
package com.ralrolin.safebird.locks;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.client.android.Intents;
import com.ralrolin.devices.HlsDoorLock;
import com.ralrolin.frame.application.FrameApplication;
import com.ralrolin.frame.base.RxBaseActivity;
import com.ralrolin.library.base.SharedPreference;
import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.MainActivity;
import com.ralrolin.safebird.activity.home.lock.DoorLockManagerActivity;
import com.ralrolin.safebird.activity.login.LoginActivity;
import com.ralrolin.safebird.bean.Login;
import com.ralrolin.safebird.ble.DoorLockBLEDevice;
import com.ralrolin.safebird.service.DoorLockBLEService;
import com.ralrolin.safebird.service.DoorLockService;
import com.ralrolin.safebird.util.MD5Util;
import com.ralrolin.safebird.util.lock.HLSTool;
import com.ralrolin.server.Locks;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoorLockTest {

    /**
     * A new Host is made for each test and stopped in tearDown.
     */
    private Host host;
    /**
     * The Robolectric application, used as the context for beans, preferences and intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        host = new Host();
        // The app's services are bound as the system binds them (created, onBind with the app's intent).
        System.setProperty("robolectric.bindRealServices", "true");
        // Bluetooth LE is reported as present and the adapter as on; a test that needs it off
        // switches the adapter after this.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        // Lets ButterKnife's click debouncing (static) re-enable clicks before the next test.
        shadowOf(Looper.getMainLooper()).idle();
        // The property is global to the JVM, so it is cleared to keep it from reaching later test
        // classes.
        System.clearProperty("robolectric.bindRealServices");
        host.stop();
    }

    /** Signs the member in as the login screen leaves it: the Login bean with the server's token, and the phone. */
    private void login(String phone) {
        JsonObject member = host.server.member(phone);
        // Each login gets a random token, written to the server's member and copied into the bean,
        // so both sides hold the same value.
        member.addProperty("Token", UUID.randomUUID().toString());
        Login login = new Login();
        login.setToken(member.get("Token").getAsString());
        login.setMemberId(member.get("MemberId").getAsString());
        login.setNickName(member.get("NickName").getAsString());
        RxBaseActivity.putBean(app, "loginResult", login);
        // Besides the bean, the phone goes under USERNAME in the frame's preference file, as a
        // finished login leaves it.
        SharedPreference.getInstance(app, FrameApplication.getInstance().getSharePreferenceName()).putString("USERNAME", phone);
    }

    private static boolean shows(Activity screen, String text) {
        return Host.texts(screen.getWindow().getDecorView()).contains(text);
    }

    /** The lock list's page that shows this lock name. */
    private static View page(Activity list, String name) throws Exception {
        final ViewPager pager = list.findViewById(R.id.viewpager);
        // A one-element array lets the lambda store its find; if several pages match, the last one
        // scanned wins.
        final View[] page = new View[1];
        Host.waitFor(() -> {
            // Only pages the pager has attached as children are searched, so the wait also covers
            // pages still being created.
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
        Intent started = Host.started(from);
        // Index 0 holds the intent and index 1 the started screen; result relies on this order.
        return new Object[]{started, Host.start(started)};
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void result(Activity to, Object[] started) throws Exception {
        Activity screen = (Activity) started[1];
        // The screen must finish on its own first; its result code and data are then read from its
        // shadow.
        Host.waitFor(screen::isFinishing);
        // receiveResult gets the original intent, so Robolectric can match it to the request code
        // it was started with.
        shadowOf(to).receiveResult((Intent) started[0], shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Each code view holds an EditText with id et. Setting its text stands for typing, and on the
     * password screens a full code makes the screen finish, which result then waits for.
     */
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
        // For this member, lock a-8001 is listed under the name 家门.
        page(list, "家门").findViewById(R.id.door_lock_item_open_door).performClick();
        Object[] input = startedForResult(list);
        type((Activity) input[1], R.id.input_open_door_password_code_view, "123456");
        result(list, input);

        // The lock counts its openings; a count of one means the password reached it over
        // Bluetooth.
        Host.waitFor(() -> lock.opened() == 1);
        final JsonObject stored = Locks.lock(host.server, "a-8001");
        // The server's record list for a-8001 grows from thirteen entries to fourteen, so the new
        // record is at index 13. It carries the member's phone and status 1, the success code; the
        // failure tests expect status 2.
        Host.waitFor(() -> stored.getAsJsonArray("Records").size() == 14);
        JsonObject record = stored.getAsJsonArray("Records").get(13).getAsJsonObject();
        assertEquals("13800000001", record.get("Tel").getAsString());
        assertEquals("1", record.get("StatusId").getAsString());
    }

    @Test
    public void bindANewLock() throws Exception {
        // a-8001 is also advertising but is already bound, so the add screen must leave it out.
        new HlsDoorLock("a-8001", "C0:00:00:00:80:01", 0x3C, 0xA5, "123456");
        // a-9001 starts with no password, the state of a lock that is not yet bound.
        HlsDoorLock lock = new HlsDoorLock("a-9001", "C0:00:00:00:90:01", 0x07, 0xE1, null);
        login("13800000001");
        Activity list = lockList();
        page(list, "家门");
        list.findViewById(R.id.door_lock_manager_add).performClick();
        Object[] add = startedForResult(list);
        final ListView found = ((Activity) add[1]).findViewById(R.id.listView);
        // Rows appear only once the scan finds a lock, so the test waits for laid-out children
        // before reading row 0.
        Host.waitFor(() -> found.getChildCount() > 0);
        // Only the lock that isn't bound yet is offered.
        assertEquals(1, found.getAdapter().getCount());
        assertEquals("a-9001", ((TextView) found.getChildAt(0).findViewById(R.id.door_lock_control_name)).getText().toString());
        found.getChildAt(0).findViewById(R.id.door_lock_control_connect).performClick();

        // After the handshake the service asks for the admin password.
        Activity password = Host.next((Activity) add[1]);
        type(password, R.id.set_open_door_password_codeview, "246810");
        // The add screen finishes after binding, and its result goes back to the list, which then
        // shows a page named after the new lock's id.
        result(list, add);
        page(list, "a-9001");
        assertEquals("246810", lock.password());
        // The lock keeps the plain password, while the server stores its MD5 under OpenDoorWord.
        assertEquals(MD5Util.md5("246810"), Locks.lock(host.server, "a-9001").get("OpenDoorWord").getAsString());
    }

    /** Which of the lock menu's entries show: QR, users, remark, unbind. */
    private static String menu(Activity list) {
        // Builds four characters. Q, U and R stand for the QR, users and remark entries, shown
        // when both the menu and that entry are visible, else a dash. X follows when unbind is
        // visible, checked apart from the menu. For example, a menu showing only remark plus a
        // visible unbind reads --RX.
        StringBuilder shown = new StringBuilder();
        boolean menu = list.findViewById(R.id.door_lock_manager_menu).getVisibility() == View.VISIBLE;
        int[] ids = {R.id.door_lock_manager_to_qr_code, R.id.door_lock_manager_to_user_manager, R.id.door_lock_manager_remark};
        for (int i = 0; i < ids.length; i++) {
            shown.append(menu && list.findViewById(ids[i]).getVisibility() == View.VISIBLE ? "QUR".charAt(i) : '-');
        }
        return shown.append(list.findViewById(R.id.door_lock_manager_unbind).getVisibility() == View.VISIBLE ? 'X' : '-').toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void lockListFromHomeNeedsLoginAndOffersWhatEachLocksRoleAllows() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_to_door_lock_manager).performClick();
        assertTrue(Host.next(main) instanceof LoginActivity);
        // Draining the main looper lets the home entry take a second tap after the first one sent
        // the guest to login.
        shadowOf(Looper.getMainLooper()).idle();
        login("13800000002");
        main.findViewById(R.id.home_to_door_lock_manager).performClick();
        final Activity list = Host.next(main);
        assertEquals("3", text(page(list, "a-8001"), R.id.door_lock_item_member_count));
        assertEquals("1", text(page(list, "a-8002"), R.id.door_lock_item_member_count));
        ViewPager pager = list.findViewById(R.id.viewpager);
        // The menu follows the page's load, so it is polled. The first page allows only remark and
        // unbind, page 1 shows all four entries, and page 2 shows none.
        Host.waitFor(() -> menu(list).equals("--RX"));
        pager.setCurrentItem(1, false);
        assertEquals("QURX", menu(list));
        pager.setCurrentItem(2, false);
        assertEquals("----", menu(list));
    }

    @Test
    public void renameALockButNotToNothing() throws Exception {
        login("13800000001");
        Activity list = lockList();
        page(list, "家门");
        list.findViewById(R.id.door_lock_manager_remark).performClick();
        Object[] remark = startedForResult(list);
        Activity screen = (Activity) remark[1];
        screen.findViewById(R.id.door_lock_remark_submit).performClick();
        // Submitting an empty name must keep the remark screen open.
        assertFalse(screen.isFinishing());
        // Idling lets the submit button take another tap.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.door_lock_remark_name)).setText("前门");
        screen.findViewById(R.id.door_lock_remark_submit).performClick();
        result(list, remark);
        // The list must reload and show the lock under its new name.
        page(list, "前门");
    }

    @Test
    public void unbindALock() throws Exception {
        login("13800000001");
        final Activity list = lockList();
        page(list, "家门");
        list.findViewById(R.id.door_lock_manager_unbind).performClick();
        Object[] dialog = startedForResult(list);
        ((Activity) dialog[1]).findViewById(R.id.mine_address_manage_delete).performClick();
        // Once the confirm screen's result is back, the list unbinds the lock, shows its message
        // and drops to a single page, and the server no longer holds a-8001.
        result(list, dialog);
        Host.waitFor(() -> shows(list, "解绑成功"));
        Host.waitFor(() -> ((ViewPager) list.findViewById(R.id.viewpager)).getAdapter().getCount() == 1);
        assertNull(Locks.lock(host.server, "a-8001"));
    }

    @Test
    public void shareALockByItsQrCode() throws Exception {
        login("13800000002");
        final Activity list = lockList();
        page(list, "a-8002");
        ((ViewPager) list.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // Page 1 is a-8002, whose menu offers the QR entry to this member.
        list.findViewById(R.id.door_lock_manager_to_qr_code).performClick();
        final Activity qr = Host.next(list);
        final ImageView image = qr.findViewById(R.id.door_lock_qr_code_img);
        Host.waitFor(() -> image.getDrawable() != null);
        // The code is read back from the QR image itself.
        String code = Host.qrCode(image);

        // Another member scans it from Home.
        login("13800000001");
        // login replaced the stored member, so a fresh main screen acts for member one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_scan_code).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        // The scanner's answer is given by handing the main screen a successful result that
        // carries the code under the ZXing result key.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
        Activity success = Host.next(main);
        assertTrue(shows(success, "\"a-8002\""));
        // The scanning member becomes the second entry in a-8002's members, with TypeId 2.
        assertEquals("2", Locks.lock(host.server, "a-8002").getAsJsonArray("Members").get(1).getAsJsonObject().get("TypeId").getAsString());
    }

    /**
     * Collects matching views depth first, root before children, so pick can take the picker's
     * columns in layout order.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** Picks n of the unit (0 minutes, 1 hours, 2 days) and makes the code. */
    private static String timePassword(Activity create, int n, int unit) {
        pick(create, n, unit);
        create.findViewById(R.id.create_time_password_create_password).performClick();
        // Idling runs the creation, so the code text is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return text(create.getWindow().getDecorView(), R.id.create_time_password_open_door_password);
    }

    /** Picks n of the unit (0 minutes, 1 hours, 2 days) in the picker. */
    private static void pick(Activity create, int n, int unit) {
        create.findViewById(R.id.create_time_password_select_time_layout).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> columns = views(picker, NumberPicker.class);
        // The first column's value is n - 1, so n = 30 sets value 29, which shows as 30 minutes.
        columns.get(0).setValue(n - 1);
        columns.get(1).setValue(unit);
        // Every TextView whose text is the confirm label is clicked, which finds the dialog's
        // confirm button without its id.
        for (TextView button : views(picker, TextView.class)) {
            if ("确定".equals(button.getText().toString())) {
                button.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity createTimePasswordScreen() throws Exception {
        login("13800000001");
        Activity list = lockList();
        page(list, "家门");
        // The create entry first asks for the open password in a screen started for a result; only
        // after that result does the list start the creation screen.
        list.findViewById(R.id.door_lock_manager_to_create_password).performClick();
        Object[] input = startedForResult(list);
        type((Activity) input[1], R.id.input_open_door_password_code_view, "123456");
        result(list, input);
        return Host.next(list);
    }

    @Test
    public void makeAndShareATimeLimitedPassword() throws Exception {
        HlsDoorLock lock = new HlsDoorLock("a-8001", "C0:00:00:00:80:01", 0x3C, 0xA5, "123456");
        Activity create = createTimePasswordScreen();
        String code = timePassword(create, 30, 0);
        assertEquals("30分钟", text(create.getWindow().getDecorView(), R.id.create_time_password_time));
        // keypad tells whether the lock accepts the code at the given time, here at once.
        assertTrue(lock.keypad(code, System.currentTimeMillis()));
        create.findViewById(R.id.create_time_password_share).performClick();
        String shared = shadowOf(create).getNextStartedActivity().getStringExtra("content");
        assertTrue(shared, shared.contains(code) && shared.contains("30分钟"));
    }

    @Test
    public void aSharedPasswordStatesThePeriodItWasMadeFor() throws Exception {
        Activity create = createTimePasswordScreen();
        String code = timePassword(create, 30, 0);
        // Picking another period without making a new code must not change the text that is
        // shared.
        pick(create, 2, 2);
        create.findViewById(R.id.create_time_password_share).performClick();
        String shared = shadowOf(create).getNextStartedActivity().getStringExtra("content");
        assertTrue(shared, shared.contains(code) && shared.contains("30分钟") && !shared.contains("2天"));
    }

    @Test
    public void aTimeLimitedPasswordLastsTheChosenPeriod() throws Exception {
        HlsDoorLock lock = new HlsDoorLock("a-8001", "C0:00:00:00:80:01", 0x3C, 0xA5, "123456");
        Activity create = createTimePasswordScreen();
        // One unit in milliseconds, for minutes, hours and days.
        long[] units = {60000L, 3600000L, 86400000L};
        for (int unit = 0; unit < 3; unit++) {
            String code = timePassword(create, 2, unit);
            long now = System.currentTimeMillis();
            // A code made for two units is accepted one unit later and refused three units later;
            // for minutes that means at 60,000 ms and at 180,000 ms.
            assertTrue(lock.keypad(code, now + units[unit]));
            assertFalse(lock.keypad(code, now + 3 * units[unit]));
        }
    }

    @Test
    public void manageALocksMembers() throws Exception {
        login("13800000001");
        Activity list = lockList();
        page(list, "家门");
        list.findViewById(R.id.door_lock_manager_to_user_manager).performClick();
        final Activity users = Host.next(list);
        final ListView rows = users.findViewById(R.id.listView);
        // Row texts are polled until both seeded members appear with their open and banned labels.
        Host.waitFor(() -> Host.texts(rows).containsAll(Arrays.asList("李住户", "[开启]", "赵访客", "[禁用]")));

        longPress(rows, 0);
        popup(R.id.popup_ban).performClick();
        // Banning the first row makes two banned labels.
        Host.waitFor(() -> Collections.frequency(Host.texts(rows), "[禁用]") == 2);
        longPress(rows, 1);
        // For the row at position 1 the popup hides ban, so open is used; the wait then finds an
        // open label after the second member's name.
        assertEquals(View.GONE, popup(R.id.popup_ban).getVisibility());
        popup(R.id.popup_open).performClick();
        Host.waitFor(() -> Host.texts(rows).indexOf("[开启]") > Host.texts(rows).indexOf("赵访客"));

        longPress(rows, 0);
        popup(R.id.popup_remark).performClick();
        // Remark opens a screen for a result, and confirming there reloads the list with the new
        // name.
        Object[] remark = startedForResult(users);
        ((EditText) ((Activity) remark[1]).findViewById(R.id.door_lock_user_remark_name)).setText("小李");
        ((Activity) remark[1]).findViewById(R.id.confirm).performClick();
        result(users, remark);
        Host.waitFor(() -> Host.texts(rows).contains("小李"));

        longPress(rows, 1);
        popup(R.id.popup_cancel).performClick();
        Object[] remove = startedForResult(users);
        // Cancel first asks for confirmation, naming the member and phone.
        assertTrue(shows((Activity) remove[1], "确定注销用户 赵访客（13800000009） 吗？注销后该用户将不能开门。"));
        ((Activity) remove[1]).findViewById(R.id.hint_dialog_submit).performClick();
        result(users, remove);
        // Only the removed member leaves the list; the renamed one stays.
        Host.waitFor(() -> !Host.texts(rows).contains("赵访客") && Host.texts(rows).contains("小李"));
    }

    private static void longPress(ListView rows, int position) {
        // The long-click listener is called directly with the laid-out child, so the position must
        // match a visible row.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(position), position, position);
    }

    private View popup(int id) {
        // The popup is the latest PopupWindow the application's shadow recorded.
        return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id);
    }

    @Test
    public void lockRecordsByDayOrMonthWithRefreshAndMore() throws Exception {
        login("13800000001");
        Activity list = lockList();
        page(list, "家门");
        list.findViewById(R.id.door_lock_manager_to_record).performClick();
        final Activity records = Host.next(list);
        final ListView rows = records.findViewById(R.id.listView);
        SmartRefreshLayout refresh = records.findViewById(R.id.refresh_layout);
        Host.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 10);
        // Newest first; the member's own rows show as 我.
        assertEquals("李住户", text(rows.getAdapter().getView(0, null, rows), R.id.door_lock_record_item_name));
        assertEquals("使用蓝牙开门成功", text(rows.getAdapter().getView(0, null, rows), R.id.door_lock_record_item_open_method));
        assertEquals("我", text(rows.getAdapter().getView(1, null, rows), R.id.door_lock_record_item_name));

        refresh.autoLoadmore();
        // Loading more adds two records, and refreshing goes back to the first ten.
        Host.waitFor(() -> rows.getAdapter().getCount() == 12);
        refresh.autoRefresh();
        Host.waitFor(() -> rows.getAdapter().getCount() == 10);

        records.findViewById(R.id.entry_exit_record_screen).performClick();
        Object[] screen = startedForResult(records);
        Activity filter = (Activity) screen[1];
        filter.findViewById(R.id.record_screen_select_date).performClick();
        // The filter's date text is read after a date is chosen; the records screen must later
        // show it as its filter label.
        String month = text(filter.getWindow().getDecorView(), R.id.record_screen_date);
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.record_screen_submit).performClick();
        result(records, screen);
        // The filtered list pages the same way, ten records and then twelve.
        Host.waitFor(() -> rows.getAdapter().getCount() == 10);
        assertEquals(month, text(records.getWindow().getDecorView(), R.id.entry_exit_record_screen_content));
        refresh.autoLoadmore();
        Host.waitFor(() -> rows.getAdapter().getCount() == 12);
    }

    @Test
    public void loadingMoreAfterAnEmptyFirstPageKeepsTheRecordsScreen() throws Exception {
        login("13800000002");
        Activity list = lockList();
        page(list, "a-8002");
        ((ViewPager) list.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        list.findViewById(R.id.door_lock_manager_to_record).performClick();
        Activity records = Host.next(list);
        // The loading dialog closes once the first, empty page has answered.
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        final SmartRefreshLayout refresh = records.findViewById(R.id.refresh_layout);
        // What a screen throws while handling an answer goes to RxJava's error handler (on a device it ends the app).
        List<Throwable> thrown = new ArrayList<>();
        // Errors are collected instead of ending the app, and the handler is reset in finally so
        // it cannot reach other tests.
        RxJavaPlugins.setErrorHandler(thrown::add);
        try {
            refresh.autoLoadmore();
            Host.waitFor(() -> !refresh.isLoading());
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(Collections.emptyList(), thrown);
        assertEquals(View.VISIBLE, records.findViewById(R.id.empty).getVisibility());
    }

    /** Types the password into the open-door screen of 家门 and hands back its result. */
    private static void openWith(Activity list, String password) throws Exception {
        page(list, "家门").findViewById(R.id.door_lock_item_open_door).performClick();
        Object[] input = startedForResult(list);
        // A null password closes the input screen instead of typing; either way its result is
        // handed back.
        if (password == null) {
            ((Activity) input[1]).findViewById(R.id.close).performClick();
        } else {
            type((Activity) input[1], R.id.input_open_door_password_code_view, password);
        }
        result(list, input);
    }

    @Test
    public void aWrongPasswordIsRecordedAsAFailureClosingIsNotRecorded() throws Exception {
        HlsDoorLock lock = new HlsDoorLock("a-8001", "C0:00:00:00:80:01", 0x3C, 0xA5, "123456");
        login("13800000001");
        Activity list = lockList();
        // The server's Records array is taken once and then polled, so the server must append to
        // this same JsonArray.
        final JsonArray stored = Locks.lock(host.server, "a-8001").getAsJsonArray("Records");
        openWith(list, "654321");
        Host.waitFor(() -> stored.size() == 14);
        // Status 2 marks the failed attempt, and the lock did not open.
        assertEquals("2", stored.get(13).getAsJsonObject().get("StatusId").getAsString());
        assertEquals(0, lock.opened());
        // Closing the screen adds no record, so the later success is the fifteenth record, at
        // index 14.
        openWith(list, null);
        openWith(list, "123456");
        // The next record is the opening's: closing the screen added none.
        Host.waitFor(() -> lock.opened() == 1 && stored.size() == 15 && "1".equals(stored.get(14).getAsJsonObject().get("StatusId").getAsString()));
    }

    @Test
    public void aLockThatRefusesThePasswordDropsTheLinkAndTheFailureIsRecorded() throws Exception {
        // The lock's own password differs from the one typed, so it refuses.
        HlsDoorLock lock = new HlsDoorLock("a-8001", "C0:00:00:00:80:01", 0x3C, 0xA5, "111111");
        login("13800000001");
        openWith(lockList(), "123456");
        final JsonArray stored = Locks.lock(host.server, "a-8001").getAsJsonArray("Records");
        Host.waitFor(() -> stored.size() == 14);
        assertEquals("2", stored.get(13).getAsJsonObject().get("StatusId").getAsString());
        assertEquals(0, lock.opened());
    }

    @Test
    public void withBluetoothOffTheLockScreensAskToTurnItOnAndThenOpen() throws Exception {
        HlsDoorLock lock = new HlsDoorLock("a-8001", "C0:00:00:00:80:01", 0x3C, 0xA5, "123456");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        login("13800000001");
        Activity list = lockList();
        page(list, "家门");
        list.findViewById(R.id.door_lock_manager_add).performClick();
        Activity add = Host.next(list);
        // With the adapter off, the add screen asks the system to enable Bluetooth.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, Host.started(add).getAction());

        openWith(list, "123456");
        Intent ask = Host.started(list);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        // The latest dialog must not be showing while Bluetooth is being asked for.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Turning the adapter on and then answering OK lets the pending opening go ahead.
        shadowOf(list).receiveResult(ask, Activity.RESULT_OK, null);
        Host.waitFor(() -> lock.opened() == 1);
    }

    @Test
    public void aLocksNotificationsCanBeTurnedOffAgain() throws Exception {
        HlsDoorLock lock = new HlsDoorLock("a-9001", "C0:00:00:00:90:01", 0x07, 0xE1, null);
        final List<String> heard = new ArrayList<>();
        // A link to the lock's device made directly, with no screens; its delegate records each
        // broadcast as action plus UUID.
        DoorLockBLEDevice link = new DoorLockBLEDevice(app, lock.device);
        link.setBLEBroadcastDelegate((context, intent, name, uuid) -> heard.add(intent.getAction() + uuid));
        Host.waitFor(() -> heard.contains(DoorLockBLEService.ACTION_GATT_SERVICES_DISCOVERED));
        // The handshake code is built from the lock's id and the current time in seconds.
        byte[] handshake = HLSTool.getShakeHandCode("a-9001", System.currentTimeMillis() / 1000, 0x07, 0xE1);
        // The key under which the delegate records data arriving on characteristic fec8.
        final String answer = DoorLockBLEService.ACTION_DATA_AVAILABLE + "0000fec8-0000-1000-8000-00805f9b34fb";
        // With notifications on, writing the handshake to fec7 brings an answer on fec8.
        link.setNotification("ffe7", "fec8", true);
        link.writeValue("ffe7", "fec7", handshake);
        Host.waitFor(() -> heard.contains(answer));
        heard.clear();
        link.setNotification("ffe7", "fec8", false);
        link.writeValue("ffe7", "fec7", handshake);
        // With notifications off, the same write must give no answer within one second of
        // main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(heard.contains(answer));
        link.closeDevice();
    }

    /** Opens the add screen from the lock list and connects the lock it offers: the add screen's start and the password screen. */
    private Object[] connectNewLock(Activity list) throws Exception {
        // Returns the add screen's pair at index 0 and the password screen at index 1.
        list.findViewById(R.id.door_lock_manager_add).performClick();
        Object[] add = startedForResult(list);
        final ListView found = ((Activity) add[1]).findViewById(R.id.listView);
        Host.waitFor(() -> found.getChildCount() > 0);
        found.getChildAt(0).findViewById(R.id.door_lock_control_connect).performClick();
        return new Object[]{add, Host.next((Activity) add[1])};
    }

    @Test
    public void theLockBeingBoundShowsAsConnected() throws Exception {
        new HlsDoorLock("a-9001", "C0:00:00:00:90:01", 0x07, 0xE1, null);
        login("13800000001");
        Activity list = lockList();
        page(list, "家门");
        Object[] add = (Object[]) connectNewLock(list)[0];
        ListView found = ((Activity) add[1]).findViewById(R.id.listView);
        // A freshly built row for the lock being bound shows the connected text in place of the
        // connect button.
        View row = found.getAdapter().getView(0, null, found);
        assertEquals(View.VISIBLE, row.findViewById(R.id.door_lock_control_connect_text).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.door_lock_control_connect).getVisibility());
    }

    @Test
    public void anotherAppNeitherHearsTheBindingNorDrivesTheLockService() throws Exception {
        // A context for another app, used to listen for broadcasts and to send them from outside.
        Context other = Host.otherApp();
        final List<Intent> heard = new ArrayList<>();
        other.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, new IntentFilter("com.ralrolin.safebird.register.house.lock"));
        HlsDoorLock lock = new HlsDoorLock("a-9001", "C0:00:00:00:90:01", 0x07, 0xE1, null);
        login("13800000001");
        Activity list = lockList();
        page(list, "家门");
        Object[] binding = connectNewLock(list);
        // While the lock waits for its admin password, the other app sends one and asks for an opening.
        other.sendBroadcast(new Intent(DoorLockService.SET_OPEN_DOOR_PASSWORD).putExtra("openPassword", "999999"));
        // Both broadcasts are sent while the password screen is up, and one second of looper time
        // gives any receiver the chance to act.
        other.sendBroadcast(new Intent(DoorLockService.SET_OPEN_DOOR_OPEN));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The lock still has no password, so neither broadcast reached the service.
        assertNull(lock.password());
        type((Activity) binding[1], R.id.set_open_door_password_codeview, "246810");
        result(list, (Object[]) binding[0]);
        page(list, "a-9001");
        assertEquals("246810", lock.password());
        // The binding's broadcast must not have reached the other app's receiver.
        assertTrue(heard.isEmpty());
    }
}
