/*
 * Stand-in for the AppUpdate library's DensityUtil (com.azhon.appupdate, not served on Maven
 * Central): dp to pixels with the screen's density.
 */
package com.azhon.appupdate.utils;

import android.content.Context;

public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
