package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Analytics stand-in for Umeng's configuration entry: logs what it receives under the tag Umeng.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.i("Umeng", "init appkey=" + appkey + " channel=" + channel + " deviceType=" + deviceType);
    }
}
