/*
 * Key-value storage over one private SharedPreferences file named by prefsName. The file is opened
 * lazily from the application context on first access and then cached in preferences. The read and
 * write methods come in several alias names, all of which reach getString/putString or
 * getInt/putInt.
 */
package com.common.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.App;

/**
 * 本地存储：应用的 SharedPreferences
 */
public class AppInfo {

    public static SharedPreferences preferences;

    public static String prefsName = "AppInfo";

    public static String packageName;

    /**
     * Opened once, so changes to prefsName after the first access have no effect; App.appContext
     * must be set before that first access.
     */
    private static SharedPreferences prefs() {
        if (preferences == null) {
            preferences = App.appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public static String getValue(String key, String defValue) {
        return getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void save(String key, String value) {
        putString(key, value);
    }

    public static void saveString(String key, String value) {
        putString(key, value);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void saveFlag(String key, int value) {
        putInt(key, value);
    }
}
