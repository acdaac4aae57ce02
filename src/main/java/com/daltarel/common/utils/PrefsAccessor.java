package com.daltarel.common.utils;

import android.content.Context;

/**
 * 设备相关的本地保存（oaid等），交给SharePreferenceHelp
 */
public class PrefsAccessor {

    private final SharePreferenceHelp help;

    private PrefsAccessor(Context context) {
        help = new SharePreferenceHelp(context);
    }

    public static PrefsAccessor getInstance(Context context) {
        return new PrefsAccessor(context);
    }

    public String getString(String key, String defValue) {
        return help.getPreferences().getString(key, defValue);
    }

    public void saveString(String key, String value) {
        help.setStringValue(key, value);
    }

    public int getInt(String key, int defValue) {
        return help.getPreferences().getInt(key, defValue);
    }

    public void saveInt(String key, int value) {
        help.setIntValue(key, value);
    }
}
