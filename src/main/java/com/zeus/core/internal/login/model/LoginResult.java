/*
 * Immutable outcome of a login: user id, name, session token and an optional UserInfo, all fixed
 * at construction.
 */
package com.zeus.core.internal.login.model;

public class LoginResult {

    private final String userId;

    private final String userName;

    private final String token;

    /**
     * Null where the account has no user yet.
     */
    private final UserInfo userInfo;

    public LoginResult(String userId, String userName, String token, UserInfo userInfo) {
        this.userId = userId;
        this.userName = userName;
        this.token = token;
        this.userInfo = userInfo;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Leaves the token out and prints only the nested user's id, e.g.
     * "userId=7,userName=p,userInfo=null" when userInfo is null.
     */
    public String describe() {
        return "userId=" + userId + ",userName=" + userName + ",userInfo=" + (userInfo == null ? null : userInfo.getUserId());
    }
}
