/*
 * Stand-in for Baidu's conversion tracking, BaiduAction (com.baidu.mobads.action, not served on
 * Maven Central). An attribution service that cannot be had here: the calls report nothing
 * anywhere, and nothing is tracked.
 */
package com.baidu.mobads.action;

import android.content.Context;

public class BaiduAction {

    public static void init(Context context, long appId, String appSecret) {
    }

    public static void setOaid(String oaid) {
    }

    public static void setPrintLog(boolean printLog) {
    }

    public static void enableClip(boolean enable) {
    }

    public static void setActivateInterval(Context context, int days) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
