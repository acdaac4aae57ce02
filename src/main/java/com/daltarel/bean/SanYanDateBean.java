/*
 * A plain holder with one field, token, which stays null until it is set.
 */
package com.daltarel.bean;

/**
 * 闪验取号成功后的结果（token用于绑定手机）
 */
public class SanYanDateBean {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
