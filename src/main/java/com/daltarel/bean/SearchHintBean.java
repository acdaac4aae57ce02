/*
 * Plain getters and setters over one startup config object. The three agreement lists all share
 * the nested VipProtoBean type of name and link pairs, so code that shows one kind can show the
 * others the same way. Every field starts as null or 0 until it is set, so a caller must handle a
 * null list as well as an empty one.
 */
package com.daltarel.bean;

import java.util.List;

/**
 * 启动时的配置：搜索提示语、置灰开关、各类会员协议
 */
public class SearchHintBean {

    private String message;
    /**
     * The grey switch is an int rather than a boolean, so its values are decided by whoever fills
     * it; it reads 0 until set.
     */
    private int greyOnOff;
    private List<VipProtoBean> regularVipProtoList;
    private List<VipProtoBean> firmVipProtoList;
    private List<VipProtoBean> activityVipProtoList;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getGreyOnOff() {
        return greyOnOff;
    }

    public void setGreyOnOff(int greyOnOff) {
        this.greyOnOff = greyOnOff;
    }

    public List<VipProtoBean> getRegularVipProtoList() {
        return regularVipProtoList;
    }

    public void setRegularVipProtoList(List<VipProtoBean> regularVipProtoList) {
        this.regularVipProtoList = regularVipProtoList;
    }

    public List<VipProtoBean> getFirmVipProtoList() {
        return firmVipProtoList;
    }

    public void setFirmVipProtoList(List<VipProtoBean> firmVipProtoList) {
        this.firmVipProtoList = firmVipProtoList;
    }

    public List<VipProtoBean> getActivityVipProtoList() {
        return activityVipProtoList;
    }

    public void setActivityVipProtoList(List<VipProtoBean> activityVipProtoList) {
        this.activityVipProtoList = activityVipProtoList;
    }

    /**
     * One agreement entry: a display name and its link string, both null until set.
     */
    public static class VipProtoBean {

        private String name;
        private String link;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
