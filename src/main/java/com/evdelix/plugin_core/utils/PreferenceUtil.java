/*
 * Stores a boolean in the private preferences file PREFERENCE_NAME with apply(), which updates
 * memory at once and writes to disk in the background.
 */
package com.evdelix.plugin_core.utils;

import android.content.Context;

/**
 * The plug-in's own SharedPreferences.
 */
public class PreferenceUtil {
    public static final String PREFERENCE_NAME = "evdelix_plugin_core";

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
