/*
 * Checks the plain calls Unity's side makes on UnityPlayerActivity: settings lookups, the store
 * rating reward, gift codes and weixinClick. Results meant for Unity are read as IAPHelper
 * messages, and outcomes meant for the player are read as toasts.
 */
package com.dordevo.lp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class UnityCallsTest extends ActivityTestBase {

    @Test
    public void settingsReachUnity() {
        assertEquals("1.0.0(vivo)", activity.getChannelAndVersion());
        assertEquals("lp1", activity.getCustomConfig());
        assertTrue(activity.getSDKSwitch("pay_estimate"));
        assertFalse(activity.getSDKSwitch("no_such_switch"));
    }

    @Test
    public void storeRatingIsAwardedOnceOnReturn() {
        // A return to the game before gotoStore earns nothing; only a return after the store visit
        // counts.
        controller.pause().resume();
        assertEquals(Collections.emptyList(), unityMessages());
        activity.gotoStore();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.dordevo.lp1", market.getDataString());
        assertEquals(Collections.emptyList(), unityMessages());
        // Two returns after the visit still give a single rattingSucc.
        controller.pause().resume();
        controller.pause().resume();
        assertEquals(Collections.singletonList("IAPHelper.rattingSucc(\"\")"), unityMessages());
        assertToast("评价成功，森林列车已经解锁");
    }

    @Test
    public void giftCodeWorksOnce() {
        activity.useGiftCode("FOREST888");
        assertToast("兑换成功");
        // A repeated, an unknown and an empty code each toast their reason and send giftFail with
        // an empty argument, while the one success sends the gift's name.
        activity.useGiftCode("FOREST888");
        assertToast("兑换失败：礼包码已使用");
        activity.useGiftCode("NO-SUCH-CODE");
        assertToast("兑换失败：礼包码无效");
        activity.useGiftCode("");
        assertToast("兑换失败：礼包码为空");
        assertEquals(Arrays.asList("IAPHelper.giftSucc(\"森林列车\")", "IAPHelper.giftFail(\"\")",
                "IAPHelper.giftFail(\"\")", "IAPHelper.giftFail(\"\")"), unityMessages());
    }

    @Test
    public void weixinClickWithoutTheAppCopiesTheNameAndGoesOn() {
        // Makes startActivity throw for an intent that no installed activity resolves, as when the
        // app is missing; the name must still be copied to the clipboard.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.weixinClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Sample-Game", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
