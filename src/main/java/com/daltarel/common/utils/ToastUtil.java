package com.daltarel.common.utils;

import android.content.Context;

/**
 * 文字提示，交给ToolsUtil的toast
 */
public class ToastUtil {

    public static void showTextToast(Context context, String msg) {
        ToolsUtilKt.toast(String.valueOf(msg));
    }
}
