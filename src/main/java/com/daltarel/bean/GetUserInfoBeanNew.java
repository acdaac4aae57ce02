/*
 * Mutable holder of account fields: login and phone-binding flags, identity and token strings, VIP
 * type, kind and names, remaining amounts, interest choice, profile text and a list of template
 * levels. Each field is private behind an unchecked getter and setter, so nothing ties fields
 * together and calls may come in any order. Unset fields keep Java defaults: 0, false or null.
 */
package com.daltarel.bean;

import java.util.List;

public class GetUserInfoBeanNew {
    private int newYearActivity;
    private String accessToken;
    /**
     * Stored by reference. The setter keeps the caller's list and the getter hands back that same
     * object, so later changes made through either side are visible to both. It is null until set.
     */
    private List<Integer> supportTemplLevel;

    public List<Integer> getSupportTemplLevel() {
        return supportTemplLevel;
    }

    /**
     * Reads tel, which is declared with the other fields further down; Java lets a method use a
     * field no matter where it appears in the class body.
     */
    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setSupportTemplLevel(List<Integer> supportTemplLevel) {
        this.supportTemplLevel = supportTemplLevel;
    }

    public String getDownloadPrompt() {
        return downloadPrompt;
    }

    public void setDownloadPrompt(String downloadPrompt) {
        this.downloadPrompt = downloadPrompt;
    }

    /**
     * Field declarations are scattered through the class, but none has an initializer, so their
     * placement changes nothing at run time.
     */
    private String downloadPrompt;
    private int amountLeft;
    private int amountLeftGif;
    private String avatar;
    private boolean bindPhone;
    /**
     * Kept as a String: no date parsing or validation happens here, so whatever the caller sets is
     * returned as is.
     */
    private String expire;
    private String id;
    private boolean isLogin;
    private int userVipSign;
    private String username;
    private int vipType;
    private String remind;
    private boolean isRedEnvelopNewUser;
    private boolean isCloseOldEditor;
    private boolean isNewVersionUser;
    private String industry;
    private String profession;
    private String popVipName;
    private boolean isCompanyVip;
    private boolean isUpgrade;
    private String vipName;
    private String uniqueId;
    private int vipKind;
    private String tel;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getVipKind() {
        return vipKind;
    }

    public void setVipKind(int vipKind) {
        this.vipKind = vipKind;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    /**
     * Boolean fields named with an is prefix get accessors without a second prefix. Under
     * JavaBeans naming this property is therefore redEnvelopNewUser while the field is
     * isRedEnvelopNewUser; the same split applies to closeOldEditor, newVersionUser, companyVip
     * and upgrade.
     */
    public boolean isRedEnvelopNewUser() {
        return isRedEnvelopNewUser;
    }

    public void setRedEnvelopNewUser(boolean redEnvelopNewUser) {
        isRedEnvelopNewUser = redEnvelopNewUser;
    }

    public boolean isCloseOldEditor() {
        return isCloseOldEditor;
    }

    public void setCloseOldEditor(boolean closeOldEditor) {
        isCloseOldEditor = closeOldEditor;
    }

    public boolean isNewVersionUser() {
        return isNewVersionUser;
    }

    public void setNewVersionUser(boolean newVersionUser) {
        isNewVersionUser = newVersionUser;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getPopVipName() {
        return popVipName;
    }

    public void setPopVipName(String popVipName) {
        this.popVipName = popVipName;
    }

    public boolean isCompanyVip() {
        return isCompanyVip;
    }

    public void setCompanyVip(boolean companyVip) {
        isCompanyVip = companyVip;
    }

    public boolean isUpgrade() {
        return isUpgrade;
    }

    public void setUpgrade(boolean upgrade) {
        isUpgrade = upgrade;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    /**
     * Interest id, name and picture are three independent fields; setting one neither clears nor
     * checks the others, so they can disagree.
     */
    private int interestId;
    private String interestName;
    private String interestPic;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getAmountLeft() {
        return amountLeft;
    }

    public void setAmountLeft(int amountLeft) {
        this.amountLeft = amountLeft;
    }

    public int getAmountLeftGif() {
        return amountLeftGif;
    }

    public void setAmountLeftGif(int amountLeftGif) {
        this.amountLeftGif = amountLeftGif;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * isIsLogin and setIsLogin read and write the same isLogin field as isLogin and setLogin
     * further down. The one value therefore has two JavaBeans property names, isLogin and login.
     */
    public boolean isIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public int getNewYearActivity() {
        return newYearActivity;
    }

    public void setNewYearActivity(int newYearActivity) {
        this.newYearActivity = newYearActivity;
    }

    public int getUserVipSign() {
        return userVipSign;
    }

    public void setUserVipSign(int userVipSign) {
        this.userVipSign = userVipSign;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getVipType() {
        return vipType;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    /**
     * Same field as isIsLogin: after setIsLogin(true) this returns true, and after setLogin(false)
     * isIsLogin returns false.
     */
    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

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
