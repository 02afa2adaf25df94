/*
 * Only logs these events; the library's EventUtils reports them to its analytics service.
 */
package com.ss.android.common.lib;

import android.util.Log;

/**
 * Analytics stand-in for TeaAgent's event calls: logs what it receives under the tag TeaAgent.
 */
public class EventUtils {
    private static final String TAG = "TeaAgent";

    public static void setRegister(String method, boolean success) {
        Log.i(TAG, "register " + method + " " + success);
    }

    public static void setLogin(String method, boolean success) {
        Log.i(TAG, "login " + method + " " + success);
    }

    public static void setPurchase(String type, String name, String id, int num, String channel,
                                   String currency, boolean success, int amount) {
        Log.i(TAG, "purchase type=" + type + " name=" + name + " id=" + id + " num=" + num + " channel=" + channel
                + " currency=" + currency + " success=" + success + " amount=" + amount);
    }
}
