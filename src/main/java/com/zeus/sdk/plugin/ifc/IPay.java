/*
 * Contract for a channel pay plugin: pay, checkPay, and a support query by method name.
 */
package com.zeus.sdk.plugin.ifc;

import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.param.PayParams;

public interface IPay {

    void pay(PayParams data);

    void checkPay(AresPayListener aresPayListener);

    boolean isSupportMethod(String methodName);
}
