package com.evdelix.plugin_common_classes.protocol;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the host SDK's contract for the Umeng analytics.
 */
public interface IUmengProtocol {
    void init(Context context);

    void onResume(Context context);

    void onPause(Context context);

    void onEvent(Context context, String event_id, Map<String, String> map);

    void onPageStart(String viewName);

    void onPageEnd(String viewName);

    void setSessionContinueMillis(long millis);
}
