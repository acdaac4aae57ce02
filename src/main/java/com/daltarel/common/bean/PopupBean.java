/*
 * Holds the two values of the rating popup call; data is read through isData, and the two fields
 * start as false and null until set.
 */
package com.daltarel.common.bean;

/**
 * 评分弹窗接口的返回（data为true且message为“有效弹窗”时弹出）
 */
public class PopupBean {

    private boolean data;
    private String message;

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
