package com.zeus.core.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.zeus.core.callback.Callback;
import com.zeus.sdk.param.AresToken;
import com.zeus.user.plugin.ChannelUserAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    /**
     * What the caller's callback was given.
     */
    private static class Recorder implements Callback<AresToken> {

        AresToken token;

        String failure;

        @Override
        public void onSuccess(AresToken data) {
            token = data;
        }

        @Override
        public void onFailed(int code, String msg) {
            failure = code + " " + msg;
        }
    }

    private static SharedPreferences saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(UserStore.PREFS, Context.MODE_PRIVATE);
    }

    private static String lastLoginEvent() {
        // The newest entry under that tag; it throws if nothing has been logged.
        return ShadowLog.getLogsForTag(ChannelUserAnalytics.TAG).get(ShadowLog.getLogsForTag(ChannelUserAnalytics.TAG).size() - 1).msg;
    }

    @Test
    public void accountLogsInAndIsSaved() {
        Recorder recorder = new Recorder();
        LoginManager.thirdLogin("player_a", recorder);
        AresToken token = recorder.token;
        assertTrue(token.isSuc());
        assertEquals("player_a", token.getUserName());
        assertEquals(token.getUserID(), saved().getString("userId", null));
        assertEquals(token.getToken(), saved().getString("token", null));
        assertTrue(LoginManager.loggedIn);
        assertEquals(1, ShadowLog.getLogsForTag("com.zeus.core.auth.AuthManager").size());
        assertEquals("[login event] LOGIN_SUCCESS userId=" + token.getUserID() + " detail=null", lastLoginEvent());

        // loggedIn is reset by hand so that the second login visibly sets it again. The known
        // account keeps its user id, and a null callback must be accepted.
        LoginManager.loggedIn = false;
        LoginManager.thirdLogin("player_a", null);
        assertTrue(LoginManager.loggedIn);
        assertEquals(token.getUserID(), saved().getString("userId", null));
    }

    @Test
    public void resultWithoutUserInfoFails() {
        Recorder recorder = new Recorder();
        // An account starting with "unbound_" gets a result without user info, which arrives as
        // failure 201, yet the user name is still saved.
        LoginManager.thirdLogin("unbound_b", recorder);
        assertEquals("201 extendInfo is null.", recorder.failure);
        assertFalse(LoginManager.loggedIn);
        assertEquals("unbound_b", saved().getString("userName", null));
        assertEquals("[login event] LOGIN_FAILED userId= detail={\"code\":201,\"msg\":\"extendInfo is null.\"}", lastLoginEvent());
    }

    @Test
    public void refusedLoginFails() {
        // Set first so that the test shows a refused login clears the flag.
        LoginManager.loggedIn = true;
        Recorder recorder = new Recorder();
        LoginManager.thirdLogin("", recorder);
        assertEquals("400 account is empty", recorder.failure);
        assertFalse(LoginManager.loggedIn);
        assertEquals("[login event] LOGIN_FAILED userId= detail={\"code\":400,\"msg\":\"account is empty\"}", lastLoginEvent());
    }
}
