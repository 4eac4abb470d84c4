// Stand-in for the vivo union SDK (billing and exit), which is not had here. A payment answers
// unpaid (result false) unless a test's own call to setNextPayResult says otherwise; an order
// set as paid is recorded, so that the server stand-in's order check finds it. exit shows a plain
// confirm/cancel dialog whose buttons call the callback. Everything is logged under "VivoSDK".
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.HashSet;
import java.util.Set;

public class VivoUnionSDK {

    public static final String TAG = "VivoSDK";

    private static final Set<String> sPaidOrders = new HashSet<String>();

    private static int sTransCount = 0;

    private static boolean sNextPaid = false;

    private static boolean sNextResult = false;

    private static String sNextMsg = "未支付";

    public static void initSdk(Context context, String appId, boolean debug) {
        Log.d(TAG, "initSdk appId=" + appId + " debug=" + debug);
    }

    /**
     * For tests only: how the next payment ends. paid records the order as paid on the server's
     * side; result and msg are what the pay callback is told.
     */
    public static void setNextPayResult(boolean paid, boolean result, String msg) {
        sNextPaid = paid;
        sNextResult = result;
        sNextMsg = msg;
    }

    public static boolean isPaid(String cpOrderNo) {
        return sPaidOrders.contains(cpOrderNo);
    }

    public static void payV2(Context context, VivoPayInfo payInfo, final VivoPayCallback callback) {
        Log.d(TAG, "payV2 " + JSON.toJSONString(payInfo));
        if (sNextPaid) {
            sPaidOrders.add(payInfo.getCpOrderNo());
        }
        final String transNo = "T" + (++sTransCount);
        final boolean result = sNextResult;
        final String msg = sNextMsg;
        setNextPayResult(false, false, "未支付");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoPayResult(transNo, result, msg);
            }
        });
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        Log.d(TAG, "exit");
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }
}
