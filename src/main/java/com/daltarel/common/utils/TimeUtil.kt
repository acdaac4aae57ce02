/*
 * Formats times and dates as short Chinese display text, measured against a clock that a caller
 * can correct with a server timestamp. The companion stores the last server time together with the
 * monotonic uptime at which it was stored, and getRealCurrentTime adds the uptime elapsed since
 * then. The relative-time, date and weekday formatters all read "now" from that corrected clock.
 * Until updateSystemCurrentTime is first called, the stored values come from class loading, so
 * "now" follows the device clock.
 */
package com.daltarel.common.utils

import android.os.SystemClock
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

class TimeUtil {
    /**
     * Maps a two-digit, zero-padded month string such as "03" to its Chinese month word; "3", "13"
     * or any other input gives an empty string.
     */
    fun getMonthWord(month: String): String {
        return if (month == "01") {
            "一月"
        } else if (month == "02") {
            "二月"
        } else if (month == "03") {
            "三月"
        } else if (month == "04") {
            "四月"
        } else if (month == "05") {
            "五月"
        } else if (month == "06") {
            "六月"
        } else if (month == "07") {
            "七月"
        } else if (month == "08") {
            "八月"
        } else if (month == "09") {
            "九月"
        } else if (month == "10") {
            "十月"
        } else if (month == "11") {
            "十一月"
        } else if (month == "12") {
            "十二月"
        } else {
            ""
        }
    }

