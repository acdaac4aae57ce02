package com.daltarel.common.utils

import android.content.Context

/**
 * 图片尺寸换算，交给ScreenUtils
 */
object ImageWatermarkUtlis {
    fun dp2px(context: Context, dpValue: Float): Int = ScreenUtils.dip2px(context, dpValue)
}
