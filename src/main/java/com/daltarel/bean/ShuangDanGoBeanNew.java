/*
 * Mutable holder of display settings: show flags, a close time, pop-up counts, image references,
 * font colours, a share title and an active version number. Fields share the prefixes pop,
 * redEnvelop and entrance, plus two pay images, but the class links none of them. Each field has
 * one unchecked getter and setter, calls can come in any order, and unset fields stay 0, false or
 * null.
 */
package com.daltarel.bean;

public class ShuangDanGoBeanNew {
    private boolean indexShow;
    /**
     * A long, so values past the int range fit; the class attaches no unit and makes no comparison
     * against the current time.
     */
    private long closeDate;
    private String popImg;
    /**
     * An int count, unlike redEnvelopPopUpNum, which is a String, so the two cannot be compared
     * without parsing.
     */
    private int popUpNum;
    /**
     * Colours are plain Strings with no format check; whatever the setter receives is returned
     * unchanged.
     */
    private String popFontColor;
    private String popDescFontColor;
    private String popItemImg;
    private String popButtonImg;
    private String redEnvelopMyResImg;
    private String redEnvelopPopImg;
    private String redEnvelopVideoImg;
    private String redEnvelopPicImg;
    /**
     * Held as a String, not a number: a caller doing arithmetic must parse it and handle null,
     * which is the default, as well as text that is not numeric.
     */
    private String redEnvelopPopUpNum;
    /**
     * redEnvelopShow and openAllRedEnvelop are separate booleans; setting one never changes the
     * other, so any of the four combinations can be held.
     */
    private boolean redEnvelopShow;
    private boolean openAllRedEnvelop;
    private String redEnvelopVideoShareImg;
    private String redEnvelopPicShareImg;
    private String redEnvelopShareTitle;
    private String redEnvelopVideoGif;
    /**
     * The entrance images are numbered fields rather than a list, so adding a fourth means a new
     * field plus its getter and setter.
     */
    private String entranceImg1;
    private String entranceImg2;
    private String entranceImg3;
    private boolean entranceMyDes;
    private String popImgPay;
    private String popImgPayButton;
    /**
     * Plain int with no checks; it stays 0 until setActiveVersion is called.
     */
    private int activeVersion;
    /**
     * entranceFour and entranceDown are independent of entranceMyDes and of the entrance image
     * fields; nothing here checks that an image is present when a flag is true.
     */
    private boolean entranceFour;
    private boolean entranceDown;

    public int getActiveVersion() {
        return activeVersion;
    }

    public void setActiveVersion(int activeVersion) {
        this.activeVersion = activeVersion;
    }

    public String getRedEnvelopVideoGif() {
        return redEnvelopVideoGif;
    }

    public void setRedEnvelopVideoGif(String redEnvelopVideoGif) {
        this.redEnvelopVideoGif = redEnvelopVideoGif;
    }

    public String getRedEnvelopShareTitle() {
        return redEnvelopShareTitle;
    }

    public void setRedEnvelopShareTitle(String redEnvelopShareTitle) {
        this.redEnvelopShareTitle = redEnvelopShareTitle;
    }

    public String getRedEnvelopPicShareImg() {
        return redEnvelopPicShareImg;
    }

    public void setRedEnvelopPicShareImg(String redEnvelopPicShareImg) {
        this.redEnvelopPicShareImg = redEnvelopPicShareImg;
    }

    public String getRedEnvelopVideoShareImg() {
        return redEnvelopVideoShareImg;
    }

    public void setRedEnvelopVideoShareImg(String redEnvelopVideoShareImg) {
        this.redEnvelopVideoShareImg = redEnvelopVideoShareImg;
    }

    public boolean isOpenAllRedEnvelop() {
        return openAllRedEnvelop;
    }

    public void setOpenAllRedEnvelop(boolean openAllRedEnvelop) {
        this.openAllRedEnvelop = openAllRedEnvelop;
    }

    public boolean isRedEnvelopShow() {
        return redEnvelopShow;
    }

    public void setRedEnvelopShow(boolean redEnvelopShow) {
        this.redEnvelopShow = redEnvelopShow;
    }

