package com.daltarel.common.utils;

import android.text.TextUtils;

/**
 * 文本判断
 */
public class TextUtil {

    /**
     * 是否为非空字符串
     */
    public static boolean isString(String text) {
        return !TextUtils.isEmpty(text);
    }
}
