package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

/**
 * Analytics stand-in for TeaAgent: logs what it receives under the tag TeaAgent.
 */
public class TeaAgent {
    private static final String TAG = "TeaAgent";

    public static void init(TeaConfig config) {
        Log.i(TAG, "init " + config);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getName());
    }
}
