/*
 * Reads and writes strings and booleans in one private SharedPreferences file; each getInstance
 * call builds a new wrapper.
 */
package com.ralrolin.library.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Thin wrapper over one SharedPreferences file; every put is saved at once, and a missing
 * string reads as "".
 */
public class SharedPreference {

    private final SharedPreferences.Editor editor;
    private final SharedPreferences preferences;

    private SharedPreference(Context context, String name) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // One editor per wrapper, reused by every put on that wrapper.
        editor = preferences.edit();
    }

    public static SharedPreference getInstance(Context context, String name) {
        return new SharedPreference(context, name);
    }

    public String getString(String key) {
        // The "" default is what getBean relies on to treat a missing key as no bean.
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        editor.putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public boolean commit() {
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }
}
