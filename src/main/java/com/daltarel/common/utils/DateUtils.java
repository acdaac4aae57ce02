/*
 * Formats times and countdowns for display, mostly by handing seconds, scaled to milliseconds, to
 * TimeUtil's companion. The two countdown helpers share getHms, which turns a second count into a
 * six-digit hhmmss string. They then split that string by digit or by pair into the caller's map.
 */
package com.daltarel.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * 日期与倒计时文字
 */
public class DateUtils {

    /**
     * 时长（秒）显示为 分:秒，交给TimeUtil.timeMinute
     */
    public static String getTimeLang(long second) {
        // The millisecond value is cast to int, so durations above about 24.8 days overflow before
        // TimeUtil sees them.
        return TimeUtil.Companion.timeMinute((int) (second * 1000));
    }

    public static String getTimeLang(int second) {
        return getTimeLang((long) second);
    }

    /**
     * 发布时间（秒级时间戳）显示为“x分钟前”等，交给TimeUtil.getLastTimeString
     */
    public static String getTimeFromLong(String timeStamp) {
        // timeStamp must be a decimal count of seconds; Long.parseLong throws
        // NumberFormatException otherwise, null included.
        return TimeUtil.Companion.getLastTimeString(Long.parseLong(timeStamp) * 1000);
    }

    /**
     * 当天的日期（yy-MM-dd），交给TimeUtil.getCurrentDayString
     */
    public static String getYearMonthDay() {
        return TimeUtil.Companion.getCurrentDayString();
    }

    /**
     * 当前年份，如"2024"
     */
    public static String getYear() {
        return new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date(TimeUtil.Companion.getRealCurrentTime()));
    }

    /**
     * 倒计时：剩余秒数拆成时、分、秒各两位数字，逐位放在"1"到"6"
     */
    public static Map<String, String> getDaoJiShiMap(long count, Map<String, String> map) {
        // The map passed in is changed in place and returned, so one map can be reused for each
        // tick.
        String hms = getHms(count);
        for (int i = 0; i < 6; i++) {
            map.put(String.valueOf(i + 1), hms.substring(i, i + 1));
        }
        return map;
    }

    /**
     * 倒计时：剩余秒数拆成时、分、秒，两位数字放在"1"、"2"、"3"
     */
    public static Map<String, String> getDaoJiShiMap2(long count, Map<String, String> map) {
        String hms = getHms(count);
        map.put("1", hms.substring(0, 2));
        map.put("2", hms.substring(2, 4));
        map.put("3", hms.substring(4, 6));
        return map;
    }

    private static String getHms(long count) {
        // Example: count 3725 gives 1 hour, 2 minutes and 5 seconds, so 010205. With 100 hours or
        // more the string has seven characters, and the callers read only the first six.
        return String.format(Locale.CHINA, "%02d%02d%02d", count / 3600, count % 3600 / 60, count % 60);
    }
}
