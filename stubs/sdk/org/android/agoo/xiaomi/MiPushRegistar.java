/*
 * Stand-in for Umeng push's Xiaomi channel (MiPushRegistar, org.android.agoo.xiaomi, not served on
 * Maven Central). The vendor's push service cannot be had here, so registering does nothing; no
 * message arrives through it.
 */
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
    }
}
