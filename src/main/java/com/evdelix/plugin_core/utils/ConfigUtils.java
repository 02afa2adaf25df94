package com.evdelix.plugin_core.utils;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the plug-in's own JSON config from its assets.
 */
public class ConfigUtils {
    private static final String CONFIG_FILE = "evdelix_config.json";

    /**
     * Returns null when the file is missing or not JSON.
     */
    public static JSONObject getConfigJson(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            LogUtil.e("config " + CONFIG_FILE + ": " + e);
            return null;
        }
    }
}
