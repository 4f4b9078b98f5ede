/*
 * Drives RalroLinObserverWrapper by hand, with PublishSubjects standing in for calls on one
 * VersionActivity. A Result with the success code reaches onSuccess and ends both the progress
 * dialog and the refresh. A Result with another code shows its message text and skips onSuccess.
 * An error before any reply shows the network-failure message. The static helpers read these
 * outcomes from the view tree and from the latest dialog; BeanStoreTest reuses shows.
 */
package com.ralrolin.safebird;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrolin.frame.result.Result;
import com.ralrolin.safebird.activity.setting.VersionActivity;
import com.ralrolin.safebird.http.RalroLinObserverWrapper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.subjects.PublishSubject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RalroLinObserverWrapperTest {

    /** Whether some TextView under view shows text. */
    static boolean shows(View view, String text) {
        // Only an exact match of the whole text counts. The search is depth first and returns at
        // the first hit, so later views are not visited.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean progressShowing() {
        // ShadowDialog keeps only the dialog opened last, which here is the progress dialog the
        // wrapper opens when its third argument is true.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void successFailureAndErrorPaths() {
        final VersionActivity screen = Robolectric.buildActivity(VersionActivity.class).setup().get();
        SmartRefreshLayout refresh = new SmartRefreshLayout(screen);
        // An empty listener is enough: autoRefresh below only needs to put the layout into the
        // refreshing state that the success path must end.
        refresh.setOnRefreshListener(layout -> { });
        final List<Result> succeeded = new ArrayList<>();

        PublishSubject<Result> call = PublishSubject.create();
        refresh.autoRefresh();
        call.subscribe(new RalroLinObserverWrapper<Result>(screen, screen, true, refresh) {
            @Override
            public void onSuccess(Result result) {
                succeeded.add(result);
            }
        });
        // The dialog is already open once subscribe returns, before any value arrives.
        assertTrue(progressShowing());
        call.onNext(new Result(Result.SUCCESS, ""));
        assertEquals(1, succeeded.size());
        assertFalse(progressShowing());
        // The refresh layout given as the last constructor argument is stopped together with the
        // dialog.
        assertFalse(refresh.isRefreshing());

        // A refused call shows the server's message and never reaches onSuccess.
        PublishSubject<Result> refused = PublishSubject.create();
        refused.subscribe(new RalroLinObserverWrapper<Result>(screen, screen, true, null) {
            @Override
            public void onSuccess(Result result) {
                succeeded.add(result);
            }
        });
        // Code 0 is not Result.SUCCESS, so the wrapper shows the message field instead of calling
        // onSuccess.
        refused.onNext(new Result(0, "帐户余额不足"));
        // Idling lets the posted message view reach the window before shows searches it.
        shadowOf(screen.getMainLooper()).idle();
        assertEquals(1, succeeded.size());
        assertFalse(progressShowing());
        assertTrue(shows(screen.getWindow().getDecorView(), "帐户余额不足"));

        // A request that never reached the server is a failure too.
        PublishSubject<Result> broken = PublishSubject.create();
        // Progress is off here (false) and no refresh layout is given, so only the message is
        // checked.
        broken.subscribe(new RalroLinObserverWrapper<Result>(screen, screen, false, null) {
            @Override
            public void onSuccess(Result result) {
                succeeded.add(result);
            }
        });
        // An IOException with no reply at all takes the error path rather than the refused-result
        // path.
        broken.onError(new IOException("connection refused"));
        shadowOf(screen.getMainLooper()).idle();
        assertTrue(shows(screen.getWindow().getDecorView(), "网络连接失败，请稍后再试"));
    }
}
