package com.ipaynow.plugin.api;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

/**
 * Billing stand-in for Ipaynow's WeChat mini-program payment. It never takes money: pay answers
 * respCode 01 / errorCode PE007 when WeChat is not installed, else 02 (cancelled, not paid).
 */
public class IpaynowPlugin {
    private static final String TAG = "Ipaynow";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static IpaynowPlugin instance;

    private Context context;
    private ReceivePayResult receiver;

    public static synchronized IpaynowPlugin getInstance() {
        if (instance == null) {
            instance = new IpaynowPlugin();
        }
        return instance;
    }

    public IpaynowPlugin init(Context context) {
        this.context = context;
        return this;
    }

    public IpaynowPlugin setMiniProgramEnv(int env) {
        Log.i(TAG, "setMiniProgramEnv " + env);
        return this;
    }

    public Dialog getDefaultLoading() {
        return new ProgressDialog(context);
    }

    /**
     * The dialog is dropped here, while Ipaynow's plugin keeps it as the loading view it shows
     * during payment.
     */
    public IpaynowPlugin setCustomLoading(Dialog loading) {
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String payInfo) {
        Log.i(TAG, "pay " + payInfo);
        ResponseParams params = new ResponseParams();
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            params.respCode = "02";
            params.errorCode = "";
        } catch (PackageManager.NameNotFoundException e) {
            params.respCode = "01";
            params.errorCode = "PE007";
        }
        Log.i(TAG, "result respCode=" + params.respCode + " errorCode=" + params.errorCode);
        // The answer is delivered synchronously, before pay returns, and WeChat is never opened;
        // Ipaynow's plugin launches the payment and reports the outcome later.
        receiver.onIpaynowTransResult(params);
    }

    public void onActivityDestroy() {
        Log.i(TAG, "onActivityDestroy");
        context = null;
        receiver = null;
    }
}
