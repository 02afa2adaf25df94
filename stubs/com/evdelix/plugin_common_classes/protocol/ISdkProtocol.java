package com.evdelix.plugin_common_classes.protocol;

import android.app.Activity;
import android.content.Context;

import com.evdelix.core.common.bean.PayInfo;
import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.core.interfaces.UnionCallBack;

import org.json.JSONObject;

/**
 * Stand-in for the host SDK's contract through which the host calls the plug-in's ProxyImpl.
 */
public interface ISdkProtocol {
    void startAlipay(Activity context, String payInfo, UnionCallBack payCallback);

    void startMiniProgram(Activity context, String payInfo, UnionCallBack payCallback);

    void showUsercenter(Activity context, UnionUserInfo userInfo, String deviceInfo, String gameInfo);

    void initAnalysis(Context context, JSONObject params);

    void activeAnalysis(Context context);

    void register(String... args);

    void login(String... args);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void payComplete(JSONObject params, PayInfo payInfo);

    IHostAnalysisProtocol getHostAnalysisProtocol();

    IUmengProtocol getUmengAnalysisProtocol();

    void pgyFeedbackReigster(Context context);
}
