package com.zeus.core.login;

import com.zeus.core.callback.Callback;
import com.zeus.core.server.SdkServer;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.param.AresToken;

/**
 * Static login entry. Results reach the caller only through the callback that is passed in.
 */
public class LoginManager {

    static final String TAG = LoginManager.class.getName();

    static boolean loggedIn = false;

    /**
     * Logs in with a third-party account; the result reaches the callback as an AresToken.
     */
    public static void thirdLogin(String account, Callback<AresToken> callback) {
        // The caller's callback reaches SdkServer only inside a ThirdLoginCallback.
        SdkServer.thirdLogin(account, new ThirdLoginCallback(callback));
    }

    static void onLoginSuccess() {
        LogUtils.d(TAG, "[login success]");
    }
}
