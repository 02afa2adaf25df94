/*
 * Runs the Alipay path with PayTask replaced by a Robolectric shadow whose pay method returns a
 * raw result string carrying a status chosen per test. It then checks which UnionCallBack method
 * alipay() reaches. Status 9000 must reach onSuccess, and 8000 must reach onFailure and log
 * "alipay in process" under plugin_core.
 */
package com.evdelix.plugin_core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AlipayResultTest.ShadowPayTask.class)
public class AlipayResultTest extends HostTestBase {

    /** Test-only Alipay answer with the status the test sets. */
    @Implements(PayTask.class)
    public static class ShadowPayTask {
        /**
         * Volatile because pay runs on the payment worker thread while the test thread writes this
         * value.
         */
        static volatile String status;

        @Implementation
        protected String pay(String orderInfo, boolean showLoading) {
            return "resultStatus={" + status + "};memo={};result={}";
        }
    }

    @Test
    public void paidReachesOnSuccess() throws Exception {
        ShadowPayTask.status = "9000";
        assertEquals("onSuccess", alipay());
    }

    @Test
    public void inProcessReachesOnFailure() throws Exception {
        ShadowPayTask.status = "8000";
        assertEquals("onFailure", alipay());
        assertTrue(logs("plugin_core").contains("alipay in process"));
    }
}
