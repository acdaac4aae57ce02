/*
 * Small top-level helpers for the UI and files. They show or hide the soft keyboard, format money
 * amounts, start an APK install, check whether notifications are allowed, intersect string arrays,
 * and total file sizes. The toast helpers use the application context from App.app, so callers do
 * not need an Activity.
 */
package com.daltarel.common.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider

import com.daltarel.App
import com.daltarel.R

import java.io.File
import java.text.DecimalFormat
import java.util.HashSet
import java.util.LinkedList

/**
 * 隐藏键盘
 */
fun hideKeyWord(context: Context?, view: View) {
    // A null context, or a service that is not an InputMethodManager, makes this do nothing.
    val imm: InputMethodManager? =
        context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * 显示键盘
 */
fun showKeyWord(context: Context, view: View) {
    val imm: InputMethodManager? =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(view, 0)
}


/**
 * Generates a Java overload without the flag, which then uses the plain form.
 */
@JvmOverloads
fun Double.decimal2Double(isNormal: Boolean = true): String {
    var decimal = this
    // The plain ￥ form is used for amounts under 10,000 or when isNormal is true. Otherwise the
    // amount is shown in units of 10,000. Example: 12345.0 with isNormal false becomes 1.2345,
    // formatted as "￥1.23万".
    val df = if (decimal < 10000 || isNormal) {
        DecimalFormat("￥##0.00")
    } else {
        decimal /= 10000.0
        DecimalFormat("￥##0.00万")
    }
    return df.format(decimal)
}


fun installApk(file: File, context: Context) {
    val intent = Intent(Intent.ACTION_VIEW)
    //由于没有在Activity环境下启动Activity,设置下面的标签
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    //判读版本是否在7.0以上
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致，参数3 共享的文件
        val apkUri = FileProvider.getUriForFile(
            context,
            context.resources.getString(R.string.app_fileprovider),
            file
        )
        //添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
    } else {
        intent.setDataAndType(
            Uri.fromFile(file),
            "application/vnd.android.package-archive"
        )
    }
    context.startActivity(intent)
}

fun isNotificationEnabled(context: Context): Boolean {
    return NotificationManagerCompat.from(context).areNotificationsEnabled()
}

/**
 * Returns the distinct values present in both arrays, null included when both hold it. Because the
 * result comes from a HashSet, its order is not tied to either input.
 */
fun intersect(arr1: Array<String?>, arr2: Array<String?>): Array<String?> {
    val list: MutableList<String?> = LinkedList()
    val result = HashSet<String?>()

    //将arr1中的元素保存到list集合中 如果元素不重复的话
    for (str in arr1) {
        // contains on a LinkedList is a linear scan, so this is quadratic in the array sizes.
        if (!list.contains(str)) list.add(str)
    }

    //遍历arr2的元素 如果这些元素存在于list集合中就存入result集合中
    for (str in arr2) {
        if (list.contains(str)) result.add(str)
    }

    return result.toTypedArray()
}

/**
 * Recursively adds the lengths of all regular files under file. A path whose listFiles returns
 * null, such as an unreadable directory or a missing path, counts as 0.
 */
fun getDirSize(file: File): Long {
    var size: Long = 0
    if (file.isFile) {
        size += file.length()
    } else {
        val fl = file.listFiles()
        if (fl != null) {
            for (f in fl) {
                size += getDirSize(f)
            }
        }
    }
    return size
}

fun toast(message: String){
    Toast.makeText(App.app,message,Toast.LENGTH_SHORT).show()
}

@JvmName("toastText")
fun String.toast() = toast(this)

/**
 * Shows message in the custom toast_item_layout view, centred on screen; the layout must contain a
 * TextView with id tv_toast.
 */
fun CenterToast(message: String){
    val view: View = LayoutInflater.from(App.app).inflate(R.layout.toast_item_layout, null)
    val tv_toast = view.findViewById<TextView>(R.id.tv_toast)
    tv_toast.text = message
    val toast: Toast = Toast(App.app)
    toast.view = view
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
}
