/*
 * Reports app events to the Baidu action SDK. init reads a numeric action-set id and a key from
 * the host's XML config and hands them to BaiduAction.init. register then logs REGISTER,
 * payComplete logs PURCHASE, and onResume logs START_APP. On Android M and above, START_APP is
 * logged only when READ_PHONE_STATE is already granted; otherwise the permission is requested and
 * that resume logs nothing. active, login and onPause do nothing.
 */
package com.evdelix.plugin_core.common.analysis;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.mobads.action.BaiduAction;
import com.evdelix.core.common.bean.PayInfo;
import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.plugin_core.utils.LogUtil;
import com.evdelix.plugin_core.utils.XmlUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduHostPartners implements IHostAnalysisPartners {

    private final String BAIDU_USER_ACTION_SET_ID = "baidu_user_action_set_id";
    private final String BAIDU_APP_SECRET_KEY = "baidu_app_secret_key";


    @Override
    public void init(Context context) {
        String user_action_set_idStr = XmlUtils.getXmlTagWithKey(context, BAIDU_USER_ACTION_SET_ID);

        // An empty or missing id passes 0 to BaiduAction.init. A non-numeric string makes
        // parseLong throw NumberFormatException before the SDK is initialised.
        long user_action_set_id = 0;

        if (!TextUtils.isEmpty(user_action_set_idStr)) {
            user_action_set_id = Long.parseLong(user_action_set_idStr);
        }

        String app_secret_key = XmlUtils.getXmlTagWithKey(context, BAIDU_APP_SECRET_KEY);

        BaiduAction.init(context, user_action_set_id, app_secret_key);
        LogUtil.d("百度 Proxy 初始化init");
    }

    @Override
    public void active(Context context,boolean... params) {
    }

    @Override
    public void register(String... params) {
        LogUtil.d("百度 Proxy register");
        BaiduAction.logAction("REGISTER");
    }

    @Override
    public void login(String... args) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        LogUtil.d("百度 Proxy onResume");
        reportAppStart(activity);
    }

    @Override
    public void payComplete(PayInfo payInfo, UnionUserInfo unionUserInfo) {

        // payInfo must be non-null, since its getters are called with no check. unionUserInfo is
        // not used by this partner.
        JSONObject payJsonObject = new JSONObject();
        try {
            payJsonObject.put("out_trade_no", payInfo.getOut_trade_no());
            payJsonObject.put("total_charge", payInfo.getTotal_charge());
            payJsonObject.put("product_id", payInfo.getProduct_id());
            payJsonObject.put("product_name", payInfo.getProduct_name());
            payJsonObject.put("role_id", payInfo.getRole_id());
            payJsonObject.put("role_name", payInfo.getRole_name());
            BaiduAction.logAction("PURCHASE", payJsonObject);
            LogUtil.d("百度 Proxy payComplete");
        } catch (JSONException e) {
            // Only JSON building errors are caught here; errors from the SDK call still propagate
            // to the caller.
            e.printStackTrace();
        }
    }


    /**
     * Below Android M, permissions are granted at install time, so START_APP is logged directly
     * without a runtime check.
     */
    private void reportAppStart(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            checkAndRequestPermission(activity);
        else {
            BaiduAction.logAction("START_APP");
            LogUtil.d("百度 Proxy START_APP norequestpermission");
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity) {
        // Collects the permissions not yet granted; only READ_PHONE_STATE is checked, so the list
        // holds zero or one entry.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            BaiduAction.logAction("START_APP");
            LogUtil.d("百度 Proxy START_APP");
        } else {
            // 请求所缺少的权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // Request code 1024 tags this request in the Activity's onRequestPermissionsResult.
            // Nothing in this class handles the result, so START_APP is logged on a later onResume
            // once the permission shows as granted.
            activity.requestPermissions(requestPermissions, 1024);
        }

    }
}
