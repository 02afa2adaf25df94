package com.evdelix.plugin_core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import com.evdelix.core.interfaces.UnionCallBack;
import com.evdelix.plugin_common_classes.protocol.ISdkProtocol;
import com.evdelix.plugin_core.user_center.UserCenterCallback;
import com.evdelix.plugin_core.user_center.UserCenterDialogManger;
import com.evdelix.user_center.UserCenterCallbackInner;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import dalvik.system.DexClassLoader;

/**
 * Does the host's part: a host Activity with its manifest meta-data, a signed-in user, and
 * ProxyImpl loaded by name through a DexClassLoader as an ISdkProtocol.
 */
public abstract class HostTestBase {
    protected static final String USER_JSON =
            "{\"accessToken\":\"token-42\",\"appId\":\"app-7\",\"userAccount\":\"player\",\"userId\":\"u-1\"}";

    protected Activity activity;
    protected Bundle metaData;
    protected ISdkProtocol sdk;

    @Before
    public void setUpHost() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        metaData = new Bundle();
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        UserCenterCallbackInner.signIn(USER_JSON);
        DexClassLoader loader = new DexClassLoader("", null, null, getClass().getClassLoader());
        UserCenterCallback.setDexClassLoader(loader);
        sdk = (ISdkProtocol) Class.forName("com.evdelix.plugin_core.proxy.ProxyImpl", true, loader)
                .getDeclaredConstructor().newInstance();
    }

    @After
    public void closeUserCenter() {
        UserCenterDialogManger.setDialog(null);
    }

    /** The messages logged under a tag, e.g. a stand-in's. */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** A payment callback that records which of its methods was reached. */
    protected static class Outcome implements UnionCallBack {
        volatile String reached;

        @Override
        public void onSuccess(String result) {
            reached = "onSuccess";
        }

        @Override
        public void onFailure(String result) {
            reached = "onFailure";
        }
    }

    /** Starts an Alipay payment and returns which callback it reached (the result comes from a worker thread). */
    protected String alipay() throws InterruptedException {
        Outcome outcome = new Outcome();
        sdk.startAlipay(activity, "out_trade_no=order-1&total_amount=6.00", outcome);
        for (int i = 0; i < 500 && outcome.reached == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome.reached;
    }

    /** Starts a mini-program payment and returns which callback it reached. */
    protected String miniProgram(String payInfo) {
        Outcome outcome = new Outcome();
        sdk.startMiniProgram(activity, payInfo, outcome);
        return outcome.reached;
    }
}
