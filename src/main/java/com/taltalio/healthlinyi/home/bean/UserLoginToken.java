/*
 * Holds a user's login token with its creation and expiry times as strings, keyed by a Long user
 * ID, and is Serializable. The string setters trim and keep null, while setUserId stores the ID as
 * given. Nothing here compares tokenExpireTime with the current time, so callers must do that
 * check themselves.
 */
package com.taltalio.healthlinyi.home.bean;

import java.io.Serializable;

public class UserLoginToken implements Serializable {
    /**
     * 用户ID
     */
    private Long userId;

    /**
     * 用户登录KEY
     */
    private String tokenLogin;

    /**
     * 创建日期和时间
     */
    private String tokenCreate;

    /**
     * key失效日期和时间
     */
    private String tokenExpireTime;

    /**
     * Fixed at 1, so serialized tokens keep loading as long as this value is unchanged.
     */
    private static final long serialVersionUID = 1L;

    public Long getUserId() {
        return userId;
    }

    public String getTokenLogin() {
        return tokenLogin;
    }

    public String getTokenCreate() {
        return tokenCreate;
    }

    public String getTokenExpireTime() {
        return tokenExpireTime;
    }

    /**
     * No trimming applies because the ID is a boxed Long, and null is accepted and stored.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setTokenLogin(String tokenLogin) {
        this.tokenLogin = tokenLogin == null ? null : tokenLogin.trim();
    }

    public void setTokenCreate(String tokenCreate) {
        this.tokenCreate = tokenCreate == null ? null : tokenCreate.trim();
    }

    public void setTokenExpireTime(String tokenExpireTime) {
        this.tokenExpireTime = tokenExpireTime == null ? null : tokenExpireTime.trim();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [Hash = " + hashCode() + ", userId=" + userId + ", tokenLogin="
                + tokenLogin + ", tokenCreate=" + tokenCreate + ", tokenExpireTime=" + tokenExpireTime
                + ", serialVersionUID=" + serialVersionUID + "]";
    }
}
