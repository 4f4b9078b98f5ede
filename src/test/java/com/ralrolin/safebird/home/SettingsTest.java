/*
 * Covers SettingActivity as reached from the Mine tab of MainActivity, and the user protocol
 * reached from LoginActivity. Screens are opened by tapping a view and taking the next started
 * activity through Host.next, so each step runs on the screen the previous one produced. Logging
 * out is checked on the app's stored beans, loginResult and doorList read through RxBaseActivity,
 * and on the member's Token as the server holds it. It is checked once with the server accepting
 * the log-out and once after the member's server token was removed.
 */
package com.ralrolin.safebird.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ralrolin.frame.base.RxBaseActivity;
import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.MainActivity;
import com.ralrolin.safebird.activity.UserProtocolActivity;
import com.ralrolin.safebird.activity.login.LoginActivity;
import com.ralrolin.safebird.activity.mine.setting.SettingActivity;
import com.ralrolin.safebird.activity.setting.WeChatQRCodeActivity;
import com.ralrolin.safebird.bean.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (from the Mine tab), logging out, and the user protocol on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Host host;

    @Before
    public void startServer() throws Exception {
        host = new Host();
    }

    @After
    public void stopServer() {
        host.stop();
    }

    private static SettingActivity settingsFromMineTab() throws Exception {
        MainActivity main = Steps.main();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        // Tab 2 is Mine, and its setting entry starts SettingActivity.
        main.findViewById(R.id.mine_to_setting).performClick();
        return (SettingActivity) Host.next(main);
    }

    /** Taps the view with id on from, starts the screen it opens and returns it. */
    private static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return Host.next(from);
    }

    @Test
    public void settingsOpenAboutVersionGuideAndContactService() throws Exception {
        Steps.signIn(host, "13800000001");
        SettingActivity settings = settingsFromMineTab();
        // A signed-in member gets the log-out entry, which the guest test below expects to be
        // gone.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_exit).getVisibility());

        assertTrue(Steps.shows(open(settings, R.id.setting_about), "版本号：1.0"));
        assertTrue(Steps.shows(open(settings, R.id.setting_version), "版本号：1.0"));

        Activity guide = open(settings, R.id.setting_to_use_guide);
        ListView list = guide.findViewById(R.id.listView);
        // The guide list loads its two entries asynchronously before the second one is tapped.
        Host.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 1);
        Activity detail = Host.next(guide);
        assertTrue(Steps.shows(detail, "如何缴纳物业费"));
        // The guide body is loaded into the WebView as data rather than from a URL.
        assertEquals("在「我的」-「物业缴费」中选择房屋并支付。",
                shadowOf((WebView) detail.findViewById(R.id.guide_to_use_detail_content)).getLastLoadDataWithBaseURL().data);

        Activity contact = open(settings, R.id.setting_contact_service);
        contact.findViewById(R.id.call).performClick();
        Intent dial = shadowOf(contact).getNextStartedActivity();
        // The call button starts a dial intent with a tel number, not a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
        // Draining the main looper lets the contact screen take another tap before follow is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        WeChatQRCodeActivity qrCode = (WeChatQRCodeActivity) open(contact, R.id.follow);
        // A drawable must already be set on the QR image once the screen has started.
        assertNotNull(((ImageView) qrCode.findViewById(R.id.wechat_qr_code_img)).getDrawable());
    }

    /** The doors the Mine tab's load stored (none yet before its answer). */
    private static boolean doorsStored(SettingActivity settings) {
        // This is the list the Mine tab's load stored under doorList; null and empty both count as
        // not yet stored.
        List<?> doors = (List<?>) RxBaseActivity.getBean(settings, "doorList");
        return doors != null && !doors.isEmpty();
    }

    private void assertLoggedOut(SettingActivity settings) throws Exception {
        Host.waitFor(settings::isFinishing);
        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags must be exactly new task plus clear task, so that login starts with no screens
        // behind it; any added flag fails the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        // Locally the Login bean stays but loses its token, and the door list is emptied.
        assertNull(((Login) RxBaseActivity.getBean(settings, "loginResult")).getToken());
        assertTrue(((List<?>) RxBaseActivity.getBean(settings, "doorList")).isEmpty());
        // Steps.field gives an empty string for a missing key, so this check holds whether the
        // server blanked the token or dropped it.
        assertEquals("", Steps.field(host, "13800000001", "Token"));
    }

    @Test
    public void logOutClearsTheLoginAndDoorsAndOpensTheLogin() throws Exception {
        Steps.signIn(host, "13800000001");
        SettingActivity settings = settingsFromMineTab();
        // Waiting for stored doors first means an empty list after log-out shows that log-out
        // cleared it, not that the load had not answered yet.
        Host.waitFor(() -> doorsStored(settings));
        settings.findViewById(R.id.setting_exit).performClick();
        assertLoggedOut(settings);
    }

    @Test
    public void logOutRefusedByTheServerStillLogsOutHere() throws Exception {
        Steps.signIn(host, "13800000001");
        SettingActivity settings = settingsFromMineTab();
        Host.waitFor(() -> doorsStored(settings));
        synchronized (host.server) {
            // With the member's token dropped, the server refuses the log-out, and the app must
            // still clear its own state.
            host.server.member("13800000001").remove("Token");
        }
        settings.findViewById(R.id.setting_exit).performClick();
        assertLoggedOut(settings);
    }

    @Test
    public void guestSettingsHaveNoLogOut() throws Exception {
        assertEquals(View.GONE, settingsFromMineTab().findViewById(R.id.setting_exit).getVisibility());
    }

    @Test
    public void protocolLinkShowsTheUserProtocol() throws Exception {
        // The login screen is built directly, and its protocol link starts UserProtocolActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        UserProtocolActivity protocol = (UserProtocolActivity) open(login, R.id.login_user_protocol);
        WebView content = protocol.findViewById(R.id.user_protocol_content);
        // The protocol text arrives asynchronously and is then compared, under the server's lock,
        // with the server's protocol value.
        Host.waitFor(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null);
        synchronized (host.server) {
            assertEquals(host.server.data.get("protocol").getAsString(),
                    shadowOf(content).getLastLoadDataWithBaseURL().data);
        }
    }
}
