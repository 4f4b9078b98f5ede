/*
 * Tests the records screen and its date filter against the server replacement. Members sign in
 * through Community, record passages with server calls made as those members, and have a few
 * passages back-dated directly in the server's stored data before the screens are driven. Helpers
 * read list rows and view texts and start requested screens as the system would. Results go back
 * to the requester through receiveResult. RxJava's global error handler can be replaced inside a
 * test and is reset in tearDown before the host stops.
 */
package com.ralrolin.safebird.gates;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.MainActivity;
import com.ralrolin.safebird.activity.mine.EntryExitRecordActivity;
import com.ralrolin.safebird.activity.mine.RecordScreenActivity;
import com.ralrolin.safebird.activity.mine.RoomSelectActivity;
import com.ralrolin.safebird.bean.Login;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    private Host host;
    private Community community;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        community = new Community(host);
        // Both switches are on for every test, so no enable or settings prompt interrupts the
        // screens.
        Community.phone(true, true);
    }

    @After
    public void tearDown() {
        // Lets ButterKnife's click debouncing, which is shared by all screens, take clicks again.
        shadowOf(Looper.getMainLooper()).idle();
        // A test may install its own RxJava error handler; resetting it keeps that handler out of
        // later tests in the same JVM.
        RxJavaPlugins.reset();
        host.stop();
    }

    /**
     * The Code of the member's first QR info entry, which another member passes to autoInfo to
     * join that member's house; a missing Result throws NullPointerException, and an empty
     * InfoList throws IndexOutOfBoundsException.
     */
    private String code(Login member) throws Exception {
        return community.callAs(member.getToken(), "getQRCodeInfo1", new JsonObject())
                .getAsJsonArray("InfoList").get(0).getAsJsonObject().get("Code").getAsString();
    }

    /**
     * Records times passages through the gate; zero makes no call.
     */
    private void pass(Login member, String gate, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            community.callAs(member.getToken(), "inOutHistory", Community.json("BlueTooth", gate));
        }
    }

    private static int rows(Activity records) {
        ListView list = records.findViewById(R.id.listView);
        // Zero while the list has no adapter yet, that is, before the first page arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** The texts the list's row shows. */
    private static List<String> row(Activity records, int index) {
        ListView list = records.findViewById(R.id.listView);
        // A null convertView makes the adapter build a fresh row, so rows below the visible area
        // can be read too.
        return Host.texts(list.getAdapter().getView(index, null, list));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Starts the screen that from asked for a result, as the system would. */
    private static Activity requested(Activity from, ShadowActivity.IntentForResult request) throws Exception {
        // Takes the started intent off the queue and checks it is the requested one, then starts
        // it.
        assertEquals(request.intent, shadowOf(from).getNextStartedActivity());
        return Host.start(request.intent);
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs the work the click posted before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The date the filter's pickers show: "yyyy-MM" by month, "yyyy-MM-dd" by day. */
    private static String picked(Activity filter, boolean byMonth) {
        int year = ((NumberPicker) filter.findViewById(R.id.record_screen_year)).getValue();
        int month = ((NumberPicker) filter.findViewById(R.id.record_screen_month)).getValue();
        int day = ((NumberPicker) filter.findViewById(R.id.record_screen_day)).getValue();
        // For example, 2019, 9 and 29 give "2019-09" by month and "2019-09-29" by day.
        return byMonth ? String.format("%d-%02d", year, month) : String.format("%d-%02d-%02d", year, month, day);
    }

    /** Turns picker to value as the user's scroll does; field must then read the date the pickers show. */
    private static void turn(Activity filter, int picker, int value, int field) {
        // setValueInternal with notify true fires the value-change listener the way a scroll does;
        // setValue would not notify it.
        ReflectionHelpers.callInstanceMethod(filter.findViewById(picker), "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
        // Only record_screen_date uses the month format; the start and end fields use the day
        // format.
        assertEquals(picked(filter, field == R.id.record_screen_date), text(filter, field));
    }

    @Test
    public void theFilterFillsInTheDateItsPickersShow() throws Exception {
        int year = R.id.record_screen_year, month = R.id.record_screen_month, day = R.id.record_screen_day;
        int start = R.id.record_screen_start_date, end = R.id.record_screen_end_date;
        Activity filter = Host.start(new Intent(RuntimeEnvironment.getApplication(), RecordScreenActivity.class));
        // By day: each turn writes the date the pickers show, and only days the month has are offered.
        tap(filter, end);
        turn(filter, year, 2019, end);
        turn(filter, month, 10, end);
        turn(filter, day, 31, end);
        // Going from October 31 to September leaves the month 30 days long.
        turn(filter, month, 9, end);
        assertEquals(30, ((NumberPicker) filter.findViewById(day)).getMaxValue());
        turn(filter, day, 30, end);
        tap(filter, start);
        turn(filter, year, 2020, start);
        turn(filter, month, 2, start);
        // 2020 is a leap year, so February offers 29 days.
        assertEquals(29, ((NumberPicker) filter.findViewById(day)).getMaxValue());
        turn(filter, day, 29, start);
        // Back to the end, then the start: each is picked on from its own date.
        tap(filter, end);
        // The end date was left at 2019-09-30; reading 2019-09-29 shows the pickers reloaded the
        // end date, not the start's 2020-02-29.
        turn(filter, day, 29, end);
        assertEquals("2019-09-29", text(filter, end));
        tap(filter, start);
        turn(filter, day, 28, start);
        assertEquals("2020-02-28", text(filter, start));

        // By month: after a new year the date reads the month the picker shows.
        tap(filter, R.id.record_screen_select_date);
        // Calendar months start at 0, so this gives 1 to 12.
        int thisMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        turn(filter, year, 2019, R.id.record_screen_date);
        // Picks 5 or 6, whichever is not the current month, so the year change below must keep the
        // picked month rather than fall back to the current one.
        turn(filter, month, thisMonth == 5 ? 6 : 5, R.id.record_screen_date);
        turn(filter, year, 2020, R.id.record_screen_date);
    }

    @Test
    public void pullingRecordsWithNoRecordsOrNoHouseEndsQuietly() throws Exception {
        // An error no one handles ends the app on the phone; here it is kept to be seen.
        List<Throwable> crashes = new ArrayList<>();
        // Errors are collected instead of going to the default handler.
        RxJavaPlugins.setErrorHandler(crashes::add);
        community.signIn(Community.OWNER);
        Activity records = Host.start(new Intent(RuntimeEnvironment.getApplication(), EntryExitRecordActivity.class));
        // The house comes, then its first page, which is empty.
        Host.waitFor(() -> !text(records, R.id.entry_exit_record_selected).isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        // An empty first page shows the empty view.
        assertEquals(View.VISIBLE, records.findViewById(R.id.empty).getVisibility());
        SmartRefreshLayout refresh = records.findViewById(R.id.refresh_layout);
        // Loading more after an empty first page is the case that must not raise an error.
        refresh.autoLoadmore();
        Host.waitFor(() -> !refresh.isLoading());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), crashes);

        host.server.member(Community.OWNER).add("Houses", new JsonArray());
        Activity none = Host.start(new Intent(RuntimeEnvironment.getApplication(), EntryExitRecordActivity.class));
        // Waits for the no-house message in place of an address.
        Host.waitFor(() -> "暂无相关权限的房源".equals(text(none, R.id.entry_exit_record_selected)));
        SmartRefreshLayout pull = none.findViewById(R.id.refresh_layout);
        pull.autoRefresh();
        pull.autoLoadmore();
        // Checked at once after the calls: with no house, neither a refresh nor a load starts.
        assertFalse(pull.isRefreshing() || pull.isLoading());
    }

    @Test
    public void recordsOfEachHouseByDayOrMonthPageByPage() throws Exception {
        // The owner's family passes the south gate 11 times, the owner his unit door once; the
        // neighbour, whose house the owner joined too, passes the north gate today, earlier this
        // month and last month.
        Login owner = community.signIn(Community.OWNER);
        Login neighbour = community.signIn(Community.NEIGHBOUR);
        // A third member, who joins the owner's house below.
        Login family = community.signIn("13900000008");
        // The family member joins the owner's house with the owner's code, and the owner joins the
        // neighbour's house with the neighbour's.
        community.callAs(family.getToken(), "autoInfo", Community.json("ComDescInfo", code(owner)));
        community.callAs(owner.getToken(), "autoInfo", Community.json("ComDescInfo", code(neighbour)));
        // The owner's house gets 11 + 1 = 12 passages; the neighbour's gets 3.
        pass(family, "zwz-gate-south", 11);
        pass(neighbour, "zwz-gate-north", 3);
        pass(owner, "zwz-b1-u2", 1);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        JsonArray neighbourPassages = host.server.member(Community.NEIGHBOUR).getAsJsonArray("Passages");
        String firstOfMonth = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        // Passage 1 is moved to midnight on the first of this month, and passage 0 to the same
        // time one month earlier.
        neighbourPassages.get(1).getAsJsonObject().addProperty("CreateDate", firstOfMonth + " 00:00:00");
        day.add(Calendar.MONTH, -1);
        neighbourPassages.get(0).getAsJsonObject().addProperty("CreateDate",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(day.getTime()));
        // The last sign-in stored the family member's login, so the owner signs in again to be the
        // app's user.
        community.signIn(Community.OWNER);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        main.findViewById(R.id.mine_to_entry_exit_record).performClick();
        Activity records = Host.next(main);
        assertTrue(records instanceof EntryExitRecordActivity);
        // The first page holds 10 of the house's 12 passages.
        Host.waitFor(() -> rows(records) == 10);
        assertEquals("平安小区1栋2单元3层301号", text(records, R.id.entry_exit_record_selected));
        // Row 0 is the owner's own unit door passage, and row 1 one of the family member's.
        assertTrue(row(records, 0).containsAll(Arrays.asList("我", "进", "1栋2单元")));
        assertTrue(row(records, 1).containsAll(Arrays.asList("13900000008", "南门")));

        SmartRefreshLayout refresh = records.findViewById(R.id.refresh_layout);
        refresh.autoLoadmore();
        // Loading more adds the remaining 2; a refresh goes back to the first page of 10.
        Host.waitFor(() -> rows(records) == 12);
        refresh.autoRefresh();
        Host.waitFor(() -> rows(records) == 10);

        records.findViewById(R.id.entry_exit_record_select).performClick();
        ShadowActivity.IntentForResult selectRequest = shadowOf(records).getNextStartedActivityForResult();
        Activity select = requested(records, selectRequest);
        assertTrue(select instanceof RoomSelectActivity);
        ListView houses = select.findViewById(R.id.listView);
        Host.waitFor(() -> houses.getChildCount() == 2);
        // The second row is the neighbour's house.
        houses.performItemClick(houses.getChildAt(1), 1, 1);
        // The select screen's own result code and intent are handed back to the records screen.
        shadowOf(records).receiveResult(selectRequest.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("平安小区2栋1单元5层502号", text(records, R.id.entry_exit_record_selected));
        // Only today's passage counts, plus the back-dated one when today is itself the first of
        // the month: 2 on the first, 1 otherwise.
        int today = firstOfMonth.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) ? 2 : 1;
        Host.waitFor(() -> rows(records) == today);
        assertTrue(row(records, 0).containsAll(Arrays.asList("李住户", "北门")));

        records.findViewById(R.id.entry_exit_record_screen).performClick();
        ShadowActivity.IntentForResult screenRequest = shadowOf(records).getNextStartedActivityForResult();
        Activity screen = requested(records, screenRequest);
        assertTrue(screen instanceof RecordScreenActivity);
        // Switches the filter to whole months and submits the pickers' defaults.
        screen.findViewById(R.id.record_screen_select_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.record_screen_submit).performClick();
        shadowOf(records).receiveResult(screenRequest.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The filter label is the yyyy-MM part of the first of this month.
        assertEquals(firstOfMonth.substring(0, 7), text(records, R.id.entry_exit_record_screen_content));
        // This month holds today's passage and the first-of-month one; last month's is left out.
        Host.waitFor(() -> rows(records) == 2);
    }
}
