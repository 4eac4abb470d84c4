/*
 * Game-facing helpers: settings lookups through AresSDK.getSDKParams, a jump to the store page
 * that arms a return award, a pay-receipt event for the log, and redemption codes handed to the
 * server.
 */
package com.zeus.sdk.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.zeus.core.server.SdkServer;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.base.AresAwardCallback;

import java.util.HashMap;
import java.util.Map;

public class SdkTools {

    private static final String TAG = SdkTools.class.getName();

    public static String getChannelName() {
        return AresSDK.getInstance().getSDKParams().getString("channel_name");
    }

    public static String getCustomParam() {
        return AresSDK.getInstance().getSDKParams().getString("custom_param");
    }

    /**
     * A switch the settings lack is off.
     */
    public static boolean swichState(String name) {
        // Only the exact lowercase text true switches it on; "True" or "1" read as off.
        return "true".equals(AresSDK.getInstance().getSDKParams().getString(name));
    }

    /**
     * Opens the app's store page; the award is paid when the player comes back to the game.
     */
    public static void gotoMarket(AresAwardCallback callback) {
        Activity activity = AresSDK.getInstance().getContext();
        try {
            // With no app to handle the market: link, startActivity throws
            // ActivityNotFoundException and the catch below logs it.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            // The award is armed only after startActivity returns, so a failed jump pays nothing
            // and leaves any earlier award in place.
            AresSDK.getInstance().setMarketAward(callback);
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, "[goto market failed] ", e);
        }
    }

    public static void gameReceivePayResultEvent(String orderId, String productId) {
        // Logged as the gamereceivepayresult event with just these two keys.
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderId", orderId);
        map.put("productId", productId);
        InnerTools.logPayEvent("gamereceivepayresult", map);
    }

    public static void useRedemptionCode(String code, DataCallback<String> callback) {
        SdkServer.useRedemptionCode(code, callback);
    }
}
