package com.evdelix.plugin_core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the host app's manifest meta-data.
 */
public class XmlUtils {

    /**
     * The meta-data value as text (numbers as their digits), null when absent.
     */
    public static String getXmlTagWithKey(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("meta-data " + key + ": " + e);
            return null;
        }
    }

    /**
     * The meta-data value as a boolean, false when absent.
     */
    public static boolean getBooleanMetaData(Context context, String key) {
        return Boolean.parseBoolean(getXmlTagWithKey(context, key));
    }
}
