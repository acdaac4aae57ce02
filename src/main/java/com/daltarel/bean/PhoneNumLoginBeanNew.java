/*
 * Mutable holder of account fields: access token, auth and device keys, ids, avatar, username, VIP
 * type and name, registration time, an amount, and login, new-user, phone-binding and status
 * flags. Each field has one unchecked getter and setter pair, so calls can come in any order, and
 * unset fields keep Java defaults. toString is the only method that reads several fields at once.
 */
package com.daltarel.bean;

public class PhoneNumLoginBeanNew {
    private String uniqueId;
    private String accessToken;
    private int amountLeft;
    private String authKey;
    private String avatar;
    private boolean bindPhone;
    private String deviceKey;
    private String id;
    private boolean isLogin;
    private boolean isNew;
    private String registerTime;
    private String username;
    private int vipType;
    private String vipName;
    private boolean status;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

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

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * This is the only accessor pair over isLogin here, so the JavaBeans property name is isLogin
     * rather than login.
     */
    public boolean isIsLogin() {
        return isLogin;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    /**
     * Getter isNew and setter setNew give a property named new, while the field itself is isNew.
     */
    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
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

    @Override
    public String toString() {
        // Builds the text by concatenation in a fixed order ending with deviceKey and status, and
        // leaves uniqueId out. Token and key values appear as given, null strings print as null
        // inside the quotes, and id is printed without quotes. Example: with only amountLeft set
        // to 3, the result begins PhoneNumLoginBeanNew{accessToken='null', amountLeft=3,
        // authKey='null'.
        return "PhoneNumLoginBeanNew{" +
                "accessToken='" + accessToken + '\'' +
                ", amountLeft=" + amountLeft +
                ", authKey='" + authKey + '\'' +
                ", avatar='" + avatar + '\'' +
                ", bindPhone=" + bindPhone +
                ", id=" + id +
                ", isLogin=" + isLogin +
                ", isNew=" + isNew +
                ", registerTime='" + registerTime + '\'' +
                ", username='" + username + '\'' +
                ", vipType=" + vipType +
                ", vipName='" + vipName + '\'' +
                ", deviceKey='" + deviceKey + '\'' +
                ", status=" + status +
                '}';
    }
}
