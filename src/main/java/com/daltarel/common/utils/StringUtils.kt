/*
 * Holds standalone string helpers that share no state: Base64 encoding of text and file contents,
 * phone number masking and validation, and an uppercase MD5 hex digest. It also covers URL prefix
 * extraction, a human-readable size formatter and a month/day to zodiac sign lookup.
 */
package com.daltarel.common.utils

import android.util.Base64
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import java.text.DecimalFormat
import java.util.Locale
import java.util.regex.Pattern

/**
 * 字符串转Base64编码
 */
fun getStringBase64(string: String): String {
    // Kotlin encodes the text as UTF-8. Base64.DEFAULT wraps long output into lines and ends it
    // with a newline.
    val enStr = Base64.encodeToString(string.toByteArray(),Base64.DEFAULT)
    return enStr
}

// 手机号加*
fun phoneSecretToString(phone: String): String {
    // The pattern is not anchored, so each run of 11 digits is masked, keeping its first 3 and
    // last 4. For example, 13812345678 becomes 138****5678.
    return phone.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
}

fun isMobileNumber(mobiles: String): Boolean {
    // Every alternative is anchored and totals exactly 11 digits, so spaces, a leading + or a
    // country code make it fail.
    val p = Pattern.compile("^13[0-9]{9}$|^14[57][0-9]{8}$|^15[0-9]{9}$|^16[0678][0-9]{8}$|^17[0-9]{9}$|^18[0-9]{9}$|^19[0-9]{9}$")
    val m = p.matcher(mobiles)
    return m.matches()
}


fun getMD5Str(content: String): String {
    var digest: MessageDigest? = null
    try {
        digest = MessageDigest.getInstance("MD5")
        digest!!.reset()
        digest.update(content.toByteArray(charset("utf-8")))
    } catch (e: Exception) {
        e.printStackTrace()
    }
    val byteDigest = digest!!.digest()
    val buf = StringBuilder()
    // Each byte is masked to 0..255 and padded to two hex digits, so 10 gives 0a and -1 gives ff.
    // The 16 digest bytes then yield 32 characters before upper-casing.
    for (bItem in byteDigest) {
        val bt = bItem.toInt() and 0xff
        if (Integer.toHexString(bt).length == 1) {
            buf.append("0").append(Integer.toHexString(bt))
        } else {
            buf.append(Integer.toHexString(bt))
        }
    }

    return buf.toString().toUpperCase(Locale.getDefault())
}

fun fileToBase64(filePath: String): String {
    val file = File(filePath)
    val inputFile = FileInputStream(file)
    // The buffer size comes from file.length() cast to Int, and the bytes are read in one call.
    val buffer = ByteArray(file.length().toInt())
    inputFile.read(buffer)
    inputFile.close()
    val encodeBase64 = Base64.encodeToString(buffer,Base64.DEFAULT)
    return encodeBase64
}

fun getHostName(urlString: String): String {
    var url = urlString
    var headPart = ""
    var end: Int
    end = url.indexOf("://")
    if (end != -1) {
        headPart = url.substring(0, end + 3)
        url = url.substring(end + 3)
    }
    end = url.indexOf("/")
    if (end != -1) {
        url = url.substring(0, end + 1)
    }
    return headPart + url
}

/**
 * 转换文件大小
 * 1024b=1kb
 */
fun getDataSize(size: Long): String {

    val coefficient = 1024
    val coefficient2 = coefficient * 1024
    val coefficient3 = coefficient2 * 1024

    val decimalFormat = DecimalFormat("###.00")
    return when {
        // Sizes under 1024 bytes report 0KB rather than a byte count.
        size < coefficient -> {
            "0KB"
        }
        size < coefficient2 -> {
            // The ###.00 pattern always keeps two decimals, so 1536 bytes gives 1.50KB and 1048576
            // gives 1.00MB.
            decimalFormat.format(size / coefficient.toFloat()) + "KB"
        }
        size < coefficient3 -> {
            decimalFormat.format(size / coefficient.toFloat() / coefficient) + "MB"
        }
        // toLong keeps 1024 to the fourth power from overflowing Int. Sizes of 1024 GB and above
        // return error.
        size < coefficient3.toLong() * coefficient -> {
            decimalFormat.format(size / coefficient.toFloat() / coefficient / coefficient) + "GB"
        }
        else -> {
            "error"
        }
    }
}

fun dateToConstellationString(month: Int, day: Int): String {
    // Returns a zodiac sign's Chinese name, switching at one cutoff day per month, so March 20
    // gives 双鱼座 and March 21 gives 白羊座. The day is not range-checked, and a month outside 1 to 12
    // gives an empty string.
    return when (month) {
        1 -> if (day < 21) "摩羯座" else "水瓶座"
        2 -> if (day < 20) "水瓶座" else "双鱼座"
        3 -> if (day < 21) "双鱼座" else "白羊座"
        4 -> if (day < 21) "白羊座" else "金牛座"
        5 -> if (day < 22) "金牛座" else "双子座"
        6 -> if (day < 22) "双子座" else "巨蟹座"
        7 -> if (day < 23) "巨蟹座" else "狮子座"
        8 -> if (day < 24) "狮子座" else "处女座"
        9 -> if (day < 24) "处女座" else "天秤座"
        10 -> if (day < 24) "天秤座" else "天蝎座"
        11 -> if (day < 23) "天蝎座" else "射手座"
        12 -> if (day < 22) "射手座" else "摩羯座"
        else -> ""
    }
}
