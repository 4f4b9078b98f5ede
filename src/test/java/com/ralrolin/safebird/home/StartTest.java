/*
 * Starts the launcher activity with SHOW_INTRO stored as false and checks the splash. If the user
 * taps the splash advert, the main screen opens it. The splash's version check offers a dialog
 * that cannot be cancelled. The update then either downloads the apk and hands it to the package
 * installer, or fails and offers itself again. Other tests check that a stored REGISTRATION_ID
 * reaches the member's RegeistId on the server when the main screen opens, when the Mine tab is
 * selected and after a login, and that nothing is sent when no id is stored.
 */
package com.ralrolin.safebird.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonObject;
import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.activity.MainActivity;
import com.ralrolin.safebird.activity.login.LoginActivity;
import com.ralrolin.safebird.activity.login.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash (its advert and the update check) and the push id upload. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Host host;
    /**
     * updateDialog sets this field, so the update tests can check what that splash started and
     * whether it is finishing.
     */
    private Activity splash;

    @Before
    public void startServer() throws Exception {
        host = new Host();
        // commit writes before returning, so the value is in place before any screen reads the
        // preferences.
        Steps.prefs().edit().putBoolean("SHOW_INTRO", false).commit();
    }

    @After
    public void stopServer() {
        host.stop();
    }

    private static Activity splashWithAdvert() throws Exception {
        Activity splash = Host.start(Steps.launcher());
        TextView skip = splash.findViewById(R.id.welcome_count_down);
        // The skip label becomes visible with its skip text only when an advert is shown, so this
        // wait marks a splash that has one.
        Host.waitFor(() -> skip.getVisibility() == View.VISIBLE && skip.getText().toString().startsWith("跳过"));
        return splash;
    }

    @Test
    public void tappedSplashAdvertOpensOnTheMainScreenOnce() throws Exception {
        Activity splash = splashWithAdvert();
        splash.findViewById(R.id.welcome).performClick();
        // The advert tap leads to MainActivity, and the main screen then starts the WebActivity
        // for that advert.
        Activity main = Host.next(splash);
        WebActivity web = (WebActivity) Host.next(main);
        assertEquals("社区开放日", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("<p>本周六社区开放日，欢迎业主参加。</p>",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);

        // Skipping the next advert leads to a main screen that opens no advert.
        splash = splashWithAdvert();
        splash.findViewById(R.id.welcome_count_down).performClick();
        main = Host.next(splash);
        assertTrue(main instanceof MainActivity);
        // After skipping, the main screen starts nothing, so the advert opened earlier is not
        // opened a second time.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Offers version 1.10 with its file at relativePath and starts the splash up to its update dialog. */
    private AlertDialog updateDialog(String relativePath) throws Exception {
        JsonObject version = new JsonObject();
        version.addProperty("VersionNo", "1.10");
        version.addProperty("RelativePath", relativePath);
        version.addProperty("Description", "修复若干问题");
        synchronized (host.server) {
            // Appending version 1.10 to the server's versions list is what makes the splash offer
            // an update.
            host.server.data.getAsJsonArray("versions").add(version);
        }
        splash = Host.start(Steps.launcher());
        // The version check answers asynchronously, so the test polls until a dialog appears.
        Host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 1.10", shadowOf(dialog).getTitle().toString());
        assertEquals("修复若干问题", shadowOf(dialog).getMessage().toString());
        // The splash's update is forced: the dialog can't be dismissed, only left through 退出.
        assertFalse(shadowOf(dialog).isCancelable());
        return dialog;
    }

    @Test
    public void newerServerVersionIsDownloadedFromTheServerAndHandedToTheInstaller() throws Exception {
        // The relative path uses a backslash as the server lists it; the file must be saved under
        // the app's external downloads directory as safebird_1.10.apk.
        updateDialog("files\\safebird-1.10.apk").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent started = Host.started(splash);
        // The installer is reached through a view intent with the apk MIME type that points at the
        // saved file.
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("application/vnd.android.package-archive", started.getType());
        File apk = new File(started.getData().getPath());
        assertEquals(new File(splash.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "safebird_1.10.apk"), apk);
        // The saved bytes must be exactly what the server serves for that path.
        assertEquals("SafeBird 1.10 (placeholder)", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void updateWhoseFileTheServerLacksFailsAndOffersItselfAgain() throws Exception {
        // This path names a file the server does not have, so the download fails.
        AlertDialog dialog = updateDialog("download\\safebird-1.10.apk");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> "下载失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // A failed download shows a new dialog instance instead of showing the old one again.
        assertNotSame(dialog, again);
        // Refusing the forced update finishes the splash without starting any other screen.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.waitFor(splash::isFinishing);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void mainScreenAndMineTabUploadThePushId() throws Exception {
        Steps.signIn(host, "13800000001");
        Steps.prefs().edit().putString("REGISTRATION_ID", "push-1").commit();
        MainActivity main = Steps.main();
        // The upload is asynchronous, so the member's field on the server is polled.
        Host.waitFor(() -> "push-1".equals(Steps.field(host, "13800000001", "RegeistId")));

        Steps.prefs().edit().putString("REGISTRATION_ID", "push-2").commit();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        // After the stored id changes, selecting tab 2, Mine, must upload the new value.
        Host.waitFor(() -> "push-2".equals(Steps.field(host, "13800000001", "RegeistId")));
    }

    @Test
    public void pushIdIsUploadedAfterALoginFromTheHomeTab() throws Exception {
        Steps.prefs().edit().putString("REGISTRATION_ID", "push-3").commit();
        MainActivity main = Steps.main();
        // Without a login, the open-door entry sends the guest to LoginActivity.
        main.findViewById(R.id.home_open_door).performClick();
        LoginActivity login = (LoginActivity) Host.next(main);
        TextView phone = login.findViewById(R.id.login_user_name);
        phone.setText("13800000002");
        login.findViewById(R.id.login_get_code).performClick();
        // The app's own answer on the main thread (which also lets ButterKnife take the next tap).
        Host.waitFor(() -> Steps.shows(login, "获取验证码成功,请注意查收短信验证码"));
        ((TextView) login.findViewById(R.id.login_code)).setText(host.server.lastSms("13800000002"));
        // The code set above is the server's last SMS to this phone; the login tap must then
        // finish the screen and upload push-3 for that member.
        login.findViewById(R.id.login).performClick();
        Host.waitFor(login::isFinishing);
        Host.waitFor(() -> "push-3".equals(Steps.field(host, "13800000002", "RegeistId")));
    }

    @Test
    public void withoutAPushIdNothingIsUploaded() throws Exception {
        Steps.signIn(host, "13800000001");
        MainActivity main = Steps.main();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        // Waiting for the member's name shows that the Mine tab's load has answered before the
        // field is read.
        Host.waitFor(() -> Steps.shows(main, "王业主"));
        // With no REGISTRATION_ID stored, the member's RegeistId on the server stays absent or
        // empty.
        assertEquals("", Steps.field(host, "13800000001", "RegeistId"));
    }
}
