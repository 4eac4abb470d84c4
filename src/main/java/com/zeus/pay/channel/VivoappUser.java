/*
 * Provides the user-side plugin for this channel, whose one supported feature is exit, delegated
 * to VivoappSDK's exit dialog.
 */
package com.zeus.pay.channel;

import android.app.Activity;

import com.zeus.sdk.AresUserAdapter;
import com.zeus.sdk.tools.InnerTools;

public class VivoappUser extends AresUserAdapter {

    private static final String TAG = VivoappUser.class.getName();

    /**
     * isSupportMethod checks names against this array, so only "exit" is reported as supported.
     */
    private String[] supportedMethods = new String[]{"exit"};

    public VivoappUser(Activity context) {

    }

    @Override
    public void exit() {
        VivoappSDK.getInstance().sdkExit();
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return InnerTools.contain(supportedMethods, methodName);
    }
}
