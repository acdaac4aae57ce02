package com.daltarel.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 软键盘开关，交给ToolsUtil的hideKeyWord/showKeyWord
 */
public class KeyboardUtils {

    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        ToolsUtilKt.hideKeyWord(activity, view != null ? view : activity.getWindow().getDecorView());
    }

    public static void showKeyboard(Context context, View view) {
        view.requestFocus();
        ToolsUtilKt.showKeyWord(context, view);
    }
}
