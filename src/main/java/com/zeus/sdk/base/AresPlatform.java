/*
 * init must run first: it registers the activity and listener with AresSDK and creates the pay and
 * user plugins that pay, checkPay and exitSDK delegate to, so calling them earlier dereferences
 * null fields.
 */
package com.zeus.sdk.base;

import android.app.Activity;

import com.zeus.core.utils.LogUtils;
import com.zeus.pay.channel.VivoappPay;
import com.zeus.pay.channel.VivoappUser;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.AresUserAdapter;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.plugin.ifc.IPay;

import java.util.UUID;

/**
 * The game's entry to the SDK: init, pay, check pay and exit, handed to the channel plugins.
 */
public class AresPlatform {

    private static final String TAG = AresPlatform.class.getName();

    private static AresPlatform sInstance;

    private IPay mPay;

    private AresUserAdapter mUser;

    private AresPlatform() {
    }

    public static AresPlatform getInstance() {
        if (sInstance == null) {
            sInstance = new AresPlatform();
        }
        return sInstance;
    }

    public void init(Activity activity, AresInitListener listener) {
        AresSDK.getInstance().init(activity, listener);
        mPay = new VivoappPay(activity);
        mUser = new VivoappUser(activity);
        // Success is reported at once with code 1, without waiting on either plugin.
        listener.onInitResult(1, "init success");
    }

    public void pay(Activity activity, PayParams params) {
        // Each call overwrites any order id in params with a fresh 32-character hex UUID, dashes
        // removed.
        params.setOrderID(UUID.randomUUID().toString().replace("-", ""));
        LogUtils.d(TAG, "[pay] orderId=" + params.getOrderID() + ",productId=" + params.getProductId());
        mPay.pay(params);
    }

    public void checkPay(AresPayListener listener) {
        mPay.checkPay(listener);
    }

    public void exitSDK() {
        // The AresUserAdapter default answers false, so exit runs only for a plugin that overrides
        // isSupportMethod.
        if (mUser.isSupportMethod("exit")) {
            mUser.exit();
        }
    }
}
