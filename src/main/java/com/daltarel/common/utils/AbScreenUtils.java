/*
 * Thin static wrappers that pass their work on to ScreenUtils and ToolsUtil. The context argument
 * is used for sizes but not for the toast.
 */
package com.daltarel.common.utils;

import android.content.Context;

/**
 * 屏幕尺寸与提示，交给ScreenUtils和ToolsUtil
 */
public class AbScreenUtils {

    public static void showToast(Context context, String text) {
        // String.valueOf turns a null text into the string null instead of throwing.
        ToolsUtilKt.toast(String.valueOf(text));
    }

    public static int dp2px(Context context, float dpValue) {
        return ScreenUtils.dip2px(context, dpValue);
    }

    /**
     * @param isDp true时按dp返回，否则按px
     */
    public static int getScreenWidth(Context context, boolean isDp) {
        int width = ScreenUtils.getScreenWidth(context);
        // Converts only when asked, so isDp false returns ScreenUtils' pixel value as it is.
        return isDp ? ScreenUtils.px2dip(context, width) : width;
    }

    /**
     * @param isDp true时按dp返回，否则按px
     */
    public static int getScreenHeight(Context context, boolean isDp) {
        int height = ScreenUtils.getScreenHeight(context);
        return isDp ? ScreenUtils.px2dip(context, height) : height;
    }
}
