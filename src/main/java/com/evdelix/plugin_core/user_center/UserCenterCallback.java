/*
 * Passes user-center actions to com.evdelix.user_center.UserCenterCallbackInner, a class loaded
 * through a DexClassLoader supplied at runtime. Each method looks the class up again, finds a
 * static method by name and parameter types, and invokes it with a null receiver. Every failure is
 * printed and swallowed, whether the loader, class or method cannot be found or the target throws.
 * In that case the void methods do nothing and the two getters return null.
 */
package com.evdelix.plugin_core.user_center;

import android.content.Context;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;

public class UserCenterCallback {
    /**
     * This must be set before any other call. While it is null, Class.forName searches the
     * bootstrap loader, the inner class is not found, and each call ends in its catch block.
     */
    private static DexClassLoader mDexClassLoader;

    public static void setDexClassLoader(DexClassLoader classLoader){
        mDexClassLoader = classLoader;
    }

    public static void logout(Context context, String message) {
        try {
            // Passing true initialises the class on first lookup, so its static initialisers run
            // before the first reflected call.
            Class unionSdkClass = Class.forName("com.evdelix.user_center.UserCenterCallbackInner", true, mDexClassLoader);
            // The parameter types must match the inner method exactly; a mismatch throws
            // NoSuchMethodException, which the catch below swallows.
            Method logoutMethod = unionSdkClass.getMethod("logout", new Class<?>[]{Context.class,String.class});
            logoutMethod.invoke(null, context,message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void backToLogin(Context context, String  name){
        try {
            Class unionSdkClass = Class.forName("com.evdelix.user_center.UserCenterCallbackInner", true, mDexClassLoader);
            Method m = unionSdkClass.getMethod("backToLogin", new Class<?>[]{Context.class,String.class});
            m.invoke(null, context,name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resetLoop(int time){
        try {
            Class unionSdkClass = Class.forName("com.evdelix.user_center.UserCenterCallbackInner", true, mDexClassLoader);
            // int.class is used because the target takes a primitive; invoke unboxes the argument.
            Method m = unionSdkClass.getMethod("resetLoop", new Class<?>[]{int.class});
            m.invoke(null, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void jumpToBrowser(Context context, String url){
        try {
            Class unionSdkClass = Class.forName("com.evdelix.user_center.UserCenterCallbackInner", true, mDexClassLoader);
            Method m = unionSdkClass.getMethod("jumpToBrowser", new Class<?>[]{Context.class,String.class});
            m.invoke(null, context,url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void invokeRealName(Context context){
        try {
            Class unionSdkClass = Class.forName("com.evdelix.user_center.UserCenterCallbackInner", true, mDexClassLoader);
            Method m = unionSdkClass.getMethod("invokeRealName", new Class<?>[]{Context.class});
            m.invoke(null, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void realNameCallback(Context context,int requestCode){
        try {
            Class unionSdkClass = Class.forName("com.evdelix.user_center.UserCenterCallbackInner", true, mDexClassLoader);
            Method m = unionSdkClass.getMethod("realNameCallback", new Class<?>[]{Context.class,int.class});
            m.invoke(null, context,requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String getUnionUserInfo(){
        String unionUserInfoJson = null;
        try {
            Class unionSdkClass = Class.forName("com.evdelix.user_center.UserCenterCallbackInner", true, mDexClassLoader);
            Method m = unionSdkClass.getMethod("getUnionUserInfo");
            // The cast expects a String result; any other type throws ClassCastException, which is
            // caught and leaves null.
            unionUserInfoJson = (String) m.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unionUserInfoJson;
    }

    public static String getDebugInfo() {
        String debugInfo = null;
        try {
            Class unionSdkClass = Class.forName("com.evdelix.user_center.UserCenterCallbackInner", true, mDexClassLoader);
            Method m = unionSdkClass.getMethod("getDebugInfo");
            debugInfo = (String) m.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return debugInfo;
    }
}
