/*
 * Booleans here keep the is prefix in the field name, which shapes the getter names. The merged
 * account's details sit in a nested object of their own.
 */
package com.daltarel.bean;

/**
 * 绑定手机的返回：isBind是否绑定成功，isMerge是否与已有账号合并
 */
public class ThridBindPhoneNewBean {

    private boolean isBind;
    private boolean isMerge;
    /**
     * Stays null until set; nothing in this class ties it to isMerge, so callers check it for null
     * themselves.
     */
    private MergeUserInfoBean mergeUserInfo;

    /**
     * Named isIsBind because the field already starts with is; callers must use this doubled name.
     */
    public boolean isIsBind() {
        return isBind;
    }

    public void setIsBind(boolean isBind) {
        this.isBind = isBind;
    }

    public boolean isIsMerge() {
        return isMerge;
    }

    public void setIsMerge(boolean isMerge) {
        this.isMerge = isMerge;
    }

    public MergeUserInfoBean getMergeUserInfo() {
        return mergeUserInfo;
    }

    public void setMergeUserInfo(MergeUserInfoBean mergeUserInfo) {
        this.mergeUserInfo = mergeUserInfo;
    }

    /**
     * 合并到的账号
     */
    public static class MergeUserInfoBean {

        private String vipName;
        private boolean isTeamUser;

        public String getVipName() {
            return vipName;
        }

        public void setVipName(String vipName) {
            this.vipName = vipName;
        }

        public boolean isTeamUser() {
            return isTeamUser;
        }

        /**
         * These accessors drop the is prefix of the field, unlike isIsBind above, so the two
         * classes name their booleans differently.
         */
        public void setTeamUser(boolean isTeamUser) {
            this.isTeamUser = isTeamUser;
        }
    }
}
