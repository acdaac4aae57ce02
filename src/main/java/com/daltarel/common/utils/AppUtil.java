/*
 * Reads the version name from App.app, which must already be set when this is called.
 */
package com.daltarel.common.utils;

import com.daltarel.App;

/**
 * 应用信息
 */
public class AppUtil {

    public static String getAppVersion() {
        return App.app.getAppVersionName();
    }
}
