/*
 * Holds the app's H5 base addresses as static constants, returned through static getters, and a
 * process-wide list of cookie strings.
 */
package com.daltarel.h5.javascript;

import java.util.ArrayList;

public final class ApiManager {


    public static String getBASE_H5_CONTENT_URL() {
        return BASE_H5_CONTENT_URL;
    }

    /**
     * isDebug() is fixed to return false, and both branches hold the same string, so this value
     * never changes.
     */
    private static final String BASE_H5_CONTENT_URL = isDebug() ?
            "https://h5.example/" : "https://h5.example/";


    public static boolean isDebug() {
        return false;
    }


    public static String HOST_URL() {
        return isDebug() ?
                HOST_URL : HOST_URL;
    }

    /**
     * 当前APP的环境
     */
    private static final String HOST_URL = "https://h5.example/";


    /**
     * Public, static and mutable, so every caller shares and can alter the same list.
     */
    public static ArrayList<String> mCookies = new ArrayList<>();


}
