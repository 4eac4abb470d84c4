/*
 * Lazily created singleton with no state; onAuthSuccess only writes "[auth success]" to the debug
 * log under the fully qualified class name.
 */
package com.zeus.core.auth;

import com.zeus.core.utils.LogUtils;

public class AuthManager {

    private static final String TAG = AuthManager.class.getName();

    private static AuthManager sInstance;

    private AuthManager() {
    }

    public static AuthManager getInstance() {
        if (sInstance == null) {
            sInstance = new AuthManager();
        }
        return sInstance;
    }

    public void onAuthSuccess() {
        LogUtils.d(TAG, "[auth success]");
    }
}
