/*
 * Prints a long string to the error log under the tag okhttp== in pieces of at most 3800
 * characters.
 */
package com.daltarel.common.utils;

import android.util.Log;

/**
 * 长文本打印日志工具类
 */

public class LogUtils {

    public static void e(String text){
        int start = 0;
        int maxLength = 3800;
        while (start<text.length()){
            // This branch handles the last piece: for example, 9000 characters print as 0–3800,
            // 3800–7600, then 7600–9000.
            if (text.length()<maxLength){
                maxLength = text.length();
                String myPrintLog = text.substring(start,maxLength);
                Log.e("okhttp==", myPrintLog);
            }else {
                String myPrintLog = text.substring(start,maxLength);
                Log.e("okhttp==", myPrintLog);
            }
            start = maxLength;
            maxLength = maxLength  + 3800;
        }
    }

}
