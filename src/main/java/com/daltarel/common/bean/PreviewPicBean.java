/*
 * Models a status-wrapped response whose msg object carries the preview image size, two scale
 * factors, preview and share strings, and two loosely typed fields. The outer class holds the
 * status code, the nested MsgBean and the V string, while MsgBean holds the payload. Only getters
 * and setters are defined, and no field is checked or converted here.
 */
package com.daltarel.common.bean;

public class PreviewPicBean {

    /**
     * stat : 200
     * msg : {"width":"","height":"","widthPer":1,"heightPer":1,"preview":"","shareUrl":"","WXACode":"","num":""}
     * V : 1589283138233
     */

    private int stat;
    /**
     * Stays null unless set, so reading msg fields needs a null check first.
     */
    private MsgBean msg;
    private String V;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public String getV() {
        return V;
    }

    public void setV(String V) {
        this.V = V;
    }

    public static class MsgBean {
        /**
         * width :
         * height :
         * widthPer : 1
         * heightPer : 1
         * preview :
         * shareUrl :
         * WXACode :
         * num :
         */

        private double width;
        private double height;
        /**
         * As doubles, these scale factors read as 0.0 when never set, not 1 as in the sample.
         */
        private double widthPer;
        private double heightPer;
        private String preview;
        private String shareUrl;
        /**
         * Typed as Object, as is num, so callers must check the runtime type before using either
         * value.
         */
        private Object WXACode;
        private Object num;

        public double getWidth() {
            return width;
        }

        public void setWidth(double width) {
            this.width = width;
        }

        public double getHeight() {
            return height;
        }

        public void setHeight(double height) {
            this.height = height;
        }

        public double getWidthPer() {
            return widthPer;
        }

        public void setWidthPer(double widthPer) {
            this.widthPer = widthPer;
        }

        public double getHeightPer() {
            return heightPer;
        }

        public void setHeightPer(double heightPer) {
            this.heightPer = heightPer;
        }

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public Object getWXACode() {
            return WXACode;
        }

        public void setWXACode(Object WXACode) {
            this.WXACode = WXACode;
        }

        public Object getNum() {
            return num;
        }

        public void setNum(Object num) {
            this.num = num;
        }
    }
}
