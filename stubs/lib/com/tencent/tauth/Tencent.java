// Stand-in for the QQ open SDK (com.tencent.tauth; not served by any registry here): only the
// members this app calls.
// NO QQ SERVICE IS BEHIND THIS CLASS: the QQ app/SDK cannot be reached from this build, so
// shareToQQ never shares anything; it reports to the listener, through onError, that QQ is not
// available here. Nothing is ever reported as a success.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    /** Error code given to onError when a request needs QQ, which is not available here. */
    public static final int ERROR_QQ_NOT_AVAILABLE = -6;

    private final String appId;

    private Tencent(String appId, Context context) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /**
     * Would hand params (title, summary, targetUrl, imageLocalUrl, appName...) to QQ. QQ cannot be
     * reached here, so listener.onError is called at once with a UiError saying so.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_AVAILABLE,
                    "QQ is not available here: nothing was shared",
                    "appId=" + appId + ", title=" + (params == null ? null : params.getString("title"))));
        }
    }

    /**
     * Passes a QQ activity result back to the pending listener. No request ever reaches QQ here,
     * so there is never a QQ result to handle: always false.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
