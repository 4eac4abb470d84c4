/*
 * Holds one login outcome, a success or a failure with the user id and a free-text detail; it has
 * setters only, so toString is the one way its values are read back.
 */
package com.zeus.analytics.entity;

public class LoginEventInfo {

    public enum LoginEvent {
        LOGIN_SUCCESS, LOGIN_FAILED
    }

    private String userId;

    private LoginEvent loginEvent;

    private String detail;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLoginEvent(LoginEvent loginEvent) {
        this.loginEvent = loginEvent;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return loginEvent + " userId=" + userId + " detail=" + detail;
    }
}
