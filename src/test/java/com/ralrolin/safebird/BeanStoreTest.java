/*
 * Checks the bean store RxBaseActivity keeps. A Login put through one activity is read back
 * through a second. A blank Login counts as logged out and brings up the log-in prompt. A value
 * that isn't Serializable is refused with IllegalArgumentException.
 */
package com.ralrolin.safebird;

import com.ralrolin.frame.base.RxBaseActivity;
import com.ralrolin.safebird.activity.setting.AboutActivity;
import com.ralrolin.safebird.activity.setting.VersionActivity;
import com.ralrolin.safebird.bean.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BeanStoreTest {

    @Test
    public void loginKeptOnOneScreenIsSeenOnTheNext() {
        VersionActivity first = Robolectric.buildActivity(VersionActivity.class).setup().get();
        Login login = new Login();
        login.setToken("member-token");
        login.setMemberId("m1");
        RxBaseActivity.putBean(first, "loginResult", login);

        // The second screen is built only after the put, so what it reads can only have come from
        // the store and not from anything handed between the screens.
        AboutActivity next = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(next.isLogin());
        assertEquals("m1", ((Login) RxBaseActivity.getBean(next, "loginResult")).getMemberId());

        // Logging out stores an empty login: the screens then ask the user to log in.
        RxBaseActivity.putBean(next, "loginResult", new Login());
        assertFalse(next.isLogin());
        // Runs the queued main-looper work so the log-in prompt is on the window before the window
        // is searched.
        shadowOf(next.getMainLooper()).idle();
        assertTrue(RalroLinObserverWrapperTest.shows(next.getWindow().getDecorView(), "登录后才能使用此功能"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void onlySerializableBeansAreKept() {
        // A plain Object isn't Serializable; the expected exception is the whole assertion.
        RxBaseActivity.putBean(Robolectric.buildActivity(VersionActivity.class).setup().get(), "x", new Object());
    }
}
