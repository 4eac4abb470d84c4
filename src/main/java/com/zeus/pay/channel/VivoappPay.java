/*
 * Exposes payment through the IPay interface by handing each pay call to the VivoappSDK singleton.
 */
package com.zeus.pay.channel;

import android.app.Activity;

import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.plugin.ifc.IPay;

/**
 * 新的vivo sdk 仅用于支付
 */
public class VivoappPay implements IPay {

    public VivoappPay(Activity context) {

    }

    @Override
    public void pay(PayParams data) {
        VivoappSDK.getInstance().pay(data);
    }

    @Override
    public void checkPay(AresPayListener aresPayListener) {

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Returns true for any method name.
        return true;
    }
}
