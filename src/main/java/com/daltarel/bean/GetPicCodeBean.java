/*
 * Two plain string fields, idKey and img, which the getters and setters read and write unchanged.
 */
package com.daltarel.bean;

/**
 * 图片验证码：idKey与验证码图片地址
 */
public class GetPicCodeBean {

    private String idKey;
    private String img;

    public String getIdKey() {
        return idKey;
    }

    public void setIdKey(String idKey) {
        this.idKey = idKey;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
