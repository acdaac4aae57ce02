package com.daltarel.common.utils;

/**
 * 居中提示，交给ToolsUtil的CenterToast
 */
public class ToastUtilsImage {

    public static void showCustomToastCenter(String msg) {
        ToolsUtilKt.CenterToast(String.valueOf(msg));
    }
}
