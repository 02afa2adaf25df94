/*
 * Wraps the Umeng analytics SDK as a process-wide singleton. init reads the app key from the XML
 * config and builds a channel name from the SDK version in the config JSON. Only when the key is
 * non-empty does it initialise UMConfigure with automatic page collection. The resulting umengOpen
 * flag gates onEvent. onResume, onPause, the page calls and the session call go to MobclickAgent
 * without checking that flag.
 */
package com.evdelix.plugin_core.common.analysis;

import android.content.Context;
import android.text.TextUtils;

import com.evdelix.plugin_common_classes.protocol.IUmengProtocol;
import com.evdelix.plugin_core.utils.ConfigUtils;
import com.evdelix.plugin_core.utils.LogUtil;
import com.evdelix.plugin_core.utils.XmlUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.Map;

import org.json.JSONObject;

/**
 * 友盟代理
 */

public class UmengProxyImpl implements IUmengProtocol {
    private final String UMENG_APPKEY = "umeng_appkey";
    private String umengAppkey;
    private String umengChannel;
    private Context mContext;
    private boolean umengOpen;
    private final String SDK_VERSION = "sdk_version";

    private static UmengProxyImpl mInstance;

    private UmengProxyImpl() {
    }

    public static synchronized UmengProxyImpl newInstance() {
        if (mInstance == null) {
            mInstance = new UmengProxyImpl();
        }
        return mInstance;
    }

    @Override
    public void init(Context context) {

        mContext = context;
        umengAppkey = XmlUtils.getXmlTagWithKey(context, UMENG_APPKEY);
        // For example, sdk_version "2.1" gives "dsdk_2.1"; a missing config or key gives "dsdk_".
        umengChannel = "dsdk_" + getPluginVersion(context);
        // False for a null or empty key, which disables SDK init and every onEvent report.
        umengOpen = !TextUtils.isEmpty(umengAppkey);

        if (umengOpen) {
            // deviceType 1代表是手机
            UMConfigure.init(context, umengAppkey, umengChannel, UMConfigure.DEVICE_TYPE_PHONE, null);
            LogUtil.d("youmeng proxy 初始化init");

            // AUTO mode lets the SDK record page views itself rather than relying only on
            // onPageStart/onPageEnd calls.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

            String[] strings = getTestDeviceInfo(context);
            // Either entry can be null when the lookups threw, and concatenation then prints
            // "null".
            LogUtil.d("youmeng device id =" + strings[0] + " mac = " + strings[1] + " umengChannel = " + umengChannel);
        }
    }

    @Override
    public void onResume(Context context) {
        MobclickAgent.onResume(context);
        LogUtil.d("youmeng proxy onResume");
    }

    @Override
    public void onPause(Context context) {
        MobclickAgent.onPause(context);
        LogUtil.d("youmeng proxy onPause");
    }

    @Override
    public void onEvent(Context context,String event_id, Map<String, String> map) {

        // Events sent before init, or when no key is configured, are dropped. The mContext
        // captured at init is used instead of the context argument.
        if (umengOpen) {
            if (map == null) {
                MobclickAgent.onEvent(mContext, event_id);
            } else {
                MobclickAgent.onEvent(mContext, event_id, map);
            }
            LogUtil.d("youmeng proxy event_id " + event_id);
        }
    }

    @Override
    public void onPageStart(String viewName) {
        MobclickAgent.onPageStart(viewName);
    }

    @Override
    public void onPageEnd(String viewName) {
        MobclickAgent.onPageEnd(viewName);
    }

    @Override
    public void setSessionContinueMillis(long millis) {
        MobclickAgent.setSessionContinueMillis(millis);
        LogUtil.d("youmeng proxy setSessionContinueMillis");
    }


    /**
     * Returns a two-element array of device id then MAC. A null context or any exception from the
     * lookups leaves both entries null.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] devInfo = new String[2];
        if (context != null) {
            try {
                String deviceId = DeviceConfig.getDeviceIdForGeneral(context);
                String mac = DeviceConfig.getMac(context);
                devInfo[0] = deviceId;
                devInfo[1] = mac;
            } catch (Exception e) {
            }
        }
        return devInfo;
    }

    private String getPluginVersion(Context context) {
        // Stays "" when the config JSON is null, and optString also yields "" when sdk_version is
        // absent.
        String version = "";
        JSONObject configJson = ConfigUtils.getConfigJson(context);
        if (configJson != null) {
            version = configJson.optString(SDK_VERSION);
        }
        return version;
    }
}
