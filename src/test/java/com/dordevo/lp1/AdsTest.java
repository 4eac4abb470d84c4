/*
 * Drives the activity's ad methods and checks their effects through the children of
 * android.R.id.content, toasts, and messages sent to Unity. In these tests a child count of 1 is
 * the state with no ad on screen, and each shown ad adds a child.
 */
package com.dordevo.lp1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zeus.sdk.ad.AresAdSdk;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

public class AdsTest extends ActivityTestBase {

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void rewardAdsPayOutWhenClosed() {
        assertTrue(activity.hasAdsJili("reward_1"));
        // Showing the reward ad uses it up, so a second show straight away gets the not-ready
        // toast instead.
        activity.showAdsJili("reward_1");
        assertFalse(activity.hasAdsJili("reward_1"));
        activity.showAdsJili("reward_1");
        assertToast("广告暂未就绪");
        pressBack();
        // Closing with back pays the reward as a single watchVideoSucc message with an empty
        // argument, and the ad is ready again.
        assertEquals(Collections.singletonList("IAPHelper.watchVideoSucc(\"\")"), unityMessages());
        assertTrue(activity.hasAdsJili("reward_1"));

        // After this block a second watchVideoSucc has arrived and only one child is left, so both
        // the video and the interstitial have closed.
        activity.showAdsChapingVideo("video_1");
        content().getChildAt(1).performClick();
        activity.showAdsChaping("inter_1");
        pressBack();
        assertEquals(Arrays.asList("IAPHelper.watchVideoSucc(\"\")", "IAPHelper.watchVideoSucc(\"\")"), unityMessages());
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void paidPlayersGetNoBannerOrInterstitial() {
        // The no-ads price is 6, so setting a pay amount of 6 below reaches it.
        assertEquals(6f, activity.getNoAdsAmount(), 0f);
        assertTrue(activity.isAdsPackage());
        assertTrue(activity.isShowNoAds());
        // The pay amount is static and outlives the activity, hence the reset in finally so later
        // tests see 0.
        AresAdSdk.setPayAmount(6f);
        try {
            activity.showAdsBanner("banner_1");
            activity.showAdsChaping("inter_1");
            activity.showAdsChapingVideo("video_1");
            // At the no-ads amount, banner, interstitial and video requests add no view, while the
            // reward ad below still shows.
            assertEquals(1, content().getChildCount());
            activity.showAdsJili("reward_1");
            assertEquals(2, content().getChildCount());
            activity.closeAllAds();
            assertEquals(1, content().getChildCount());
        } finally {
            AresAdSdk.setPayAmount(0f);
        }
        activity.showAdsBanner("banner_1");
        // With the pay amount back at 0 the banner shows again, pinned to the top edge.
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) content().getChildAt(1).getLayoutParams()).gravity);
        pressBack();
        // Back with the banner up asks for a second press to exit; hideAdsBanner then leaves only
        // the base child.
        assertToast("再按一次退出程序");
        activity.hideAdsBanner();
        assertEquals(1, content().getChildCount());
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    public void nativeAdIsCentredAtSeventyPercent() {
        activity.getNativeAdsInfo("native_1");
        // Fetching the native ad shows it, and none is ready again until hideNativeAds.
        assertFalse(activity.hasNativeAds("native_1"));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content().getChildAt(1).getLayoutParams();
        // The screen is 1080x1920 px at mdpi: 70% gives 756x1344, and centring leaves margins of
        // (1080-756)/2 = 162 and (1920-1344)/2 = 288.
        assertEquals(Arrays.asList(756, 1344, 162, 288), Arrays.asList(params.width, params.height, params.leftMargin, params.topMargin));
        activity.hideNativeAds();
        assertTrue(activity.hasNativeAds("native_1"));
        assertEquals(1, content().getChildCount());
    }
}
