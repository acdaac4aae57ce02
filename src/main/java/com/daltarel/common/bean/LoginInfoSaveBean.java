/*
 * A flat, serializable record of the signed-in or guest user, with one private field per value and
 * a getter and setter for each. Older fields keep snake_case names and later ones use camelCase;
 * since the names match the server keys, renaming a field breaks that match. Booleans default to
 * false and ints to 0, so an unfilled record reads as is_login false with vip_type 0. Because it
 * is Serializable with no declared serialVersionUID, Java serialization derives the id from the
 * class shape, so adding or removing fields changes it.
 */
package com.daltarel.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 保存在本地的用户（SpUtil.putObject(context, "userInfo", bean)，SpUtil.getUserInfo读出）。
 * 字段名与登录、用户信息接口的返回对应，游客登录时is_login为false。
 */
public class LoginInfoSaveBean implements Serializable {

    /**
     * auth_key and access_token are kept as plain strings and are copied from the login response
     * together.
     */
    private String auth_key;
    private String access_token;
    /**
     * An int, so it reads 0 both when never set and when the server sends 0.
     */
    private int amount_left;
    private String avatar;
    /**
     * The id is a String, unlike the int ids of the category beans.
     */
    private String id;
    private boolean is_login;
    private String register_time;
    private String username;
    /**
     * vip_type and vipKind are two separate ints; nothing here keeps them in step.
     */
    private int vip_type;
    private String vipName;
    private String deviceKey;
    private boolean companyVip;
    private boolean upgrade;
    private String expire;
    private String popVipName;
    private String industry;
    private String profession;
    private boolean closeOldEditor;
    private boolean newVersionUser;
    private boolean redEnvelopNewUser;
    private String remind;
    private int vipKind;
    private String uniqueId;
    private String downloadPrompt;
    /**
     * Null until set; callers must tell null apart from an empty list.
     */
    private List<Integer> supportTemplLevel;

    public String getAuth_key() { return auth_key; }
    public void setAuth_key(String auth_key) { this.auth_key = auth_key; }

    public String getAccess_token() { return access_token; }
    public void setAccess_token(String access_token) { this.access_token = access_token; }

    public int getAmount_left() { return amount_left; }
    public void setAmount_left(int amount_left) { this.amount_left = amount_left; }

    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    /**
     * getIs_login and isIs_login both return the same field, so either name gives one value.
     */
    public boolean getIs_login() { return is_login; }
    public boolean isIs_login() { return is_login; }
    public void setIs_login(boolean is_login) { this.is_login = is_login; }

    public String getRegister_time() { return register_time; }
    public void setRegister_time(String register_time) { this.register_time = register_time; }

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }

    public int getVip_type() { return vip_type; }
    public void setVip_type(int vip_type) { this.vip_type = vip_type; }

    public String getVipName() { return vipName; }
    public void setVipName(String vipName) { this.vipName = vipName; }

    public String getDeviceKey() { return deviceKey; }
    public void setDeviceKey(String deviceKey) { this.deviceKey = deviceKey; }

    public boolean getCompanyVip() { return companyVip; }
    public void setCompanyVip(boolean companyVip) { this.companyVip = companyVip; }

    /**
     * Same pattern: get and is accessors over one field, as for closeOldEditor, newVersionUser and
     * redEnvelopNewUser below; companyVip has only the get form.
     */
    public boolean getUpgrade() { return upgrade; }
    public boolean isUpgrade() { return upgrade; }
    public void setUpgrade(boolean upgrade) { this.upgrade = upgrade; }

    public String getExpire() { return expire; }
    public void setExpire(String expire) { this.expire = expire; }

    public String getPopVipName() { return popVipName; }
    public void setPopVipName(String popVipName) { this.popVipName = popVipName; }

    public String getIndustry() { return industry; }
    public void setIndustry(String industry) { this.industry = industry; }

    public String getProfession() { return profession; }
    public void setProfession(String profession) { this.profession = profession; }

    public boolean getCloseOldEditor() { return closeOldEditor; }
    public boolean isCloseOldEditor() { return closeOldEditor; }
    public void setCloseOldEditor(boolean closeOldEditor) { this.closeOldEditor = closeOldEditor; }

    public boolean getNewVersionUser() { return newVersionUser; }
    public boolean isNewVersionUser() { return newVersionUser; }
    public void setNewVersionUser(boolean newVersionUser) { this.newVersionUser = newVersionUser; }

    public boolean getRedEnvelopNewUser() { return redEnvelopNewUser; }
    public boolean isRedEnvelopNewUser() { return redEnvelopNewUser; }
    public void setRedEnvelopNewUser(boolean redEnvelopNewUser) { this.redEnvelopNewUser = redEnvelopNewUser; }

    public String getRemind() { return remind; }
    public void setRemind(String remind) { this.remind = remind; }

    public int getVipKind() { return vipKind; }
    public void setVipKind(int vipKind) { this.vipKind = vipKind; }

    public String getUniqueId() { return uniqueId; }
    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }

    public String getDownloadPrompt() { return downloadPrompt; }
    public void setDownloadPrompt(String downloadPrompt) { this.downloadPrompt = downloadPrompt; }

    public List<Integer> getSupportTemplLevel() { return supportTemplLevel; }
    public void setSupportTemplLevel(List<Integer> supportTemplLevel) { this.supportTemplLevel = supportTemplLevel; }
}
