/*
 * Adds three interest fields on top of the inherited login fields, so one parsed response gives
 * both the login result and the guest's saved interest.
 */
package com.daltarel.common.bean;

import com.daltarel.bean.PhoneNumLoginBeanNew;

/**
 * 游客登录返回：登录的字段，加上游客选过的兴趣（interestId为0表示没选）
 */
public class YoukeLoginBeanNew extends PhoneNumLoginBeanNew {
    /**
     * An int, so it reads 0 when never set, which per the class comment counts as no interest
     * chosen.
     */
    private int interestId;
    private String interestName;
    private String interestPic;

    public int getInterestId() {
        return interestId;
    }

    public void setInterestId(int interestId) {
        this.interestId = interestId;
    }

    public String getInterestName() {
        return interestName;
    }

    public void setInterestName(String interestName) {
        this.interestName = interestName;
    }

    public String getInterestPic() {
        return interestPic;
    }

    public void setInterestPic(String interestPic) {
        this.interestPic = interestPic;
    }
}
