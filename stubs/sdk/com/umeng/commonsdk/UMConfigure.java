/*
 * Stand-in for Umeng's common SDK set-up (com.umeng.commonsdk). The served SDK cannot run on this
 * host (it needs its Android-only native security library and reports to Umeng's servers), so
 * set-up does nothing and no Umeng service starts.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
