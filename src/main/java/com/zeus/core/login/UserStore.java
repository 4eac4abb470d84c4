/*
 * Writes the id, name and token of a LoginResult into the private preferences file named PREFS;
 * the nested UserInfo is not saved, and apply returns before the disk write finishes.
 */
package com.zeus.core.login;

import android.content.Context;

import com.zeus.core.internal.login.model.LoginResult;

/**
 * Keeps the latest login result.
 */
public class UserStore {

    public static final String PREFS = "zeus_user";

    public static void saveLoginResult(Context context, LoginResult result) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("userId", result.getUserId())
                .putString("userName", result.getUserName())
                .putString("token", result.getToken())
                .apply();
    }
}
