package com.daltarel.common.utils;

import android.content.Context;

/**
 * 与登录用户无关、退出登录后仍保留的本地保存，交给SharePreferenceHelp
 */
public class SpUtilExceptUser {

    public static void putString(Context context, String key, String value) {
        new SharePreferenceHelp(context).setStringValue(key, value);
    }

    public static String getString(Context context, String key) {
        return new SharePreferenceHelp(context).getStringValue(key);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        new SharePreferenceHelp(context).setBooleanValue(key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return new SharePreferenceHelp(context).getPreferences().getBoolean(key, defValue);
    }
}
