/*
 * Checks the payment paths in the tests' default environment, where Alipay's not-paid answer and
 * the mini program without WeChat must both reach onFailure.
 */
package com.evdelix.plugin_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends HostTestBase {

    @Test
    public void alipayUnpaidAnswerReachesOnFailureAsCancelled() throws Exception {
        assertEquals("onFailure", alipay());
        assertTrue(logs("plugin_core").contains("cancel"));
    }

    @Test
    public void miniProgramWithoutWechatReachesOnFailureWithInstallPromptAndEmptyPayInfoFails() {
        assertEquals("onFailure", miniProgram("mhtOrderNo=order-2"));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // An empty payInfo must show a different failure toast; the callback it reaches is not
        // checked.
        miniProgram("");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }
}
