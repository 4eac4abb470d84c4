/*
 * Helpers over AresSDK state: settings lookups, a plugin version check, toasts on the game
 * activity, JSON text for pay results, order checks on the server and pay event logging. Settings
 * lookups need ZeusSDK.init, and the toast needs the activity from AresSDK.init.
 */
package com.zeus.sdk.tools;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zeus.core.server.SdkServer;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.param.PayParams;

import java.util.Map;

/**
 * Helpers that the channel plugins share.
 */
public class InnerTools {

    private static final String TAG = InnerTools.class.getName();

    /**
     * The version of this SDK, which a channel plugin is built against.
     */
    private static final int SDK_VERSION = 20907;

    public static String getNotifyUrl() {
        // Null when the settings lack notify_url or could not be read.
        return AresSDK.getInstance().getSDKParams().getString("notify_url");
    }

    public static void checkSdkVersion(int pluginSdkVersion) {
        // A mismatch is only logged, and the plugin carries on.
        if (pluginSdkVersion != SDK_VERSION) {
            LogUtils.e(TAG, "[sdk version mismatch] plugin=" + pluginSdkVersion + ",sdk=" + SDK_VERSION);
        }
    }

    public static void tip(String msg) {
        // The activity comes from AresSDK.init and is null again after AresSDK.onDestroy.
        Toast.makeText(AresSDK.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The message a successful payment hands to the game.
     */
    public static String getCallbackParams(PayParams payParams) {
        JSONObject json = new JSONObject();
        json.put("orderID", payParams.getOrderID());
        json.put("productId", payParams.getProductId());
        json.put("productName", payParams.getProductName());
        // Price goes in as a JSON number, so a price of 6 becomes "price":6 rather than "6".
        json.put("price", payParams.getPrice());
        return json.toJSONString();
    }

    public static void checkPayCallback(String orderId, DataCallback<String> callback) {
        SdkServer.checkOrder(orderId, callback);
    }

    public static void logPayEvent(String event, Map<String, String> content) {
        // fastjson turns the map into a JSON object, e.g. SdkTools' pay-receipt event logs orderId
        // and productId as its two keys.
        LogUtils.d(TAG, "[pay event] " + event + " " + JSON.toJSONString(content));
    }

    public static String buildSimpleResult(int code, String msg) {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("msg", msg);
        return json.toJSONString();
    }

    public static boolean contain(String[] values, String value) {
        // Linear equals scan: a null value just gives false, but a null element throws
        // NullPointerException.
        for (String item : values) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
