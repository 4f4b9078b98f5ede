/*
 * Exercises the gate-access screens against the Host's server replacement, with Community signing
 * members in and calling the server as them. The tests cover joining a house by scanning its
 * owner's QR code, the scan paths for an unknown code and for a logged-out user, and sharing a
 * gate password by SMS along with the record the server keeps. They also cover shares that don't
 * complete, drawing and opening owner QR codes, and an owner renaming and barring a member,
 * including a row view reused for another member. Each test gets a new Host and Community.
 */
package com.ralrolin.safebird.gates;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonObject;
import com.google.zxing.client.android.Intents;
import com.google.zxing.integration.android.IntentIntegrator;
import com.ralrolin.frame.base.RxBaseActivity;
import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.MainActivity;
import com.ralrolin.safebird.activity.home.OpenDoorActivity;
import com.ralrolin.safebird.activity.home.shake.ShakeFailureActivity;
import com.ralrolin.safebird.activity.home.shake.ShakeSuccessActivity;
import com.ralrolin.safebird.activity.login.LoginActivity;
import com.ralrolin.safebird.activity.mine.OpenDoorManagerActivity;
import com.ralrolin.safebird.activity.mine.OwnerQRCodeActivity;
import com.ralrolin.safebird.activity.mine.OwnerQRCodeDetailActivity;
import com.ralrolin.safebird.activity.mine.RemarkActivity;
import com.ralrolin.safebird.activity.share.ShareListActivity;
import com.ralrolin.safebird.activity.zxing.ScanActivity;
import com.ralrolin.safebird.bean.DoorInfo;
import com.ralrolin.safebird.bean.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccessCodesTest {

    /**
     * The house name the server replacement gives the owner. Screens show it verbatim, and the
     * scan success screen shows it in quotes.
     */
    private static final String OWNER_HOUSE = "平安小区1栋2单元301";

    private Host host;
    private Community community;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        community = new Community(host);
        Community.phone(true, true);
    }

    @After
    public void tearDown() {
        // Lets ButterKnife's click debouncing, which is shared by all screens, take clicks again.
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first runs the queued post that re-enables clicks before the server goes away.
        host.stop();
    }

    /** The QR code of the owner's house, as the server hands it to him. */
    private String ownerCode() throws Exception {
        // Signs in as OWNER and asks the server directly, not through a screen, for
        // getQRCodeInfo1. The Code of its first entry is the string the tests scan, draw and
        // compare.
        Login owner = community.signIn(Community.OWNER);
        return community.callAs(owner.getToken(), "getQRCodeInfo1", new JsonObject())
                .getAsJsonArray("InfoList").get(0).getAsJsonObject().get("Code").getAsString();
    }

    /** Scans text with the Home screen's scanner, as zxing's capture screen hands it back. */
    private static Activity scan(MainActivity main, String text) throws Exception {
        // The tap must start ScanActivity for a result, with IntentIntegrator's request code.
        main.findViewById(R.id.home_scan_code).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), capture.intent.getComponent().getClassName());
        assertEquals(IntentIntegrator.REQUEST_CODE, capture.requestCode);
        // The capture intent also sits in the plain started queue. Taking it off here lets
        // Host.next below return the screen opened from the result, not ScanActivity.
        assertEquals(capture.intent, shadowOf(main).getNextStartedActivity());
        // Hands back the scan as zxing's capture screen does: RESULT_OK, with the text under
        // Intents.Scan.RESULT and the format QR_CODE.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK,
                new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, text).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        return Host.next(main);
    }

    private static boolean hasDoor(Activity screen, String name) {
        // The door list the main screen stores as the doorList bean; callers wait until it is
        // non-null before calling.
        List<?> doors = (List<?>) RxBaseActivity.getBean(screen, "doorList");
        for (Object door : doors) {
            // Doors are matched by their Bluetooth name, for example zwz-gate-north.
            if (name.equals(((DoorInfo.InfoListBean) door).getBlueTooth())) {
                return true;
            }
        }
        return false;
    }

    private static Activity mineEntry(MainActivity main, int entry) throws Exception {
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        main.findViewById(entry).performClick();
        return Host.next(main);
    }

    private static View row(Activity screen, int index) throws Exception {
        ListView list = screen.findViewById(R.id.listView);
        // getChildAt counts only laid-out rows, so this waits until at least index + 1 rows are
        // there; index 1 needs two rows.
        Host.waitFor(() -> list.getChildCount() > index);
        return list.getChildAt(index);
    }

    @Test
    public void scanningAnOwnersCodeJoinsTheHouseAndRefreshesTheDoors() throws Exception {
        String code = ownerCode();
        // Signed in last, so the main screen built next acts as this member, who doesn't have the
        // north gate yet.
        community.signIn("13900000003");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitFor(() -> RxBaseActivity.getBean(main, "doorList") != null);
        assertFalse(hasDoor(main, "zwz-gate-north"));

        // Scanning the owner's code makes this member join the house.
        Activity success = scan(main, code);
        assertTrue(success instanceof ShakeSuccessActivity);
        assertTrue(Community.shows(success, "\"" + OWNER_HOUSE + "\""));
        assertTrue(Community.shows(success, "门禁的开门权限功能"));
        // The same main screen's door list gains the gate after the join, without the screen being
        // rebuilt.
        Host.waitFor(() -> hasDoor(main, "zwz-gate-north"));
    }

    @Test
    public void scanResultsFollowTheServersCodeAndNeedALogin() throws Exception {
        String code = ownerCode();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ownerCode left the owner signed in, so scanning his own code shows the management
        // wording (管理功能) rather than the joining text.
        Activity own = scan(main, code);
        assertTrue(Community.shows(own, "门禁的开门权限管理功能"));
        // A string the server doesn't know leads to ShakeFailureActivity, and the main screen
        // shows the invalid-code message.
        Activity failure = scan(main, "no gate's code");
        assertTrue(failure instanceof ShakeFailureActivity);
        Host.message(main, "无效的二维码");

        // A blank Login counts as logged out. The scan button then opens LoginActivity instead of
        // the scanner and shows the log-in prompt.
        RxBaseActivity.putBean(main, "loginResult", new Login());
        main.findViewById(R.id.home_scan_code).performClick();
        assertTrue(Host.next(main) instanceof LoginActivity);
        Host.waitFor(() -> Community.shows(main, "登录后才能使用此功能"));
    }

    @Test
    public void gatePasswordIsSharedBySmsAndRecorded() throws Exception {
        community.signIn(Community.OWNER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_open_door).performClick();
        Activity passwords = Host.next(main);
        assertTrue(passwords instanceof OpenDoorActivity);
        // The first password row, read once it is laid out.
        View row = row(passwords, 0);
        assertEquals(OWNER_HOUSE, ((TextView) row.findViewById(R.id.open_door_item_info)).getText().toString());
        String password = ((TextView) row.findViewById(R.id.open_door_item_password)).getText().toString();
        // The password is exactly six digits.
        assertTrue(password.matches("\\d{6}"));

        row.findViewById(R.id.open_door_item_share).performClick();
        Activity share = Host.next(passwords);
        assertTrue(share instanceof ShareListActivity);
        share.findViewById(R.id.share_list_sms).performClick();
        // The SMS share starts ACTION_SENDTO with an empty smsto: address. The body names the
        // password, the community gate and the house's unit door.
        Intent sms = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getData().toString());
        assertEquals("开门密码：" + password + ",用于开启平安小区的大门和1栋2单元门,今天有效。来自安全鸟平台。",
                sms.getStringExtra("sms_body"));
        // The share is recorded on the server after the intent is sent, so the test waits. The
        // record keeps Type "3" and the same password.
        Host.waitFor(() -> host.server.member(Community.OWNER).has("CodeShares"));
        JsonObject shared = host.server.member(Community.OWNER).getAsJsonArray("CodeShares").get(0).getAsJsonObject();
        assertEquals("3", shared.get("Type").getAsString());
        assertEquals(password, shared.get("Code").getAsString());
    }

    @Test
    public void sharesThatDoNotCompleteAreNotRecorded() throws Exception {
        community.signIn(Community.NEIGHBOUR);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_open_door).performClick();
        Activity passwords = Host.next(main);
        row(passwords, 0).findViewById(R.id.open_door_item_share).performClick();
        Activity share = Host.next(passwords);
        // A house without its own unit door: the password opens the community's gate only.
        assertTrue(share.getIntent().getStringExtra("content").endsWith(",用于开启平安小区的大门,今天有效。来自安全鸟平台。"));

        // The QQ share shows a failure message here, and the WeChat tap is run through the looper.
        // Neither leaves a CodeShares record.
        share.findViewById(R.id.share_list_qq).performClick();
        Host.waitFor(() -> Community.shows(share, "分享失败"));
        share.findViewById(R.id.share_list_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(host.server.member(Community.NEIGHBOUR).has("CodeShares"));

        // A member whose passwords list comes back empty gets the empty view instead of rows.
        community.signIn("13900000004");
        Activity none = Host.start(new Intent(main, OpenDoorActivity.class));
        Host.waitFor(() -> none.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void ownerQrCodesAreDrawnSharedAndOpened() throws Exception {
        String code = ownerCode();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity codes = mineEntry(main, R.id.mine_to_owner_qr_code);
        assertTrue(codes instanceof OwnerQRCodeActivity);
        View row = row(codes, 0);
        assertTrue(Host.texts(row).contains(OWNER_HOUSE));
        // The drawn bitmap decodes back to exactly the server's code.
        assertEquals(code, Host.qrCode((ImageView) row.findViewById(R.id.owner_qr_code_item_code)));

        row.findViewById(R.id.owner_qr_code_item_share).performClick();
        Activity share = Host.next(codes);
        assertTrue(share instanceof ShareListActivity);
        // A QR code share carries the code in the encode extra and hides the SMS choice.
        assertEquals(code, share.getIntent().getStringExtra("encode"));
        assertEquals(View.GONE, share.findViewById(R.id.share_list_sms).getVisibility());
        share.findViewById(R.id.share_list_wechat).performClick();

        ListView list = codes.findViewById(R.id.listView);
        // Tapping the row itself, not its share button, opens the detail screen, which draws the
        // same code again.
        list.performItemClick(row, 0, 0);
        Activity detail = Host.next(codes);
        assertTrue(detail instanceof OwnerQRCodeDetailActivity);
        assertTrue(Community.shows(detail, OWNER_HOUSE));
        assertEquals(code, Host.qrCode((ImageView) detail.findViewById(R.id.owner_qr_code_detail_img)));
    }

    @Test
    public void ownerRenamesAndBarsAMemberWhoJoined() throws Exception {
        String code = ownerCode();
        Login member = community.signIn("13900000007");
        // The member joins by sending the owner's code to autoInfo directly, without a screen.
        community.callAs(member.getToken(), "autoInfo", Community.json("ComDescInfo", code));
        community.signIn(Community.OWNER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity manager = mineEntry(main, R.id.mine_fragment_open_door_manager);
        assertTrue(manager instanceof OpenDoorManagerActivity);
        ListView list = manager.findViewById(R.id.listView);
        // The joined member's row shows the phone and the status [开启].
        assertTrue(Host.texts(row(manager, 0)).containsAll(Arrays.asList("13900000007", "[开启]")));

        list.performItemClick(row(manager, 0), 0, 0);
        ShadowActivity.IntentForResult remarkRequest = shadowOf(manager).getNextStartedActivityForResult();
        Activity remark = Host.start(remarkRequest.intent);
        assertTrue(remark instanceof RemarkActivity);
        // An empty name is refused with a prompt, and the screen stays open.
        remark.findViewById(R.id.remark_submit).performClick();
        Host.waitFor(() -> Community.shows(remark, "请输入备注名称"));
        ((TextView) remark.findViewById(R.id.remark_name)).setText("小王");
        remark.findViewById(R.id.remark_submit).performClick();
        Host.waitFor(remark::isFinishing);
        // The data is null; only the result code is passed back, after which the manager's row
        // shows the new name.
        shadowOf(manager).receiveResult(remarkRequest.intent, shadowOf(remark).getResultCode(), null);
        Host.waitFor(() -> Host.texts(row(manager, 0)).contains("小王"));

        // A long click opens a confirmation AlertDialog. Its positive button bars the member, and
        // the row's status becomes [禁用].
        list.getOnItemLongClickListener().onItemLongClick(list, row(manager, 0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> Host.texts(row(manager, 0)).contains("[禁用]"));
        // Barred, the member's phone no longer gets the house's doors.
        assertEquals(0, community.callAs(member.getToken(), "getDoorInfo", Community.json("isAll", "1"))
                .getAsJsonArray("InfoList").size());
    }

    @Test
    public void aMemberRowShowsOnlyItsOwnStatusWhenItsViewIsReused() throws Exception {
        String code = ownerCode();
        // Two members join with the owner's code. Row 0 is expected to be the first of them and
        // row 1 the second.
        for (String phone : new String[]{"13900000007", "13900000006"}) {
            Login member = community.signIn(phone);
            community.callAs(member.getToken(), "autoInfo", Community.json("ComDescInfo", code));
        }
        // The second member's place has been cancelled.
        host.server.member("13900000006").getAsJsonArray("Houses").get(0).getAsJsonObject().addProperty("StatusId", "2");
        community.signIn(Community.OWNER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity manager = mineEntry(main, R.id.mine_fragment_open_door_manager);
        ListView list = manager.findViewById(R.id.listView);
        // Waits until both member rows are laid out.
        row(manager, 1);
        // The list hands the first member's row view on to the second, as it does when scrolling.
        ListAdapter members = list.getAdapter();
        // The expected texts are the phone twice and the status [注销] alone. A status left over
        // from row 0's view would show up as an extra entry.
        List<String> second = Host.texts(members.getView(1, members.getView(0, null, list), list));
        assertEquals(Arrays.asList("13900000006", "13900000006", "[注销]"), second);
    }
}
