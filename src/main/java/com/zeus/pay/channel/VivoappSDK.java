/*
 * Drives vivo payment and exit through a lazily created singleton. initSDK loads the app id and
 * key, then starts VivoUnionSDK. pay builds a signed request, marks a payment in progress and
 * hands it to payV2, and PayCallback receives the outcome. Some interrupted or error results
 * trigger up to two delayed server queries through checkPayCallback before a final answer. Every
 * outcome reaches AresSDK.onResult with 10 on success and 11 on failure, clears mPaying, and is
 * reported to ChannelPayAnalytics and InnerTools pay logs.
 */
package com.zeus.pay.channel;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zeus.analytics.entity.PayEvent;
import com.zeus.core.utils.LogUtils;
import com.zeus.pay.plugin.ChannelPayAnalytics;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.param.SDKParams;
import com.zeus.sdk.tools.InnerTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新的 VivoSDK
 * 用于支付及退出功能
 */
public class VivoappSDK {

    private static final String TAG = VivoappSDK.class.getName();

    /**
     * Passed to InnerTools.checkSdkVersion during init.
     */
    private static final int ARES_SDK_VERSION = 20907;// 主SDK版本号

    private static VivoappSDK sInstance;

    private String mAppId;

    private String mAppKey;

    /**
     * Callback parameters of the latest pay call, returned through onResult on success; a new pay
     * call overwrites it.
     */
    private String mJson;

    /**
     * Start time of the latest payV2 call, compared against the 15000 ms threshold in PayCallback.
     */
    private long mCallPayTime;

    /**
     * Number of server queries made for the current interrupted payment; reset to 0 before the
     * first query.
     */
    private int mCount = 0;

    /**
     * True from the payV2 hand-off until a success, a final failure or an exception; while true,
     * new pay calls are rejected.
     */
    private boolean mPaying = false;

    private VivoappSDK() {
    }

    public static VivoappSDK getInstance() {
        if (sInstance == null) {
            sInstance = new VivoappSDK();
        }
        return sInstance;
    }

    public void initSDK(Context context, SDKParams sdkParams) {
        LogUtils.d(TAG, "[init vivo app plugin] v2.7.0");

        // The version is checked before the parameters are read and before VivoUnionSDK is
        // initialized.
        InnerTools.checkSdkVersion(ARES_SDK_VERSION);

        parseSDKParams(context, sdkParams);

        LogUtils.d(TAG, "[init vivo app sdk] ");

        // Uses the app id just read from the SDK parameters, so a missing "Vivo_AppID" reaches
        // vivo as null.
        VivoUnionSDK.initSdk(context, mAppId, false);
    }

    private void parseSDKParams(Context context, SDKParams sdkParams) {
        mAppId = sdkParams.getString("Vivo_AppID");
        mAppKey = sdkParams.getString("Vivo_AppKey");
    }

    public void pay(final PayParams payParams) {
        try {
            if (mPaying) {
                // A repeated call only shows this tip; no onResult is sent for it, and the payment
                // in progress is left untouched.
                InnerTools.tip("\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d\uff0c\u8bf7\u52ff\u91cd\u590d\u8c03\u7528\u652f\u4ed8\uff01");
            } else {
                LogUtils.d(TAG, "[pay extension] " + payParams.getExtension());
                String orderId = payParams.getOrderID();
                String productId = payParams.getProductId();
                // For a price of 6, the vivo order amount is 600.
                int amount = payParams.getPrice() * 100;//元转换为分
                VivoPayInfo vivoPayInfo = PayInfoUtils.createPayInfo(mAppKey,
                        mAppId,
                        orderId,
                        payParams.getProductName(),
                        payParams.getProductDesc(),
                        amount, "", payParams.getExtraMessage());
                // 请求支付参数
                mJson = InnerTools.getCallbackParams(payParams);

                // 记录渠道支付参数构建事件
                logChannelPayEvent(payParams.getOrderID(), payParams.getProductId(), JSON.toJSONString(vivoPayInfo));

                // Set just before payV2, so an exception in any earlier step still leaves the flag
                // reset by the catch block.
                mPaying = true;// 标记正在进行支付
                mCallPayTime = System.currentTimeMillis();

                // 上报支付记录事件
                payAnalytics(PayEvent.PayEventType.CHECKOUT_CHANNEL, payParams, null);

                VivoUnionSDK.payV2(AresSDK.getInstance().getContext(), vivoPayInfo, new PayCallback(payParams));
            }
        } catch (Exception e) {
            // Any exception during setup or the payV2 call reports code 11 and frees the guard for
            // a new attempt.
            LogUtils.e(TAG, "[vivo app pay exception] ", e);
            AresSDK.getInstance().onResult(11, "pay failed. exception:" + e.getMessage());
            mPaying = false;
        }
    }