    public String getRedEnvelopPopUpNum() {
        return redEnvelopPopUpNum;
    }

    public void setRedEnvelopPopUpNum(String redEnvelopPopUpNum) {
        this.redEnvelopPopUpNum = redEnvelopPopUpNum;
    }

    public String getRedEnvelopPicImg() {
        return redEnvelopPicImg;
    }

    public void setRedEnvelopPicImg(String redEnvelopPicImg) {
        this.redEnvelopPicImg = redEnvelopPicImg;
    }

    public String getRedEnvelopVideoImg() {
        return redEnvelopVideoImg;
    }

    public void setRedEnvelopVideoImg(String redEnvelopVideoImg) {
        this.redEnvelopVideoImg = redEnvelopVideoImg;
    }

    public String getRedEnvelopPopImg() {
        return redEnvelopPopImg;
    }

    public void setRedEnvelopPopImg(String redEnvelopPopImg) {
        this.redEnvelopPopImg = redEnvelopPopImg;
    }

    public String getRedEnvelopMyResImg() {
        return redEnvelopMyResImg;
    }

    public void setRedEnvelopMyResImg(String redEnvelopMyResImg) {
        this.redEnvelopMyResImg = redEnvelopMyResImg;
    }

    public String getPopDescFontColor() {
        return popDescFontColor;
    }

    public void setPopDescFontColor(String popDescFontColor) {
        this.popDescFontColor = popDescFontColor;
    }

    public String getPopImg() {
        return popImg;
    }

    public void setPopImg(String popImg) {
        this.popImg = popImg;
    }

    public String getPopFontColor() {
        return popFontColor;
    }

    public void setPopFontColor(String popFontColor) {
        this.popFontColor = popFontColor;
    }

    public String getPopItemImg() {
        return popItemImg;
    }

    public void setPopItemImg(String popItemImg) {
        this.popItemImg = popItemImg;
    }

    public String getPopButtonImg() {
        return popButtonImg;
    }

    public void setPopButtonImg(String popButtonImg) {
        this.popButtonImg = popButtonImg;
    }

    public String getEntranceImg1() {
        return entranceImg1;
    }

    public void setEntranceImg1(String entranceImg1) {
        this.entranceImg1 = entranceImg1;
    }

    public String getEntranceImg2() {
        return entranceImg2;
    }

    public void setEntranceImg2(String entranceImg2) {
        this.entranceImg2 = entranceImg2;
    }

    public String getEntranceImg3() {
        return entranceImg3;
    }

    public void setEntranceImg3(String entranceImg3) {
        this.entranceImg3 = entranceImg3;
    }

    public long getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(long closeDate) {
        this.closeDate = closeDate;
    }

    public boolean isEntranceMyDes() {
        return entranceMyDes;
    }

    public void setEntranceMyDes(boolean entranceMyDes) {
        this.entranceMyDes = entranceMyDes;
    }

    public int getPopUpNum() {
        return popUpNum;
    }

    public void setPopUpNum(int popUpNum) {
        this.popUpNum = popUpNum;
    }

    public boolean isIndexShow() {
        return indexShow;
    }

    public void setIndexShow(boolean indexShow) {
        this.indexShow = indexShow;
    }

    public boolean isEntranceFour() {
        return entranceFour;
    }

    public void setEntranceFour(boolean entranceFour) {
        this.entranceFour = entranceFour;
    }

    public boolean isEntranceDown() {
        return entranceDown;
    }

    public void setEntranceDown(boolean entranceDown) {
        this.entranceDown = entranceDown;
    }

    /**
     * popImgPay and popImgPayButton are separate Strings, so a button image can be set while the
     * main pay image stays null.
     */
    public String getPopImgPay() {
        return popImgPay;
    }

    public void setPopImgPay(String popImgPay) {
        this.popImgPay = popImgPay;
    }

    public String getPopImgPayButton() {
        return popImgPayButton;
    }

    public void setPopImgPayButton(String popImgPayButton) {
        this.popImgPayButton = popImgPayButton;
    }
}
