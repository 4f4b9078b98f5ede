/*
 * Drives the app's Bluetooth gate features end to end under Robolectric, against the server
 * replacement held by Host and the helpers in Community. Each test signs a resident in, sets the
 * phone's Bluetooth and location state, and builds the main screen, in that order. It then feeds
 * clicks, accelerometer events and Gate advertisements, polling with Host.waitFor until the app
 * reacts. The shake service is built from the intent the app itself started, so the service runs
 * only after the door list has led the app to start it. setUp gives every test a fresh Host and
 * Community, and tearDown drains the main looper before stopping the host.
 */
package com.ralrolin.safebird.gates;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrolin.devices.Gate;
import com.ralrolin.frame.base.RxBaseActivity;
import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.MainActivity;
import com.ralrolin.safebird.activity.home.shake.ShakeActivity;
import com.ralrolin.safebird.activity.login.LoginActivity;
import com.ralrolin.safebird.activity.mine.DoorControlActivity;
import com.ralrolin.safebird.activity.mine.EntryExitRecordActivity;
import com.ralrolin.safebird.bean.DoorInfo;
import com.ralrolin.safebird.service.ShakeService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gates the app reaches over Bluetooth: the door list and the shake service, shaking open, door control. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothGatesTest {

    /**
     * Fresh for every test; its server keeps the members whose passages the tests read back.
     */
    private Host host;
    /**
     * Shares the host, so sign-ins and scene-setting calls reach the same server the app talks to.
     */
    private Community community;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        community = new Community(host);
        // Set for each test and cleared in tearDown, so it does not carry over into other test
        // classes run in the same JVM.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void tearDown() {
        // Lets ButterKnife's click debouncing, which is shared by all screens, take clicks again.
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("robolectric.bindRealServices");
        // Stopped only after the looper has run its pending work.
        host.stop();
    }

    /**
     * Reads the list the app stored under "doorList" and maps each entry to its Bluetooth name; a
     * loop over a bean that is not yet stored throws NullPointerException, and an entry of another
     * type throws ClassCastException.
     */
    private static List<String> doorNames(Context context) {
        List<String> names = new ArrayList<>();
        for (Object door : (List<?>) RxBaseActivity.getBean(context, "doorList")) {
            names.add(((DoorInfo.InfoListBean) door).getBlueTooth());
        }
        return names;
    }

    /**
     * The application's SensorManager; its shadow delivers the fake events that shake sends.
     */
    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Sends one accelerometer reading to every registered listener; these tests treat (28, 14,
     * 9.8), about 32.8 in magnitude, as a strong shake and (12, 9, 9.8), about 17.9, as a weak
     * one.
     */
    private static void shake(Sensor accelerometer, float x, float y, float z) {
        shadowOf(sensors()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{x, y, z}).build());
    }

    /**
     * True while at least one LE scan callback is registered with the default adapter, so a scan
     * that stopped makes it false again.
     */
    private static boolean scanning() {
        return !shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty();
    }

    @Test
    public void doorListStartsTheShakeServiceWhenBluetoothIsOn() throws Exception {
        // The login bean must exist before the main screen is built, because the screen's door
        // list request depends on it.
        community.signIn(Community.OWNER);
        // With both switches on, no enable or settings request comes between the door list and the
        // service start.
        Community.phone(true, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent started = Community.startedService();
        assertEquals(ShakeService.class.getName(), started.getComponent().getClassName());
        // The owner's door list on the server has three doors, one of which is the unit door.
        assertEquals(3, doorNames(main).size());
        assertTrue(doorNames(main).contains("zwz-b1-u2"));
    }

    @Test
    public void bluetoothOffAsksToEnableItThenForLocationDecliningStopsAsking() throws Exception {
        community.signIn(Community.OWNER);
        Community.phone(false, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity screen = shadowOf(main);

        // The enable request follows the door list asynchronously, so the test polls for it before
        // taking it.
        Host.waitFor(() -> screen.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult enable = screen.getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        // Bluetooth is switched on but location left off before returning OK, so the next check
        // must ask for location settings.
        Community.phone(true, false);
        screen.receiveResult(enable.intent, Activity.RESULT_OK, null);
        // The location request is expected at once after the OK result, without any wait.
        ShadowActivity.IntentForResult location = screen.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, location.intent.getAction());
        Community.phone(true, true);
        screen.receiveResult(location.intent, Activity.RESULT_OK, null);
        assertEquals(ShakeService.class.getName(), Community.startedService().getComponent().getClassName());

        // Declining Bluetooth: the door list comes again, but nothing asks any more.
        Community.phone(false, false);
        // The action the app broadcasts to start the service; sending it again acts as a fresh
        // door list.
        main.sendBroadcast(new Intent("com.ralrolin.safebird.startservice"));
        Host.waitFor(() -> screen.peekNextStartedActivityForResult() != null);
        // RESULT_CANCELED is the user declining the enable request.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        main.sendBroadcast(new Intent("com.ralrolin.safebird.startservice"));
        // Runs whatever the second broadcast posted, so a new request would already be queued
        // before the check for none.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, screen.getNextStartedActivityForResult());
    }

    @Test
    public void mainScreenClosedWhileLocationSettingsAreOpenStopsCleanly() throws Exception {
        community.signIn(Community.OWNER);
        Community.phone(false, false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity screen = shadowOf(controller.get());
        Host.waitFor(() -> screen.peekNextStartedActivityForResult() != null);
        Community.phone(true, false);
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                screen.getNextStartedActivityForResult().intent.getAction());

        // The screen is destroyed while its location settings request is still open.
        controller.pause().stop().destroy();
        // The door list's broadcast no longer reaches the closed screen.
        Community.phone(true, true);
        shadowOf(Looper.getMainLooper()).idle();
        // A door list that came before the close may have started it already.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // Sent from the application context, so any receiver still registered anywhere would get
        // it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.ralrolin.safebird.startservice"));
        shadowOf(Looper.getMainLooper()).idle();
        // No started service means the closed screen's receiver did not act.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void shakeOpensTheStrongestListedGateAndRecordsThePassage() throws Exception {
        community.signIn(Community.OWNER);
        Community.phone(true, true);
        // Registered with the sensor manager before the service is created.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors()).addSensor(accelerometer);
        Gate north = new Gate("zwz-gate-north", "00:11:22:33:44:01");
        Gate south = new Gate("zwz-gate-south", "00:11:22:33:44:02");
        // The owner's doors do not include this name, so its strongest signal (-40) must not win.
        Gate stranger = new Gate("zwz-elsewhere", "00:11:22:33:44:03");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs onStartCommand with flags 0 and startId 1 on a service built from the app's own
        // start intent.
        Robolectric.buildService(ShakeService.class, Community.startedService()).create().startCommand(0, 1);

        main.findViewById(R.id.home_to_shake).performClick();
        Activity shakeScreen = Host.next(main);
        assertTrue(shakeScreen instanceof ShakeActivity);

        shake(accelerometer, 28f, 14f, 9.8f);
        // Advertisements only count once a scan is running, so the gates advertise after this.
        Host.waitFor(BluetoothGatesTest::scanning);
        // RSSI in dBm: -55 beats -80, and -40 belongs to the unlisted gate, so south is the one
        // expected to open.
        north.advertise(-80);
        south.advertise(-55);
        stranger.advertise(-40);
        // The passage reaching the server marks the end of the open flow.
        Host.waitFor(() -> host.server.member(Community.OWNER).has("Passages"));

        assertEquals(1, south.passages());
        assertEquals(0, north.passages() + stranger.passages());
        // The gate's clock string starts with two-digit year, month, day and hour of the phone's
        // current time.
        assertEquals(new SimpleDateFormat("yyMMddHH").format(new Date()), south.clock().substring(0, 8));
        JsonObject passage = host.server.member(Community.OWNER).getAsJsonArray("Passages").get(0).getAsJsonObject();
        // The server's remark for the south gate.
        assertEquals("南门", passage.get("DoorNumRemark").getAsString());

        // The passage shows in the records, as the member's own.
        Activity records = Host.start(new Intent(main, EntryExitRecordActivity.class));
        Host.waitFor(() -> Community.shows(records, "南门") && Community.shows(records, "我"));
    }

    /**
     * Four shakes each miss one condition (strength, foreground process, top screen, non-empty
     * door list); only the fifth meets them all.
     */
    @Test
    public void onlyAStrongShakeInTheForegroundWithDoorsStartsAScan() throws Exception {
        community.signIn(Community.OWNER);
        Community.phone(true, true);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors()).addSensor(accelerometer);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Robolectric.buildService(ShakeService.class, Community.startedService()).create().startCommand(0, 1);
        ActivityManager activities = (ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE);
        // Kept so the door list can be restored for the final shake.
        Object doors = RxBaseActivity.getBean(main, "doorList");

        // Weak shake while the app is in the foreground with doors.
        shake(accelerometer, 12f, 9f, 9.8f);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(main.getPackageName(), 1, null);
        // A cached process stands for the app being in the background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(activities).setProcesses(Collections.singletonList(process));
        shake(accelerometer, 28f, 14f, 9.8f);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Foreground again, but the top activity is the login screen.
        task.topActivity = new ComponentName(main, LoginActivity.class);
        shadowOf(activities).setTasks(Collections.singletonList(task));
        shake(accelerometer, 28f, 14f, 9.8f);
        shadowOf(activities).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        // Tasks cleared and an empty door list stored.
        RxBaseActivity.putBean(main, "doorList", new ArrayList<>());
        shake(accelerometer, 28f, 14f, 9.8f);
        // Runs posted work so a scan started by any of these shakes would already be registered.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!scanning());

        RxBaseActivity.putBean(main, "doorList", doors);
        // Asserted without idling, so the scan is expected to start within the sensor callback.
        shake(accelerometer, 28f, 14f, 9.8f);
        assertTrue(scanning());
    }

    @Test
    public void aShakeThatFindsNoGateEndsAfterTenSeconds() throws Exception {
        community.signIn(Community.OWNER);
        Community.phone(true, true);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors()).addSensor(accelerometer);
        Gate south = new Gate("zwz-gate-south", "00:11:22:33:44:02");
        // Built only for its door list and the service start; the screen itself is not used.
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildService(ShakeService.class, Community.startedService()).create().startCommand(0, 1);
        shake(accelerometer, 28f, 14f, 9.8f);
        Host.waitFor(BluetoothGatesTest::scanning);
        // Advancing the looper clock by ten seconds lets the scan's timeout run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(!scanning());
        // The gate heard later is not opened by that old shake; a new shake looks again.
        south.advertise(-50);
        // One more second gives a late open time to happen before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, south.passages());
        shake(accelerometer, 28f, 14f, 9.8f);
        // A fresh strong shake starts a new scan at once.
        assertTrue(scanning());
    }

    /** The owner, a manager, opens door control from the Mine tab; it starts scanning. */
    private Activity openDoorControl() throws Exception {
        community.signIn(Community.OWNER);
        Community.phone(true, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        // The entry becomes visible and the "doorControlList" bean arrives asynchronously; the
        // last test shows that a tap before both lists arrive only asks the user to wait.
        Host.waitFor(() -> main.findViewById(R.id.mine_to_door_control).getVisibility() == View.VISIBLE
                && RxBaseActivity.getBean(main, "doorControlList") != null);

        main.findViewById(R.id.mine_to_door_control).performClick();
        Activity control = Host.next(main);
        assertTrue(control instanceof DoorControlActivity);
        // Door control starts its own scan when it opens.
        Host.waitFor(BluetoothGatesTest::scanning);
        return control;
    }

    @Test
    public void managerHoldsAGateOpenAndClosesItAgain() throws Exception {
        Gate north = new Gate("zwz-gate-north", "00:11:22:33:44:01");
        Gate stranger = new Gate("zwz-elsewhere", "00:11:22:33:44:03");
        Activity control = openDoorControl();
        // The stranger advertises more strongly but is not a door the manager controls.
        stranger.advertise(-50);
        north.advertise(-60);
        ListView list = control.findViewById(R.id.listView);
        Host.waitFor(() -> list.getChildCount() == 1);
        // An adapter count of one shows the stranger was not added even as an off-screen row.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertTrue(Host.texts(row).contains("zwz-gate-north"));

        // Connecting first is what makes the open button appear.
        row.findViewById(R.id.door_control_connect).performClick();
        Host.waitFor(() -> row.findViewById(R.id.door_control_item_open).getVisibility() == View.VISIBLE);
        row.findViewById(R.id.door_control_item_open).performClick();
        Host.waitFor(() -> "开门成功".equals(ShadowToast.getTextOfLatestToast()));
        // The gate's own state confirms the toast, so the command really reached it.
        assertTrue(north.isHeldOpen());
        row.findViewById(R.id.door_control_item_close).performClick();
        Host.waitFor(() -> "关门成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!north.isHeldOpen());
    }

    @Test
    public void doorControlListsOnlyTheAppsFindsAndKeepsTheConnectedGateOpenable() throws Exception {
        Gate north = new Gate("zwz-gate-north", "00:11:22:33:44:01");
        Gate south = new Gate("zwz-gate-south", "00:11:22:33:44:02");
        Activity control = openDoorControl();

        // Another app announces a gate the manager may control, and asks to hold a gate open:
        // neither the list nor the gate takes notice.
        Context otherApp = Host.otherApp();
        // Names a door the manager may control, but with a different address, from outside the
        // app.
        otherApp.sendBroadcast(new Intent("com.ralrolin.safebird.device")
                .putExtra("deviceName", "zwz-gate-south").putExtra("deviceAddress", "00:11:22:33:44:09"));
        // Asks for the north gate to be connected with an action string.
        otherApp.sendBroadcast(new Intent("com.ralrolin.safebird.door.control.connect")
                .putExtra("device", BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:01")).putExtra("action", "UQ0\n"));
        // Three seconds of looper time gives any receiver room to act before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ListView list = control.findViewById(R.id.listView);
        // A null adapter means the list was never filled from the broadcast.
        assertEquals(null, list.getAdapter());
        assertTrue(!north.isHeldOpen());

        north.advertise(-60);
        Host.waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.door_control_connect).performClick();
        Host.waitFor(() -> list.getChildAt(0).findViewById(R.id.door_control_item_open).getVisibility() == View.VISIBLE);
        // A second gate found redraws the list; the connected one keeps its buttons.
        south.advertise(-50);
        Host.waitFor(() -> list.getChildCount() == 2);
        // The test expects the connected north gate at index 0 with its open button, although
        // south (-50) is stronger than north (-60).
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.door_control_item_open).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.door_control_connect).getVisibility());
    }

    @Test
    public void doorControlIsForManagersWithGates() throws Exception {
        // The neighbour is not a manager, so the entry stays hidden.
        community.signIn(Community.NEIGHBOUR);
        MainActivity neighbours = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationBar) neighbours.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        // Waits for the Mine tab to show the neighbour's profile text.
        Host.waitFor(() -> Community.shows(neighbours, "李住户"));
        assertEquals(View.GONE, neighbours.findViewById(R.id.mine_to_door_control).getVisibility());

        // The owner's houses are emptied on the server before the owner signs in again.
        host.server.member(Community.OWNER).add("Houses", new JsonArray());
        community.signIn(Community.OWNER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        Host.waitFor(() -> main.findViewById(R.id.mine_to_door_control).getVisibility() == View.VISIBLE);
        // Until both door lists have come, a tap only says to wait; the user taps again.
        View doorControl = main.findViewById(R.id.mine_to_door_control);
        // Each poll taps once until the message shows; performClick returns false only if the view
        // has no click listener, which also ends the wait.
        Host.waitFor(() -> Community.shows(main, "暂无门禁常开设备的权限，请联系物业管理员") || !doorControl.performClick());
    }
}
