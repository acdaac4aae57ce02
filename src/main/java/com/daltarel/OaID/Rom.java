/*
 * Tells which vendor ROM the device runs, first by a vendor system property and otherwise by
 * manufacturer or brand. DevicesIDsHelper and the campaign page use these checks to choose a
 * vendor route.
 */
package com.daltarel.OaID;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 厂商系统判断，读取设备的 Build 信息和系统属性
 */
public class Rom {

    private static final String KEY_VERSION_MIUI = "ro.miui.ui.version.name";
    private static final String KEY_VERSION_VIVO = "ro.vivo.os.version";
    private static final String KEY_VERSION_OPPO = "ro.build.version.opporom";

    //小米
    public static boolean isMiui() {
        // Either sign is enough: a non-empty MIUI version property, or Xiaomi or Redmi as
        // manufacturer or brand in any letter case.
        return !TextUtils.isEmpty(getProp(KEY_VERSION_MIUI)) || isBrand("xiaomi", "redmi");
    }

    //vivo
    public static boolean isVivo() {
        return !TextUtils.isEmpty(getProp(KEY_VERSION_VIVO)) || isBrand("vivo");
    }

    //oppo
    public static boolean isOppo() {
        return !TextUtils.isEmpty(getProp(KEY_VERSION_OPPO)) || isBrand("oppo");
    }

    /**
     * Build.MANUFACTURER 或 Build.BRAND 等于其中一个名字（不区分大小写）
     */
    private static boolean isBrand(String... names) {
        for (String name : names) {
            if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 读取系统属性，没有该属性或读取失败时返回 ""
     */
    public static String getProp(String name) {
        try {
            // SystemProperties is reached by reflection because it is not public API. Its get is
            // static, hence the null receiver, and any failure gives "".
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            String value = (String) get.invoke(null, name);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }
}
