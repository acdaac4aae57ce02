/*
 * Mutable holder of seven independent boolean flags, each with one unchecked getter and setter. A
 * new instance has every flag false until set.
 */
package com.daltarel.bean;

public class SurveyEntryBean  {
    private boolean sourceQShow;
    private boolean picEditorQShow;
    private boolean inviteShow;
    private boolean psqShow;
    private boolean buyShow;
    private boolean scoreShow;
    private boolean isDown;

    public boolean isSourceQShow() {return sourceQShow;}

    public void setSourceQShow(boolean sourceQShow) {
        this.sourceQShow = sourceQShow;
    }

    public boolean isPicEditorQShow() {
        return picEditorQShow;
    }

    public void setPicEditorQShow(boolean picEditorQShow) {
        this.picEditorQShow = picEditorQShow;
    }

    public boolean isInviteShow() {
        return inviteShow;
    }

    public void setInviteShow(boolean inviteShow) {
        this.inviteShow = inviteShow;
    }

    public boolean isPsqShow() {
        return psqShow;
    }

    public void setPsqShow(boolean psqShow) {
        this.psqShow = psqShow;
    }

    public boolean isBuyShow() {
        return buyShow;
    }

    public void setBuyShow(boolean buyShow) {
        this.buyShow = buyShow;
    }

    public boolean isScoreShow() {
        return scoreShow;
    }

    public void setScoreShow(boolean scoreShow) {
        this.scoreShow = scoreShow;
    }

    /**
     * The field isDown is exposed as isDown and setDown, so the JavaBeans property name is down.
     */
    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        isDown = down;
    }
}
