/*
 * Stand-in for the AppUpdate library's LogUtil (com.azhon.appupdate, not served on Maven Central):
 * writes an error-level line to the Android log.
 */
package com.azhon.appupdate.utils;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
