/*
 * Contract for ad-attribution partners. HostAnalysisProxyImpl calls init first, then forwards
 * lifecycle, registration and payment events; an implementation may leave any hook empty.
 */
package com.evdelix.plugin_core.common.analysis;

import android.app.Activity;
import android.content.Context;

import com.evdelix.core.common.bean.PayInfo;
import com.evdelix.core.common.bean.UnionUserInfo;

public interface IHostAnalysisPartners {


    void init(Context context);

    void active(Context context,boolean... params);

    void register(String... params);

    void login(String... args);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void payComplete(PayInfo payInfo, UnionUserInfo unionUserInfo);

}
