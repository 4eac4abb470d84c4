/*
 * Adapts a third-party login result into an AresToken for the caller's callback and updates SDK
 * login state. On success it caches the LoginResult through UserStore. The presence of UserInfo
 * then decides the outcome: with it, the caller gets a filled token and LoginManager and
 * AuthManager are notified; without it, the caller gets failure code 201. Both onSuccess and
 * onFailed set LoginManager.loggedIn and send exactly one LoginEventInfo to ChannelUserAnalytics.
 */
package com.zeus.core.login;

import com.zeus.analytics.entity.LoginEventInfo;
import com.zeus.core.ZeusSDK;
import com.zeus.core.auth.AuthManager;
import com.zeus.core.callback.Callback;
import com.zeus.core.internal.login.model.LoginResult;
import com.zeus.core.internal.login.model.UserInfo;
import com.zeus.core.utils.CPDebugLogUtils;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.param.AresToken;
import com.zeus.user.plugin.ChannelUserAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录回调通用类
 */
final class ThirdLoginCallback implements Callback<LoginResult> {

    /**
     * May be null; every notification checks it first, while state updates and analytics run
     * regardless.
     */
    final Callback<AresToken> callback;

    ThirdLoginCallback(Callback<AresToken> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(LoginResult result) {
        LogUtils.d(LoginManager.TAG, "[third login success] " + result.describe());
        CPDebugLogUtils.d("[third login success] " + result.describe());
        // 缓存登录结果
        UserStore.saveLoginResult(ZeusSDK.getInstance().getContext(), result);
        //最终的回调数据
        AresToken token = new AresToken();
        // 数据处理
        UserInfo userInfo = result.getUserInfo();
        LoginEventInfo loginEventInfo;
        // A LoginResult without UserInfo is treated as a failure even though it arrived through
        // onSuccess, and it has already been cached by UserStore at this point.
        if (userInfo != null) {
            token.setSuc(true);
            token.setUserID(userInfo.getUserId());
            token.setUserName(result.getUserName());
            token.setToken(result.getToken());
            //发送回调
            if (callback != null) {
                // The caller is notified before loggedIn becomes true, so code run inside this
                // callback still sees the previous login flag.
                callback.onSuccess(token);
            }
            LoginManager.onLoginSuccess();
            // 用户认证
            AuthManager.getInstance().onAuthSuccess();
            // 标记登录状态
            LoginManager.loggedIn = true;
            // 记录登录日志
            loginEventInfo = new LoginEventInfo();
            // The analytics user id comes from the LoginResult itself, while the token's id comes
            // from its UserInfo.
            loginEventInfo.setUserId(String.valueOf(result.getUserId()));
            loginEventInfo.setLoginEvent(LoginEventInfo.LoginEvent.LOGIN_SUCCESS);
        } else {
            //发送回调
            if (callback != null) {
                callback.onFailed(201, "extendInfo is null.");
            }
            // 标记未登录状态
            LoginManager.loggedIn = false;
            LogUtils.e(LoginManager.TAG, "[third login failed] info is null");
            CPDebugLogUtils.e("[third login failed] info is null");
            String detail = null;
            try {
                // The detail becomes {"code":201,"msg":"extendInfo is null."}, matching what the
                // caller received.
                JSONObject jso = new JSONObject();
                jso.put("code", 201);
                jso.put("msg", "extendInfo is null.");
                detail = jso.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 记录登录日志
            loginEventInfo = new LoginEventInfo();
            loginEventInfo.setUserId("");
            loginEventInfo.setLoginEvent(LoginEventInfo.LoginEvent.LOGIN_FAILED);
            loginEventInfo.setDetail(detail);
        }
        // Runs on both branches, so every onSuccess call records exactly one success or failure
        // event.
        ChannelUserAnalytics.analytics(loginEventInfo);
    }

    @Override
    public void onFailed(int code, String msg) {
        //发送回调
        if (callback != null) {
            callback.onFailed(code, msg);
        }
        // 标记未登录状态
        LoginManager.loggedIn = false;
        // Code and message are forwarded unchanged, then logged and recorded as a LOGIN_FAILED
        // event with an empty user id.
        LogUtils.e(LoginManager.TAG, "[third login failed] code=" + code + ",msg=" + msg);
        CPDebugLogUtils.e("[third login failed] code=" + code + ",msg=" + msg);
        String detail = null;
        try {
            JSONObject jso = new JSONObject();
            jso.put("code", code);
            jso.put("msg", msg);
            detail = jso.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 记录登录日志
        LoginEventInfo loginEventInfo = new LoginEventInfo();
        loginEventInfo.setUserId("");
        loginEventInfo.setLoginEvent(LoginEventInfo.LoginEvent.LOGIN_FAILED);
        loginEventInfo.setDetail(detail);
        ChannelUserAnalytics.analytics(loginEventInfo);
    }
}
