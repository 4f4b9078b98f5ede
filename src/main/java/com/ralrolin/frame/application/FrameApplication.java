package com.ralrolin.frame.application;

import android.app.Application;

/**
 * Application base that makes the running instance reachable and names the preferences file
 * that the framework's bean store and settings use.
 */
public abstract class FrameApplication extends Application {

    private static FrameApplication instance;

    @Override
    public void onCreate() {
        // Set here, so getInstance returns null until Application.onCreate has run.
        super.onCreate();
        instance = this;
    }

    public static FrameApplication getInstance() {
        return instance;
    }

    /**
     * The preferences file name that RxBaseActivity and RxBaseFragment open for settings and
     * beans.
     */
    public abstract String getSharePreferenceName();
}
