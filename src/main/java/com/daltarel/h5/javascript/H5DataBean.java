/*
 * Read-only form of the data a page sends. Every field is private with a getter only, so a parser
 * must set the fields directly. Any key the page leaves out keeps Java's default: null for
 * strings, false for booleans and 0 or 0.0 for numbers.
 */
package com.daltarel.h5.javascript;

/**
 * 页面通过 h5SendData 发来的数据，type 决定动作，其余字段按动作取用。
 */
public class H5DataBean {

    private String type;
    private String tid;
    /**
     * utid is a number here, while WebH5Bean carries its utid as a string.
     */
    private int utid;
    private VrfInfoBean vrfInfo;
    private String img;
    private String compressImg;
    private String videoUrl;
    private String buryPoint;
    private String s0;
    private String origin;
    private String imgUrl;
    private boolean isChange;
    private boolean isGif;
    private boolean isTextBlack;
    /**
     * videoRatio is the only floating-point value; every other number is an int.
     */
    private double videoRatio;
    private int imgSize;
    private int templLevel;
    private int upTargetVIP;
    private int isNewUI;
    private int isTemplateId;

    public String getType() {
        return type;
    }

    public String getTid() {
        return tid;
    }

    public int getUtid() {
        return utid;
    }

    public VrfInfoBean getVrfInfo() {
        return vrfInfo;
    }

    public String getImg() {
        return img;
    }

    public String getCompressImg() {
        return compressImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getBuryPoint() {
        return buryPoint;
    }

    public String getS0() {
        return s0;
    }

    public String getOrigin() {
        return origin;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isChange() {
        return isChange;
    }

    public boolean isGif() {
        return isGif;
    }

    public boolean isTextBlack() {
        return isTextBlack;
    }

    public double getVideoRatio() {
        return videoRatio;
    }

    public int getImgSize() {
        return imgSize;
    }

    public int getTemplLevel() {
        return templLevel;
    }

    public int getUpTargetVIP() {
        return upTargetVIP;
    }

    public int getIsNewUI() {
        return isNewUI;
    }

    public int getIsTemplateId() {
        return isTemplateId;
    }

    /**
     * 预览时的审核信息：文字、图片
     */
    public static class VrfInfoBean {
        /**
         * text and img are ints, each 0 when the page leaves its key out.
         */
        private int text;
        private int img;

        public int getText() {
            return text;
        }

        public int getImg() {
            return img;
        }
    }
}
