/*
 * Stand-in for Umeng U-App analytics (com.umeng.analytics). The served Umeng common SDK cannot run
 * on this host (it needs its Android-only native security library and reports to Umeng's servers),
 * so events are not collected or sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
