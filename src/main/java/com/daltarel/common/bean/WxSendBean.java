/*
 * Plain holder of a tag string and a code string, each with its own getter and setter and null
 * until set.
 */
package com.daltarel.common.bean;

/**
 * EventBus消息：微信登录授权结果（tag为EventTag，code为授权码）
 */
public class WxSendBean {

    private String tag;
    private String code;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
