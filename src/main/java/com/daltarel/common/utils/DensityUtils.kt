package com.daltarel.common.utils

import android.content.Context

/**
 * dp转px，交给ScreenUtils
 */
object DensityUtils {
    fun dp2px(context: Context, dpValue: Float): Int = ScreenUtils.dip2px(context, dpValue)

    fun dp2px(context: Context, dpValue: Int): Int = ScreenUtils.dip2px(context, dpValue)
}
