/*
 * Wraps one private preferences file in static getters and putters; writes use apply, so they
 * return at once and are written to disk in the background.
 */
package com.pelrara.waiter.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the OPI terminal and a few screen options, initialised once by WaiterApplication.
 */
public class SharedPrefUtil {
    private static SharedPreferences preferences;

    /**
     * Must run before any other method here, since they all use preferences, which stays null
     * until this call.
     */
    public static void init(Context context) {
        preferences = context.getSharedPreferences("waiter_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