    companion object {
        /**
         * Last known wall-clock time in milliseconds, paired with elapsedRealtime below; the two
         * must always be written together.
         */
        private var serverTime = System.currentTimeMillis()
        private var elapsedRealtime = SystemClock.elapsedRealtime()// 开机时间

        /**
         * Zero is treated as "no server time" and ignored, so the previous pair stays in force.
         */
        fun updateSystemCurrentTime(time: Long) {
            if (time == 0L) {
                return
            }
            serverTime = time
            // Takes the uptime at the same moment as the new server time, so the elapsed uptime
            // starts again from zero.
            elapsedRealtime = SystemClock.elapsedRealtime()
        }

        fun getRealCurrentTime(): Long {
            // SystemClock.elapsedRealtime keeps counting through deep sleep and is not moved by
            // the user changing the clock. Example: stored 1,000,000 at uptime 5,000; at uptime
            // 8,000 this returns 1,003,000.
            return serverTime + (SystemClock.elapsedRealtime() - elapsedRealtime)
        }


        /**
         * 日期时间类的文本格式化器
         */
        private val DATETIME_FORMATER =
            SimpleDateFormat("yy-MM-dd", Locale.CHINA)

        /**
         * 当前日期字符串（yy-MM-dd）
         */
        fun getCurrentDayString(): String {
            return DATETIME_FORMATER.format(getRealCurrentTime())
        }


        /**
         * Describes how long ago indexTime was, in minutes, hours or days, or as a date after 30
         * days. A time equal to or later than now gives "".
         */
        fun getLastTimeString(indexTime: Long): String {
            val time1 = getRealCurrentTime()
            val time2 = indexTime
            val time = time1 - time2

            if (time <= 0) {
                return ""
            }
            // Whole minutes, truncated; 90 seconds gives 1. Each branch below divides this count
            // down.
            val x = time / (1000 * 60)
            return when {
                // More than 43,200 minutes (30 days) shows the date itself in the shared yy-MM-dd
                // format.
                x > 60 * 24 * 30 -> {
                    val time_show = DATETIME_FORMATER.format(time2)
                    // 与当前同一年时省略年份
                    val today_show = DATETIME_FORMATER.format(getRealCurrentTime())
                    // The first two characters are the two-digit year; when they match today's,
                    // substring(3) drops "yy-" and leaves "MM-dd".
                    if (time_show.substring(0, 2) == today_show.substring(0, 2)) {
                        time_show.substring(3)
                    } else {
                        time_show
                    }
                }

                x > 60 * 24 -> {
                    "${x / (60 * 24)}天前"
                }

                // Example: 150 minutes gives "2小时前"; exactly 60 minutes falls to the minute branch
                // as "60分钟前".
                x > 60 -> {
                    "${x / 60}小时前"
                }

                x > 0 -> {
                    "${x}分钟前"
                }

                else -> {
                    "刚刚"
                }
            }
        }

        /**
         * 按照默认的规则显示时间或天（按需显示），注意：若大于一周时则会显示日期（如：2014/7/30）
         *
         * @param srcDate
         * 输入参数
         * @param mustIncludeTime
         * 是否必须包含时间部分（如" 11:16"）
         */
        fun getTimeStringAutoShort2(
            srcDate: Date,
            mustIncludeTime: Boolean
        ): String {
            // Stays empty if anything below throws, so the caller gets "" on failure.
            var resultTime = ""
            try {
                val now = GregorianCalendar()
                now.setTime(Date(getRealCurrentTime()))
                val year = now[Calendar.YEAR]
                val month = now[Calendar.MONTH] + 1
                val day = now[Calendar.DATE]
                val src =
                    GregorianCalendar()
                src.setTime(srcDate)
                val srcY = src[Calendar.YEAR]
                val srcM = src[Calendar.MONTH] + 1
                val srcD = src[Calendar.DATE]
                // Time suffix appended to the yesterday, day-before, weekday and date forms, never
                // to the same-day form.
                val timeSub = if (mustIncludeTime) {
                    " " + getTimeString(
                        srcDate,
                        "HH:mm"
                    )
                } else {
                    ""
                }
                // A different calendar year always gives the full yyyy/M/d date, however recent
                // the source time is.
                if (year == srcY) {
                    val ms = now.getTimeInMillis() // 当前时间的毫秒数
                    val ms2 = src.getTimeInMillis() // 源时间的毫秒数
                    val diff = ms - ms2 // 两个日期相差的毫秒数
                    // Same day: under one minute shows "刚刚", otherwise only HH:mm.
                    if (month == srcM && day == srcD) {
                        resultTime = if (diff < 1000 * 60) {
                            "刚刚"
                        } else {
                            getTimeString(
                                srcDate,
                                "HH:mm"
                            )
                        }
                    } else {
                        val yesterday =
                            GregorianCalendar()
                        yesterday.add(Calendar.DAY_OF_MONTH, -1)
                        val yesterday_2 =
                            GregorianCalendar()
                        yesterday_2.add(Calendar.DAY_OF_MONTH, -2)
                        // Month and day of the month are compared with the calendar day one, then
                        // two, days back; the year was already matched above.
                        if (srcM == yesterday[Calendar.MONTH] + 1 && srcD == yesterday[Calendar.DATE]) {
                            resultTime = "昨天$timeSub"
                        } else if (srcM == yesterday_2[Calendar.MONTH] + 1 && srcD == yesterday_2[Calendar.DATE]) {
                            resultTime = "前天$timeSub"
                        } else if (diff / (1000 * 3600) < 7 * 24) {
                            val timeStr = arrayOf(
                                "星期日", "星期一", "星期二", "星期三",
                                "星期四", "星期五", "星期六"
                            )
                            // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting 1
                            // indexes the array that starts with Sunday.
                            val idx = src[Calendar.DAY_OF_WEEK] - 1
                            resultTime = timeStr[idx] + timeSub
                        } else {
                            resultTime = getTimeString(
                                srcDate,
                                "yyyy/M/d"
                            ).toString() + timeSub
                        }
                    }
                } else {
                    resultTime = getTimeString(
                        srcDate,
                        "yyyy/M/d"
                    ).toString() + timeSub
                }
            } catch (e: Exception) {
                System.err.println(
                    "【DEBUG-getTimeStringAutoShort】计算出错：" + e.message
                            + " 【NO】"
                )
            }
            return resultTime
        }

        /**
         * 将输入的Date对象按指定格式转换成字串。
         *
         * @param dt
         * 输入参数
         * @param fmt
         * 时间格式
         * @return 按指定格式的时间字串
         */
        private fun getTimeString(
            dt: Date,
            fmt: String
        ): String {
            var dtStr: String
            try {
                // A new formatter on each call, set to the device's default zone; an invalid
                // pattern or format failure gives "".
                val df =
                    SimpleDateFormat(
                        fmt, Locale.CHINA
                    )
                df.timeZone = TimeZone.getDefault()
                dtStr = df.format(dt)
            } catch (e: Exception) {
                return ""
            }
            return (dtStr)

        }

        /**
         * 显示视频时间
         */
        fun timeMinute(timeIndex: Int): String {
            val time: String
            try {

                val time2 = timeIndex / 1000
                val minute = (time2 / 60) % 60
                val second = (time2 % 60)
                time = String.format("%02d:%02d", minute, second)
            } catch (e: Exception) {
                e.printStackTrace()
                return "00:00"
            }
            return time
        }
    }

}
