/*
 * Drives the analytics entry points of the loaded ISdkProtocol and checks what each reporting
 * library logs under its own tag. The metaData bundle from HostTestBase acts as the host manifest,
 * so a test writes keys into it and calls init again for the change to take effect. The tests pin
 * which partner ANALYSIS_SDK_TYPE selects, the GDT_SWITCH rule for active, how purchases carry
 * user ids, the phone-state permission gate, and that Umeng events need an app key.
 */
package com.evdelix.plugin_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.evdelix.core.common.bean.PayInfo;
import com.evdelix.core.common.bean.UnionUserInfo;
import com.evdelix.plugin_common_classes.protocol.IHostAnalysisProtocol;
import com.evdelix.plugin_common_classes.protocol.IUmengProtocol;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends HostTestBase {

    /**
     * A fixed order of 2 units with a total charge of 1200, which the TeaAgent purchase line
     * reports as amount=12 and the GDTAction purchase as value 1200.
     */
    private static PayInfo payInfo() {
        PayInfo payInfo = new PayInfo();
        payInfo.setOut_trade_no("order-1");
        payInfo.setProduct_id("gem_60");
        payInfo.setProduct_name("60 gems");
        payInfo.setProduct_amount(2);
        payInfo.setTotal_charge(1200);
        payInfo.setCurrency_code("CNY");
        return payInfo;
    }

    @Test
    public void teaAgentReceivesTheHostsValues() throws Exception {
        sdk.initAnalysis(activity, new JSONObject().put("appName", "Game").put("unionChannel", "store").put("aid", 1234));
        sdk.register("phone");
        sdk.login("wechat");
        sdk.onResume(activity);
        sdk.onPause(activity);
        sdk.payComplete(new JSONObject().put("payType", "alipay"), payInfo());

        // Each call must add exactly one line, in call order, and the payType alipay appears as
        // both the type and the channel of the purchase.
        assertEquals(Arrays.asList(
                "init appName=Game channel=store aid=1234",
                "register phone true",
                "login wechat true",
                "onResume android.app.Activity",
                "onPause android.app.Activity",
                "purchase type=alipay name=60 gems id=gem_60 num=2 channel=alipay currency=CNY success=true amount=12"),
                logs("TeaAgent"));
    }

    @Test
    public void hostAnalysisReachesOnlyThePartnerItNames() {
        IHostAnalysisProtocol analysis = sdk.getHostAnalysisProtocol();
        // Meta-data is read at init, so keys are set before analysis.init; the baidu keys are
        // present but must be ignored while the type is gdt.
        metaData.putString("ANALYSIS_SDK_TYPE", "gdt");
        metaData.putString("APP_SECRET_KEY", "gdt-secret");
        metaData.putInt("USER_ACTION_SET_ID", 1100001);
        metaData.putInt("baidu_user_action_set_id", 12345);
        metaData.putString("baidu_app_secret_key", "baidu-secret");
        analysis.init(activity);
        analysis.register("phone");
        assertEquals(Arrays.asList("init 1100001 gdt-secret", "logAction REGISTER"), logs("GDTAction"));
        assertTrue(logs("BaiduAction").isEmpty());

        metaData.putString("ANALYSIS_SDK_TYPE", "baidu");
        analysis.init(activity);
        analysis.register("phone");
        assertEquals(Arrays.asList("init 12345 baidu-secret", "logAction REGISTER"), logs("BaiduAction"));
        // Switching to baidu must add nothing under GDTAction, so its two earlier lines stay.
        assertEquals(2, logs("GDTAction").size());

        // The test requires that neither upper-case GDT nor a null type selects a partner, so no
        // calls in this loop add lines to either log.
        for (String other : Arrays.asList("GDT", null)) {
            metaData.putString("ANALYSIS_SDK_TYPE", other);
            analysis.init(activity);
            analysis.register("phone");
            analysis.payComplete(payInfo(), null);
        }
        assertEquals(2, logs("GDTAction").size());
        assertEquals(2, logs("BaiduAction").size());
    }

    @Test
    public void gdtReportsActiveOnlyWhenTheFlagEqualsTheSwitch() {
        IHostAnalysisProtocol analysis = sdk.getHostAnalysisProtocol();
        metaData.putString("ANALYSIS_SDK_TYPE", "gdt");
        // With GDT_SWITCH true, active reports START_APP only when its flag is true as well.
        metaData.putBoolean("GDT_SWITCH", true);
        analysis.init(activity);
        analysis.active(activity, false);
        assertFalse(logs("GDTAction").contains("logAction START_APP"));
        analysis.active(activity, true);
        assertTrue(logs("GDTAction").contains("logAction START_APP"));

        // Without the key, the switch counts as false, so only active(activity, false) reports;
        // together with the line from the first half, that makes two.
        metaData.remove("GDT_SWITCH");
        analysis.init(activity);
        analysis.active(activity, true);
        analysis.active(activity, false);
        assertEquals(2, logs("GDTAction").stream().filter("logAction START_APP"::equals).count());
    }

    @Test
    public void gdtPurchaseLeavesOutMissingUserAndSkipsMissingPayInfo() throws Exception {
        IHostAnalysisProtocol analysis = sdk.getHostAnalysisProtocol();
        metaData.putString("ANALYSIS_SDK_TYPE", "gdt");
        analysis.init(activity);
        UnionUserInfo user = new UnionUserInfo();
        user.setUnion_user_id("u-1");
        analysis.payComplete(payInfo(), user);
        analysis.payComplete(payInfo(), null);
        analysis.payComplete(null, user);

        // The first GDTAction line is the init, so the rest are purchases; the call with a null
        // PayInfo must log nothing, which leaves two.
        List<String> purchases = logs("GDTAction").subList(1, logs("GDTAction").size());
        assertEquals(2, purchases.size());
        // Each purchase line is "logAction PURCHASE " followed by JSON. value carries the total
        // charge, and outer_action_id carries the user id and is absent when the user is null.
        JSONObject withUser = new JSONObject(purchases.get(0).substring("logAction PURCHASE ".length()));
        assertEquals(1200, withUser.getInt("value"));
        assertEquals("u-1", withUser.getString("outer_action_id"));
        assertFalse(new JSONObject(purchases.get(1).substring("logAction PURCHASE ".length())).has("outer_action_id"));
    }

    @Test
    public void baiduReportsStartOnlyWithPhoneStateElseAsksForIt() {
        IHostAnalysisProtocol analysis = sdk.getHostAnalysisProtocol();
        metaData.putString("ANALYSIS_SDK_TYPE", "baidu");
        analysis.init(activity);
        analysis.onResume(activity);
        assertFalse(logs("BaiduAction").contains("logAction START_APP"));
        // Without READ_PHONE_STATE, onResume requests it with request code 1024 instead of
        // reporting a start.
        assertEquals(1024, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        analysis.onResume(activity);
        assertTrue(logs("BaiduAction").contains("logAction START_APP"));
    }

    @Test
    public void umengSendsEventsOnlyWithAnAppKey() {
        IUmengProtocol umeng = sdk.getUmengAnalysisProtocol();
        umeng.init(activity);
        umeng.onEvent(activity, "view_sdk_menu", null);
        assertTrue(logs("Umeng").isEmpty());

        // Before the key is set, init and onEvent log nothing. Afterwards, init logs the key, a
        // channel of dsdk_ followed by three dotted numbers, and device type 1.
        metaData.putString("umeng_appkey", "umeng-key");
        umeng.init(activity);
        umeng.onEvent(activity, "view_sdk_menu", null);
        umeng.setSessionContinueMillis(60000);
        List<String> sent = logs("Umeng");
        assertTrue(sent.get(0), sent.get(0).matches("init appkey=umeng-key channel=dsdk_\\d+\\.\\d+\\.\\d+ deviceType=1"));
        assertTrue(sent.contains("onEvent view_sdk_menu"));
        assertTrue(sent.contains("setSessionContinueMillis 60000"));
    }

    @Test
    public void pgyerFeedbackIsRegistered() {
        // Expects exactly one registration line under Pgyer, naming the Activity class.
        sdk.pgyFeedbackReigster(activity);
        assertEquals(Arrays.asList("register feedback for android.app.Activity"), logs("Pgyer"));
    }
}
