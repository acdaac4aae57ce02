/*
 * Stand-in for Umeng push's Huawei channel (HuaWeiRegister, org.android.agoo.huawei, not served on
 * Maven Central). The vendor's push service cannot be had here, so registering does nothing; no
 * message arrives through it.
 */
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {

    public static void register(Application application) {
    }
}
