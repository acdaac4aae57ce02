/*
 * Stand-in for the Android_CN_OAID library's DeviceIdentifier (com.github.gzuliyujiang.oaid, not
 * served on Maven Central). The OAID comes from a phone maker's identity service, which cannot be
 * had here, so it answers empty, as the library does when no provider gives one.
 */
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceIdentifier {

    public static String getOAID(Context context) {
        return "";
    }
}
