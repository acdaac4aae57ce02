/*
 * Holds the auth key and access token as two strings set separately, so a receiver may see one
 * null while the other is set.
 */
package com.daltarel.common.bean;

/**
 * 通知网页更新登录用户
 */
public class UpdateUserBean {

    private String authKey;
    private String accessToken;

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
