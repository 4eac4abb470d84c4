/*
 * Immutable wrapper around a single user id, set once in the constructor.
 */
package com.zeus.core.internal.login.model;

public class UserInfo {

    private final String userId;

    public UserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
