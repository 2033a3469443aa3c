/*
 * Reads and writes the single preferences file net_config through the context NetApplication
 * keeps. It needs NetApplication's onCreate to have run first.
 */
package com.solrolio.net.net.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrolio.net.net.NetApplication;

/**
 * Booleans and strings in the app's shared preferences.
 */
public class SharePreferenceUtils {
    private static SharedPreferences preferences() {
        return NetApplication.getContext().getSharedPreferences("net_config", Context.MODE_PRIVATE);
    }

    /**
     * The default's type picks the getter. A Boolean reads a boolean; anything else is cast to
     * String, so a null default reads a string.
     */
    public static Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return preferences().getBoolean(key, (Boolean) defaultValue);
        }
        return preferences().getString(key, (String) defaultValue);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply writes to disk in the background, and the new value is readable at once.
        editor.apply();
    }
}
