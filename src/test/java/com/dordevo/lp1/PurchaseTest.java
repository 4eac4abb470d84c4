package com.dordevo.lp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zeus.pay.plugin.ChannelPayAnalytics;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

public class PurchaseTest extends ActivityTestBase {

    /**
     * Number of orders actually sent to vivo, counted from its payV2 log lines.
     */
    private static long payRequests() {
        return ShadowLog.getLogsForTag(VivoUnionSDK.TAG).stream().filter(item -> item.msg.startsWith("payV2")).count();
    }

    @Test
    public void unpaidFailsThenPaidReachesUnity() {
        activity.Purchase("3");
        idleFor(0);
        assertTrue(logged(VivoUnionSDK.TAG, "\"productName\":\"解锁海底世界\",\"productPrice\":\"600\""));
        assertEquals(Collections.singletonList("IAPHelper.RequestFailed(\"\")"), unityMessages());
        assertToast("支付失败，未支付");
        assertTrue(logged(ChannelPayAnalytics.TAG, "CHECKOUT_CHANNEL"));
        assertTrue(logged(ChannelPayAnalytics.TAG, "PAY_FAILED"));

        // The order is recorded as paid and the callback reports success, so Unity gets
        // BuyProductCallback with the product id.
        VivoUnionSDK.setNextPayResult(true, true, "0");
        activity.Purchase("3");
        idleFor(0);
        assertEquals(Arrays.asList("IAPHelper.RequestFailed(\"\")", "IAPHelper.BuyProductCallback(\"3\")"), unityMessages());
        assertToast("支付成功");
        assertTrue(logged(ChannelPayAnalytics.TAG, "CHANNEL_SUCCESS"));
        assertTrue(logged("com.zeus.sdk.tools.InnerTools", "gamereceivepayresult"));
    }

    @Test
    public void interruptedPaymentIsCheckedWithTheServer() {
        // Unpaid, and the callback fails with "-6". Nothing reaches Unity at 3999 ms and
        // RequestFailed arrives at 4000 ms, so the order check for this result runs four seconds
        // after the callback.
        VivoUnionSDK.setNextPayResult(false, false, "-6");
        activity.Purchase("1");
        idleFor(3999);
        assertTrue(logged(VivoUnionSDK.TAG, "\"productPrice\":\"300\""));
        assertEquals(Collections.emptyList(), unityMessages());
        idleFor(1);
        assertEquals(Collections.singletonList("IAPHelper.RequestFailed(\"\")"), unityMessages());
        assertToast("支付失败，check pay failed.");

        // Paid on the vivo side while the callback reports failure "-4": the order check finds it
        // paid, so Unity still gets BuyProductCallback within 1000 ms, as the second message after
        // the first order's RequestFailed.
        VivoUnionSDK.setNextPayResult(true, false, "-4");
        activity.Purchase("7");
        idleFor(1000);
        assertTrue(logged(VivoUnionSDK.TAG, "\"productDes\":\"七折特惠\""));
        assertTrue(logged(VivoUnionSDK.TAG, "\"productPrice\":\"2400\""));
        assertEquals("IAPHelper.BuyProductCallback(\"7\")", unityMessages().get(1));
    }

    @Test
    public void secondPurchaseWhilePayingOnlyShowsTip() {
        // The second call comes before the looper has run the first callback, so it only shows the
        // "confirming, don't pay again" tip and sends no second order.
        activity.Purchase("2");
        activity.Purchase("2");
        assertToast("支付结果确认中，请勿重复调用支付！");
        assertEquals(1, payRequests());
        idleFor(0);
        assertEquals(Collections.singletonList("IAPHelper.RequestFailed(\"\")"), unityMessages());
        // Once the first result has been handled, a new purchase goes through to vivo again.
        activity.Purchase("2");
        assertEquals(2, payRequests());
        idleFor(0);
    }
}
