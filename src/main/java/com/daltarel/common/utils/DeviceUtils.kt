package com.daltarel.common.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager

/**
 * 设备信息
 */
class DeviceUtils {
    companion object {
        fun dp2px(context: Context, dpValue: Float): Int = ScreenUtils.dip2px(context, dpValue)

        /**
         * 设备IMEI，无电话权限或无此服务时为null
         */
        @SuppressLint("MissingPermission", "HardwareIds")
        fun getDeviceIMEI(activity: Activity): String? {
            val tm = activity.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            return try {
                tm?.deviceId
            } catch (e: SecurityException) {
                null
            }
        }
    }
}
