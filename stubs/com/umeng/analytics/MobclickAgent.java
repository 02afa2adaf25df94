package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Analytics stand-in for Umeng's event agent: logs what it receives under the tag Umeng.
 */
public class MobclickAgent {
    private static final String TAG = "Umeng";

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.i(TAG, "setPageCollectionMode " + mode);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i(TAG, "onEvent " + eventId + " " + map);
    }

    public static void onPageStart(String viewName) {
        Log.i(TAG, "onPageStart " + viewName);
    }

    public static void onPageEnd(String viewName) {
        Log.i(TAG, "onPageEnd " + viewName);
    }

    /**
     * The value is only logged; in Umeng's SDK it sets how long the app may stay in the background
     * before a new session begins.
     */
    public static void setSessionContinueMillis(long millis) {
        Log.i(TAG, "setSessionContinueMillis " + millis);
    }
}
