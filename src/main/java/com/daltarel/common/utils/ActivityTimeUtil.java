/*
 * Tells whether a millisecond timestamp falls on the current calendar day in the device's default
 * time zone.
 */
package com.daltarel.common.utils;

import android.text.format.Time;

public class ActivityTimeUtil {

    /**
     * 判断是否是今天
     */
    public static boolean isToday(Long time) {
        Time t = new Time();
        // A null time throws on unboxing.
        t.set(time);
        int y1 = t.year, m1 = t.month, d1 = t.monthDay;

        t.set(System.currentTimeMillis());
        int y2 = t.year, m2 = t.month, d2 = t.monthDay;

        return y1 == y2 && m1 == m2 && d1 == d2;
    }


}
