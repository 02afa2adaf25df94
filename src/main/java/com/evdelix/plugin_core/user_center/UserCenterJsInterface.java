/*
 * Exposes methods to the user-center page's JavaScript. Each one forwards to UserCenterCallback or
 * to the current user-center dialog, passing along the Activity given at construction. Bridge
 * calls arrive on a WebView thread, not the main thread, so logout posts its confirmation dialog
 * to the UI thread.
 */
package com.evdelix.plugin_core.user_center;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.evdelix.plugin_core.utils.LogUtil;

/**
 * The user-center page's JavaScript bridge.
 */
public class UserCenterJsInterface {
    private final Activity activity;

    public UserCenterJsInterface(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public String getAccess_token() {
        // Reads the token from whichever dialog UserCenterDialogManger currently holds, so a
        // dialog must have been set before the page asks.
        return UserCenterDialogManger.getDialog().getAccess_token();
    }

    @JavascriptInterface
    public void logout() {
        LogUtil.i("UserCenterJsInterface JS 调起 logout");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new LogoutDialog(activity).show();
            }
        });
    }

    @JavascriptInterface
    public void backToLogin(String name) {
        UserCenterCallback.backToLogin(activity, name);
    }

    @JavascriptInterface
    public void resetLoop(int time) {
        UserCenterCallback.resetLoop(time);
    }

    @JavascriptInterface
    public void jumpToBrowser(String url) {
        UserCenterCallback.jumpToBrowser(activity, url);
    }

    @JavascriptInterface
    public void invokeRealName() {
        UserCenterCallback.invokeRealName(activity);
    }

    @JavascriptInterface
    public String getDebugInfo() {
        return UserCenterCallback.getDebugInfo();
    }
}
