/*
 * Calls every job the plug-in offers once, in the order a host would, and prints the outcomes
 * instead of asserting them. With ShadowLog.stream set to System.out, each library's log lines
 * appear in the console next to the printed results. The meta-data selects the gdt partner with
 * its switch on and supplies an Umeng key, so the analytics calls produce visible output.
 */
package com.evdelix.plugin_core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.evdelix.core.common.bean.PayInfo;
import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.plugin_core.user_center.UserCenterJsInterface;
import com.evdelix.plugin_core.user_center.UserCenterWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The example host: run with mvn test -Dtest=HostExample. It does the host's part (HostTestBase)
 * and calls each job once, printing what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample extends HostTestBase {

    @Test
    public void run() throws Exception {
        // Set first so that the log lines of every call below are echoed.
        ShadowLog.stream = System.out;
        metaData.putString("ANALYSIS_SDK_TYPE", "gdt");
        metaData.putString("APP_SECRET_KEY", "example-secret");
        metaData.putInt("USER_ACTION_SET_ID", 1100001);
        metaData.putBoolean("GDT_SWITCH", true);
        metaData.putString("umeng_appkey", "example-umeng-key");

        PayInfo payInfo = new PayInfo();
        payInfo.setOut_trade_no("order-1");
        payInfo.setProduct_id("gem_60");
        payInfo.setProduct_name("60 gems");
        payInfo.setProduct_amount(1);
        payInfo.setTotal_charge(600);
        payInfo.setCurrency_code("CNY");
        UnionUserInfo user = new UnionUserInfo();
        user.setUnion_user_id("u-1");

        sdk.getHostAnalysisProtocol().init(activity);
        // GDT_SWITCH is true, so active with true reports a start.
        sdk.getHostAnalysisProtocol().active(activity, true);
        sdk.getHostAnalysisProtocol().payComplete(payInfo, user);
        sdk.getUmengAnalysisProtocol().init(activity);
        sdk.initAnalysis(activity, new JSONObject().put("appName", "Example").put("unionChannel", "store").put("aid", 1234));
        sdk.register("phone");
        sdk.login("phone");
        sdk.onResume(activity);
        sdk.payComplete(new JSONObject().put("payType", "alipay"), payInfo);

        // No shadow replaces PayTask here, so its not-paid answer makes this print onFailure, as
        // in PaymentTest.
        System.out.println("startAlipay -> " + alipay());

        // As in PaymentTest, WeChat is not installed, so this prints onFailure along with the
        // install-prompt toast.
        System.out.println("startMiniProgram -> " + miniProgram("mhtOrderNo=order-2&mhtOrderAmt=600")
                + ", toast " + ShadowToast.getTextOfLatestToast());

        sdk.showUsercenter(activity, user, "device", "game");
        Dialog userCenter = ShadowDialog.getLatestDialog();
        // The user center is the latest dialog shown, and its web view is found by the id name
        // uc_webview in the host package's resources.
        UserCenterWebView webView = userCenter.findViewById(
                activity.getResources().getIdentifier("uc_webview", "id", activity.getPackageName()));
        System.out.println("showUsercenter -> showing " + userCenter.isShowing()
                + ", web view loaded " + shadowOf(webView).getLastLoadedUrl());

        UserCenterJsInterface bridge = (UserCenterJsInterface) shadowOf(webView)
                .getJavascriptInterface(UserCenterWebView.JS_INTERFACE_NAME);
        // Prints the token of the user signed in from USER_JSON.
        System.out.println("page bridge getAccess_token -> " + bridge.getAccess_token());
        bridge.logout();
        Dialog logout = ShadowDialog.getLatestDialog();
        // Clicking tv_comfir confirms the logout, which also closes the user center, so the next
        // line prints false.
        logout.findViewById(activity.getResources().getIdentifier("tv_comfir", "id", activity.getPackageName()))
                .performClick();
        System.out.println("logout confirmed -> user center showing " + userCenter.isShowing());

        sdk.pgyFeedbackReigster(activity);
        System.out.println("example host done");
    }
}
