package com.evdelix.plugin_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdelix.core.interfaces.UnionCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends HostTestBase {

    /** Starts an Alipay payment and returns which callback it reached. */
    static String alipay(HostTestBase host) throws InterruptedException {
        final String[] outcome = new String[1];
        host.sdk.startAlipay(host.activity, "out_trade_no=order-1&total_amount=6.00", new UnionCallBack() {
            @Override
            public void onSuccess(String result) {
                outcome[0] = "onSuccess";
            }

            @Override
            public void onFailure(String result) {
                outcome[0] = "onFailure";
            }
        });
        idleUntilSet(outcome);
        return outcome[0];
    }

    @Test
    public void alipayUnpaidAnswerReachesOnFailureAsCancelled() throws Exception {
        assertEquals("onFailure", alipay(this));
        assertTrue(logs("plugin_core").contains("cancel"));
    }

    @Test
    public void miniProgramShowsInstallPromptWithoutWechatAndFailureForEmptyPayInfo() {
        sdk.startMiniProgram(activity, "mhtOrderNo=order-2", null);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        sdk.startMiniProgram(activity, "", null);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}
