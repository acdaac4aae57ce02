/*
 * Holds the server's answer to a picture upload: a status code, a failure reason and, on success,
 * a nested DataBean with the picture's id, URL, width and height. It is only getters and setters,
 * with no checks.
 */
package com.daltarel.selectPhoto.bean;

/**
 * 图片上传到OSS后服务器回调的返回：stat为1时成功，data为上传的图片，失败时reason为原因
 */
public class CallBackBean {

    /**
     * Defaults to 0 when never set, so a bean whose stat was never filled does not read as
     * success.
     */
    private int stat;
    private String reason;
    private DataBean data;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String picUrl;
        /**
         * Width and height stay 0 when never set.
         */
        private int width;
        private int height;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
