/*
 * Initializes the vivo SDK when the proxied application is created, skipping every process except
 * the main one.
 */
package com.zeus.pay.channel;

import android.content.Context;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.AppUtils;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.plugin.ifc.ApplicationListenerAdapter;

public class VivoappProxyApplication extends ApplicationListenerAdapter {

    @Override
    public void onProxyCreate() {
        final Context context = ZeusSDK.getInstance().getContext();
        if (AppUtils.isMainProcess(context)) {
            // Must run before any pay call, because it fills the app id and key that the pay
            // request and signature use.
            VivoappSDK.getInstance().initSDK(context, AresSDK.getInstance().getSDKParams());
        }
    }
}
