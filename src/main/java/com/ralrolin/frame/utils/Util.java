package com.ralrolin.frame.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App facts the screens show or send.
 */
public class Util {

    /**
     * The app's version name, or "" when the package manager doesn't know it.
     */
    public static String getVersion(Context context) {
        try {
            // Flags 0 ask for no extra package details, since only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
