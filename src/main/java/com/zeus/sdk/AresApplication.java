package com.zeus.sdk;

import android.app.Application;

import com.zeus.core.ZeusSDK;
import com.zeus.pay.channel.VivoappProxyApplication;

/**
 * The Application named in the manifest: starts the SDK and its channel plugin.
 */
public class AresApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // ZeusSDK is initialised before the channel plugin starts, so the SDK's context is already
        // set when the plugin runs.
        ZeusSDK.getInstance().init(this);
        new VivoappProxyApplication().onProxyCreate();
    }
}
