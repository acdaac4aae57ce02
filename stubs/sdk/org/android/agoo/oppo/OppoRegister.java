/*
 * Stand-in for Umeng push's OPPO channel (OppoRegister, org.android.agoo.oppo, not served on Maven
 * Central). The vendor's push service cannot be had here, so registering does nothing; no message
 * arrives through it.
 */
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}
