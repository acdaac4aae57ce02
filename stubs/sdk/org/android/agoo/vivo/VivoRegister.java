/*
 * Stand-in for Umeng push's vivo channel (VivoRegister, org.android.agoo.vivo, not served on Maven
 * Central). The vendor's push service cannot be had here, so registering does nothing; no message
 * arrives through it.
 */
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {

    public static void register(Context context) {
    }
}
