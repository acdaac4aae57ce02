/*
 * Stand-in for Walle's channel reader (com.meituan.android.walle, not served on Maven Central).
 * Walle reads the channel that the packager wrote into the APK's signing block; an app that runs
 * outside a signed APK has none, so this answers null, as Walle does for an APK without a channel.
 */
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static ChannelInfo getChannelInfo(Context context) {
        return null;
    }
}
