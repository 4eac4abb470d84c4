/*
 * Mutable login result for the game: a success flag, user id, name and token behind plain
 * accessors; suc stays false until set.
 */
package com.zeus.sdk.param;

public class AresToken {

    private boolean suc;

    private String userID;

    private String userName;

    private String token;

    public boolean isSuc() {
        return suc;
    }

    public void setSuc(boolean suc) {
        this.suc = suc;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
