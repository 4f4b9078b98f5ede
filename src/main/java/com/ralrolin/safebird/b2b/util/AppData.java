/*
 * Keeps app settings in one private SharedPreferences file named "AppData" and exposes them
 * through static typed put and get helpers. Every method first calls checkValid, which opens the
 * file on first use once MyApplication.getInstance() is non-null. Until then, getters return the
 * caller's default and writers return false. Writes use commit, so they block, and their boolean
 * result reports whether the write reached storage. upgradeVersionData wipes every key when the
 * stored version number differs from the one passed in.
 */
package com.ralrolin.safebird.b2b.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ralrolin.safebird.application.MyApplication;

/**
 * 应用数据管理类<br/>
 * 提供保存和获取数据的接口<br/>
 */
public class AppData {
    private static final String TAG = AppData.class.getSimpleName();

    /**
     * Cached handle shared by all static methods; it stays null until the application instance
     * exists.
     */
    private static SharedPreferences pref;

    /**
     * Opens the preferences lazily. While they stay unavailable, every call retries, so a call
     * made before the application is ready does not fail permanently.
     */
    private static boolean checkValid() {
        if(pref == null && MyApplication.getInstance()!=null) {
            pref = MyApplication.getInstance().getSharedPreferences("AppData", Context.MODE_PRIVATE);
        }

        return pref != null;
    }

    @Deprecated
    public static SharedPreferences getPreferences() {
        if(!checkValid()) return null;
        return pref;
    }

    public static boolean putBoolean(String key, boolean value) {
        if(!checkValid()) return false;
        return pref.edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (checkValid())
            return pref.getBoolean(key, defaultValue);
        return defaultValue;
    }

    public static boolean putInt(String key, int value) {
        if (!checkValid()) return false;
        return pref.edit().putInt(key, value).commit();
    }

    public static int getInt(String key, int defaultValue) {
        if (checkValid()) return pref.getInt(key, defaultValue);
        return defaultValue;
    }

    public static boolean putLong(String key, long value) {
        if (!checkValid()) return false;
        return pref.edit().putLong(key, value).commit();
    }

    public static long getLong(String key, long defaultValue) {
        if (checkValid()) return pref.getLong(key, defaultValue);
        return defaultValue;
    }

    public static boolean putFloat(String key, float value) {
        if (!checkValid()) return false;
        return pref.edit().putFloat(key, value).commit();
    }

    public static float getFloat(String key, float defaultValue) {
        if (checkValid()) return pref.getFloat(key, defaultValue);
        return defaultValue;
    }

    public static boolean putString(String key, String value) {
        if (!checkValid()) return false;
        return pref.edit().putString(key, value).commit();
    }

    public static String getString(String key, String defaultValue) {
        if (checkValid()) return pref.getString(key, defaultValue);
        return defaultValue;
    }

    public static boolean clear() {
        if (!checkValid()) return false;

        return pref.edit().clear().commit();
    }

    /**
     * Example: stored version 3 (or none, read as 0) with versionCode 5 clears every key, stores 5
     * and returns the commit result. Stored 5 with 5 writes nothing and returns true. Unavailable
     * preferences return false.
     */
    public static boolean upgradeVersionData(int versionCode) {
        Log.d(TAG, "[VersionData]: Start to upgrade version data[" + versionCode + "]!");
        boolean ret = false;

        if(!checkValid()) {
            Log.d(TAG, "[VersionData]: Fail to upgrade! Because check invaild !");
        } else {
            int oldVersionCode = getInt("zoren.zcf.user.version", 0);
            if (oldVersionCode != versionCode) {
                // On commit, SharedPreferences applies clear before any put in the same editor, so
                // the new version key survives the wipe.
                ret = pref.edit().clear().putInt("zoren.zcf.user.version", versionCode).commit();
                Log.d(TAG, "[VersionData]: Upgrade version data finished[" + oldVersionCode + "->" + versionCode + "]!");
            } else {
                Log.d(TAG, "[VersionData]: No need to upgrade version data!");
                ret = true;
            }
        }
        return ret;
    }
}
