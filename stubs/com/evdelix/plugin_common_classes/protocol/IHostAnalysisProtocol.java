package com.evdelix.plugin_common_classes.protocol;

import android.app.Activity;
import android.content.Context;

import com.evdelix.core.common.bean.PayInfo;
import com.evdelix.core.common.bean.UnionUserInfo;

/**
 * Stand-in for the host SDK's contract for the ad-attribution analytics (GDT or Baidu).
 */
public interface IHostAnalysisProtocol {
    void init(Context context);

    void active(Context context, boolean... params);

    void register(String... params);

    void login(String... args);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void payComplete(PayInfo payInfo, UnionUserInfo unionUserInfo);
}
