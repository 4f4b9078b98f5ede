package com.ralrolin.safebird.application;

import android.app.Activity;

import com.ralrolin.frame.application.FrameApplication;
import com.ralrolin.library.base.SharedPreference;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: the WeChat API, the push registration id and the screens of a flow
 * that end together.
 */
public class MyApplication extends FrameApplication {

    /**
     * Set in onCreate; null before the Application is created.
     */
    public static IWXAPI mWxApi;
    /**
     * Entries stay until clearAllActivity; an activity finished some other way is not removed.
     */
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mWxApi = WXAPIFactory.createWXAPI(this, MyConstant.WeChat.APP_ID, false);
        // The app id must be registered before mWxApi can send requests to WeChat.
        mWxApi.registerApp(MyConstant.WeChat.APP_ID);
    }

    public static MyApplication getInstance() {
        return (MyApplication) FrameApplication.getInstance();
    }

    @Override
    public String getSharePreferenceName() {
        return MyConstant.CommonField.SHAREDPREFERENCES_NAME;
    }

    /**
     * The id the push service registered this device under; "" until it has delivered one.
     */
    public String getRegistrationID() {
        return SharedPreference.getInstance(this, getSharePreferenceName())
                .getString(MyConstant.CommonField.REGISTRATION_ID);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Finishes every screen added with addActivity.
     */
    public void clearAllActivity() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Cleared after the loop; removing entries inside the for-each would throw
        // ConcurrentModificationException.
        activities.clear();
    }
}
