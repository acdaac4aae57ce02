package com.daltarel.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.daltarel.common.bean.LoginInfoSaveBean;

/**
 * 用户相关的本地保存（"config"文件，退出登录和注销时整个清空）：登录状态、保存的用户、各种开关
 */
public class SpUtil {

    private static final String FILE_NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static void putStringNew(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getSp(context).getLong(key, defValue);
    }

    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }

    /**
     * 以JSON保存对象（"userInfo"为保存的用户）
     */
    public static void putObject(Context context, String key, Object value) {
        putString(context, key, new Gson().toJson(value));
    }

    /**
     * 保存的用户；没有保存时（切换账号清空后）为授权码为空的用户，如游客登录一样以空authKey请求
     */
    public static LoginInfoSaveBean getUserInfo(Context context) {
        String json = getString(context, "userInfo", null);
        if (TextUtils.isEmpty(json)) {
            json = "{\"auth_key\":\"\"}";
        }
        return new Gson().fromJson(json, LoginInfoSaveBean.class);
    }

    /**
     * 是否已登录（游客为false）
     */
    public static boolean getLoginStat(Context context) {
        return getBoolean(context, "IsLogin", false);
    }

    /**
     * 购买优惠弹窗是否已经弹过
     */
    public static boolean getIsShow(Context context) {
        return getBoolean(context, "isShowPay", false);
    }

    /**
     * 返回APP时的倒计时：购买入口开着且优惠弹窗还没弹过
     */
    public static boolean getAppNeedHandle(Context context) {
        return getBoolean(context, "isBuy", false) && !getIsShow(context);
    }

    /**
     * 页面停留倒计时：到时有弹窗可弹（优惠弹窗或评分弹窗）
     */
    public static boolean getNeedHandle(Context context) {
        return getAppNeedHandle(context) || getBoolean(context, "scoreShow", false);
    }

    /**
     * 会员已过期的老会员：保存的用户有到期时间但已不是会员
     */
    public static boolean getIsOldVip(Context context) {
        LoginInfoSaveBean info = getUserInfo(context);
        return getLoginStat(context) && info.getVip_type() == 0 && !TextUtils.isEmpty(info.getExpire());
    }
}
