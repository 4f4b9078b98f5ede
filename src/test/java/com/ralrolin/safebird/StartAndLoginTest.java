/*
 * Runs the app against the Host's server replacement, which is started before each test and
 * stopped after it. One test follows the launcher intent twice. On the first start the app goes on
 * to the intro, whose button leads to MainActivity. On a later start a splash with a skip
 * countdown leads to MainActivity. The other test logs in from the Mine tab with a phone and an
 * SMS code, checking each error message and then the Token held by both the server and the bean
 * store.
 */
package com.ralrolin.safebird;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ralrolin.frame.base.RxBaseActivity;
import com.ralrolin.safebird.activity.MainActivity;
import com.ralrolin.safebird.activity.login.IntroActivity;
import com.ralrolin.safebird.activity.login.LoginActivity;
import com.ralrolin.safebird.bean.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    private Host host;

    @Before
    public void startServer() throws Exception {
        host = new Host();
    }

    @After
    public void stopServer() {
        host.stop();
    }

    /**
     * The manifest's launcher intent for the app's own package, so the start takes the same entry
     * the system would.
     */
    private static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /**
     * Exact match against the texts Host.texts collects, which skips any view that isn't VISIBLE.
     */
    private static boolean shows(Activity screen, String text) {
        return Host.texts(screen.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void firstStartShowsTheIntroLaterStartsTheAdvert() throws Exception {
        // On a first run, the launcher's screen goes straight on to the intro, which Host.next
        // starts.
        Activity intro = Host.next(Host.start(launcher()));
        assertTrue(intro instanceof IntroActivity);
        intro.findViewById(R.id.intro_start).performClick();
        assertTrue(Host.next(intro) instanceof MainActivity);

        // A second launch in the same test is no longer a first run, so the splash waits with its
        // countdown, whose text starts with 跳过.
        final Activity splash = Host.start(launcher());
        final TextView skip = splash.findViewById(R.id.welcome_count_down);
        Host.waitFor(() -> skip.getVisibility() == View.VISIBLE && skip.getText().toString().startsWith("跳过"));
        assertTrue(Host.next(splash) instanceof MainActivity);
    }

    @Test
    public void logInWithPhoneAndSmsCode() throws Exception {
        // Tab 2 is the Mine tab, which holds the log-in entry.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationBar) main.get().findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        main.get().findViewById(R.id.mine_login).performClick();
        final LoginActivity login = (LoginActivity) Host.next(main.get());
        // Paused while LoginActivity is in front, as the system would do, so the resume later
        // brings the main screen back to show the new member.
        main.pause();
        TextView phone = login.findViewById(R.id.login_user_name);
        TextView code = login.findViewById(R.id.login_code);

        login.findViewById(R.id.login).performClick();
        // With the phone field empty, the screen asks for a phone number before calling the
        // server.
        Host.message(login, "请输入手机号");

        // A code nobody asked for (0, what the screen held before a request) logs nobody in.
        phone.setText("13800000001");
        code.setText("0");
        login.findViewById(R.id.login).performClick();
        Host.message(login, "验证码错误");
        assertFalse(login.isFinishing());
        assertFalse(host.server.member("13800000001").has("Token"));

        // Seven digits are refused before any code is sent.
        phone.setText("1380000");
        login.findViewById(R.id.login_get_code).performClick();
        Host.message(login, "手机号码不合法");

        phone.setText("13800000001");
        login.findViewById(R.id.login_get_code).performClick();
        Host.message(login, "获取验证码成功,请注意查收短信验证码");
        // The code the server replacement sent. Parsed and increased by one, it gives a wrong code
        // of the same kind, for example 1234 becomes 1235.
        String sms = host.server.lastSms("13800000001");
        code.setText(String.valueOf(Integer.parseInt(sms) + 1));
        login.findViewById(R.id.login).performClick();
        Host.waitFor(() -> shows(login, "验证码错误"));

        code.setText(sms);
        login.findViewById(R.id.login).performClick();
        // The screen finishing is the sign that the login succeeded; the stored Token is then
        // compared with the one the server gave the member.
        Host.waitFor(login::isFinishing);
        Login stored = (Login) RxBaseActivity.getBean(login, "loginResult");
        assertEquals(host.server.member("13800000001").get("Token").getAsString(), stored.getToken());

        // Back on the main screen, the Mine tab asks for the account as that member.
        main.resume();
        Host.waitFor(() -> shows(main.get(), "王业主"));
    }
}
