package com.daltarel.common.utils;

import android.app.Activity;
import android.view.View;

/**
 * 弹出框共用的工具类: the popups of PopuWindowNoUtils, plus drop-downs below an anchor view.
 */
public class PopuWindowUtils extends PopuWindowNoUtils {
    private static PopuWindowUtils mInstance;

    private PopuWindowUtils(Activity context) {
        super(context);
    }

    public static PopuWindowUtils getInstance(Activity activity) {
        if (mInstance == null) {
            mInstance = new PopuWindowUtils(activity);
        }
        return mInstance;
    }

    /**
     * Builds the popup as showPopuWindow does, then moves it just below root, x and y from root's
     * bottom-left corner.
     */
    public void showPopuWindowNew(Activity context, View view, View root, int gravity, int width, int height, int x, int y) {
        showPopuWindow(context, view, root, gravity, width, height);
        getPopuWindow().update(root, x, y, -1, -1);
    }

    /**
     * Shows the popup as showAtLocation does, then moves it just below root like showPopuWindowNew.
     */
    public void showAtLocationNew(Activity context, View view, View root, int gravity, int width, int height, int x, int y) {
        showAtLocation(context, view, root, gravity, width, height);
        getPopuWindow().update(root, x, y, -1, -1);
    }
}
