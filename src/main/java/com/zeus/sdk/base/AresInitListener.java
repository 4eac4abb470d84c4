/*
 * Game-side sink for SDK events; AresPlatform.init calls onInitResult, and AresSDK.onResult calls
 * onPayResult.
 */
package com.zeus.sdk.base;

import com.zeus.sdk.param.AresToken;

public interface AresInitListener {

    void onInitResult(int code, String msg);

    void onLoginResult(int code, AresToken token);

    void onLogout();

    void onPayResult(int code, String msg);

    void onSwitchAccount(AresToken token);
}
