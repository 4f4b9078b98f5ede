package com.ralrolin.safebird.wallet;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrolin.frame.base.RxBaseActivity;
import com.ralrolin.safebird.Host;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.bean.Login;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the wallet tests share: the server replacement, a signed-in member, and the user's taps.
 */
abstract class WalletCase {

    /**
     * A fresh one per test, stopped after it, so tests share no server state.
     */
    Host host;

    @Before
    public void startServer() throws Exception {
        host = new Host();
    }

    @After
    public void stopServer() {
        // This runs before stopping so a message still showing finishes in this test and doesn't
        // delay the next test's messages.
        messagesDone();
        host.stop();
    }

    /**
     * Lets a Snackbar still on screen come in, stay and go (about two seconds of the clock), so
     * that the next message (in this test or the next) isn't queued behind it.
     */
    static void messagesDone() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Signs the member in as a finished login leaves it: a token on the server and the stored loginResult. */
    JsonObject signIn(String phone) {
        // The server and the stored login carry one token: phone "555" gives "token-555". The
        // member needs a MemberId, or this call throws.
        JsonObject member = host.server.member(phone);
        member.addProperty("Token", "token-" + phone);
        Login login = new Login();
        login.setToken("token-" + phone);
        login.setMemberId(member.get("MemberId").getAsString());
        RxBaseActivity.putBean(RuntimeEnvironment.getApplication(), "loginResult", login);
        return member;
    }

    static boolean shows(Activity screen, String text) {
        return Host.texts(screen.getWindow().getDecorView()).contains(text);
    }

    static void waitShown(Activity screen, String text) throws Exception {
        Host.waitFor(() -> shows(screen, text));
    }

    static void message(Activity screen, String text) throws Exception {
        Host.message(screen, text);
    }

    /** Waits until the screen's calls are answered: its loading dialog has closed. */
    static void answered() throws Exception {
        // This is also true before any dialog has shown, so call it only after the step that opens
        // one.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Taps the view; the main looper then runs what the tap posted (ButterKnife takes taps again only after that). */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // idle runs only what is due now; delayed posts need the clock moved.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the visible TextView under root that shows text. */
    static void clickText(View root, String text) {
        Host.clickText(root, text);
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Types a six-digit code into an EditTextCodeView, as a fresh entry. */
    static void code(Activity screen, int codeView, String digits) {
        TextView et = screen.findViewById(codeView).findViewById(R.id.et);
        // The field is emptied first so the view sees it cleared before the new digits arrive.
        et.setText("");
        et.setText(digits);
    }

    /** Waits until child finishes and hands its result to parent, as the system does for startActivityForResult. */
    static void returnTo(Activity parent, Activity child) throws Exception {
        Host.waitFor(child::isFinishing);
        // Robolectric finds the parent's request code by the child's starting intent.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
