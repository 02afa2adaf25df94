package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

/**
 * Billing stand-in for Alipay's PayTask. It never takes money: it answers in Alipay's raw format,
 * 4000 for an empty order and 6001 (not paid) for any other.
 */
public class PayTask {
    private static final String TAG = "Alipay";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        Log.i(TAG, "pay " + orderInfo + " showLoading=" + showLoading);
        if (TextUtils.isEmpty(orderInfo)) {
            return "resultStatus={4000};memo={order info is empty};result={}";
        }
        return "resultStatus={6001};memo={not paid};result={}";
    }
}
