package com.evdelix.user_center;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

/**
 * Stand-in for the host SDK's user-center side, which the plug-in reaches by reflection through
 * the host's DexClassLoader. A plain sign-in stand-in: it holds the signed-in user's JSON that the
 * host hands it and logs every call with its arguments.
 */
public class UserCenterCallbackInner {
    private static final String TAG = "UserCenterCallbackInner";
    private static String unionUserJson;

    /** The host's sign-in: the user's JSON (accessToken, appId, userAccount, userId). */
    public static void signIn(String userJson) {
        unionUserJson = userJson;
        Log.i(TAG, "signIn " + userJson);
    }

    public static void logout(Context context, String message) {
        unionUserJson = null;
        Log.i(TAG, "logout " + message);
    }

    public static void backToLogin(Context context, String name) {
        Log.i(TAG, "backToLogin " + name);
    }

    public static void resetLoop(int time) {
        Log.i(TAG, "resetLoop " + time);
    }

    public static void jumpToBrowser(Context context, String url) {
        Log.i(TAG, "jumpToBrowser " + url);
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void invokeRealName(Context context) {
        Log.i(TAG, "invokeRealName");
    }

    public static void realNameCallback(Context context, int requestCode) {
        Log.i(TAG, "realNameCallback " + requestCode);
    }

    public static String getUnionUserInfo() {
        Log.i(TAG, "getUnionUserInfo");
        return unionUserJson;
    }

    public static String getDebugInfo() {
        Log.i(TAG, "getDebugInfo");
        return "model=" + Build.MODEL + ";sdk=" + Build.VERSION.SDK_INT + ";signedIn=" + (unionUserJson != null);
    }
}