    /**
     * Each call increments mCount before querying the order. With mCount reset to 0, a first
     * failed query (mCount 1) retries after 3000 ms, and a second failed query (mCount 2) reports
     * final failure. That gives at most two queries per interrupted payment.
     */
    private void checkPayCallback(final PayParams payParams) {
        mCount++;
        InnerTools.checkPayCallback(payParams.getOrderID(), new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Server confirmation is treated like a direct vivo success and returns the stored
                // callback parameters.
                AresSDK.getInstance().onResult(10, mJson == null ? "" : mJson);
                // 记录回调查询结果事件
                logCheckPayResultEvent(payParams.getOrderID(), payParams.getProductId(), true, 0, mJson);
                // 上报支付记录事件
                payAnalytics(PayEvent.PayEventType.CHANNEL_SUCCESS, payParams, null);
                // 标记支付结束
                mPaying = false;
            }

            @Override
            public void onFailed(int code, String msg) {
                if (mCount >= 2) {
                    AresSDK.getInstance().onResult(11, "check pay failed.");
                    // 记录回调查询结果事件
                    logCheckPayResultEvent(payParams.getOrderID(), payParams.getProductId(), false, -1, "check pay failed.");
                    String detail = null;
                    try {
                        JSONObject jso = new JSONObject();
                        jso.put("code", code);
                        jso.put("msg", msg);
                        detail = jso.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // 上报支付记录事件
                    payAnalytics(PayEvent.PayEventType.PAY_FAILED, payParams, detail);
                    // 标记支付结束
                    mPaying = false;
                } else {
                    // The retry is scheduled through runOnMainThread, so it runs on the main
                    // thread after the delay.
                    AresSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            checkPayCallback(payParams);
                        }
                    }, mCount == 1 ? 3000 : mCount == 2 ? 5000 : 0);
                }
            }
        });
    }

    public void sdkExit() {
        // On confirmation, the activity is finished, AresSDK is torn down and the process ends
        // with System.exit(0); cancelling leaves everything running.
        VivoUnionSDK.exit(AresSDK.getInstance().getContext(), new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                AresSDK.getInstance().getContext().finish();
                AresSDK.getInstance().onDestroy();
                System.exit(0);
            }

            @Override
            public void onExitCancel() {

            }
        });
    }

    /**
     * 上报支付结果日志
     * 包括 调起支付 支付成功 支付失败
     *
     * @param detail       错误描述
     */
    private void payAnalytics(PayEvent.PayEventType payEventType, PayParams payParams, String detail) {
        // A null PayParams sends nothing.
        if (null != payParams) {
            PayEvent payEvent = new PayEvent();
            payEvent.setPayEvent(payEventType);
            payEvent.setPayPlatform("vivo");
            payEvent.setZeusOrderId(payParams.getOrderID());
            payEvent.setGameOrderId(payParams.getDevOrderId());
            payEvent.setProductId(payParams.getProductId());
            payEvent.setProductName(payParams.getProductName());
            payEvent.setProductDesc(payParams.getProductDesc());
            payEvent.setPrice(payParams.getPrice());
            payEvent.setBuyNum(payParams.getBuyNum());
            payEvent.setExtraMessage(payParams.getExtraMessage());
            payEvent.setDetail(detail);
            payEvent.setProductCategory(payParams.getProductCategory());

            ChannelPayAnalytics.analytics(payEvent);
        }
    }

    /**
     * 回调支付结果日志
     * 包括 支付成功 支付失败
     */
    private static void logPayResultEvent(String orderId, String productId, boolean result, int code, String transNo, String msg) {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("msg", msg);
        jsonObject.put("transNo", transNo);
        jsonObject.put("orderId", orderId);
        jsonObject.put("productId", productId);
        payResultEvent("paychannelresult", orderId, productId, result, code, jsonObject.toString());
    }

    /**
     * 记录渠道支付事件日志
     */
    public static void logChannelPayEvent(String orderId, String productId, String vivoPayInfo) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderId", orderId);
        map.put("productId", productId);
        map.put("channelContent", vivoPayInfo);
        InnerTools.logPayEvent("paychannelcheckout", map);
    }

    /**
     * 记录渠道支付回调查询日志
     */
    public static void logCheckPayResultEvent(String orderId, String productId, boolean result, int code, String content) {
        payResultEvent("channelcheckpayresult", orderId, productId, result, code, content);
    }

    /**
     * 渠道支付结果日志
     */
    public static void payResultEvent(String event, String orderId, String productId, boolean result, int code, String content) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderId", orderId);
        map.put("productId", productId);
        // Stored as the text "true" or "false".
        map.put("result", "" + result);
        map.put("channelContent", InnerTools.buildSimpleResult(code, content));
        InnerTools.logPayEvent(event, map);
    }

    /**
     * Inner class, so its result handling reads and clears the outer instance's mPaying, mJson and
     * mCount.
     */
    private class PayCallback implements VivoPayCallback {

        private PayParams mPayParams;

        PayCallback(PayParams payParams) {
            mPayParams = payParams;
        }

        @Override
        public void onVivoPayResult(String transNo, boolean result, String msg) {
            int code = 0;
            LogUtils.d(TAG, "[Vivo pay result] transNo=" + transNo + " ,code=" + result + " ,msg=" + msg);
            String detail = null;
            try {
                JSONObject jso = new JSONObject();
                jso.put("transNo", transNo);
                // The boolean result is stored under "code" in the analytics detail.
                jso.put("code", result);
                jso.put("msg", msg);
                detail = jso.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (result) {
                AresSDK.getInstance().onResult(10, mJson == null ? "" : mJson);
                // 上报支付记录事件
                payAnalytics(PayEvent.PayEventType.CHANNEL_SUCCESS, mPayParams, detail);
                // 标记支付结束
                mPaying = false;
            } else {
                // 支付中断超过15s或特定错误时，稍后查询订单状态
                if ("-1".equals(msg) && System.currentTimeMillis() - mCallPayTime > 15000L || "-6".equals(msg) || "-4".equals(msg)) {
                    // Resetting here gives each interrupted payment its own two-query budget; the
                    // first query starts 1000 ms later.
                    mCount = 0;
                    AresSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            checkPayCallback(mPayParams);
                        }
                    }, 1000);
                } else {
                    AresSDK.getInstance().onResult(11, msg);
                    // 上报支付记录事件
                    payAnalytics(PayEvent.PayEventType.PAY_FAILED, mPayParams, detail);
                    // 标记支付结束
                    mPaying = false;
                }
            }
            // 记录渠道支付回调结果事件
            logPayResultEvent(mPayParams.getOrderID(), mPayParams.getProductId(), result, result ? code : -1, transNo, msg);
        }
    }
}
