package com.daltarel.common.utils

import android.util.Log

/**
 * 打印错误日志
 */
fun LogE(tag: String = "okhttp==", msg: String = "", url: String = "") {
    Log.e(tag, msg + url)
}

/**
 * 打印信息日志
 */
fun LogI(tag: String, msg: String) {
    Log.i(tag, msg)
}
