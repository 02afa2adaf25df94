/*
 * Thin wrappers that send debug, info and error messages to android.util.Log under the single tag
 * plugin_core, which the tests read back.
 */
package com.evdelix.plugin_core.utils;

import android.util.Log;

/**
 * The plug-in's log, under one tag.
 */
public class LogUtil {
    public static final String TAG = "plugin_core";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
