package com.daltarel.common.utils

import android.content.Context

/**
 * 屏幕尺寸与dp/px换算（其它换算工具都交给这里）
 */
object ScreenUtils {

    /**
     * dp转px，四舍五入
     */
    @JvmStatic
    fun dip2px(context: Context?, dpValue: Float): Int {
        val scale = context!!.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    @JvmStatic
    fun dip2px(context: Context?, dpValue: Int): Int = dip2px(context, dpValue.toFloat())

    /**
     * px转dp
     */
    @JvmStatic
    fun px2dip(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * 屏幕宽度（px）
     */
    @JvmStatic
    fun getScreenWidth(context: Context?): Int {
        return context!!.resources.displayMetrics.widthPixels
    }

    /**
     * 屏幕高度（px）
     */
    @JvmStatic
    fun getScreenHeight(context: Context?): Int {
        return context!!.resources.displayMetrics.heightPixels
    }

    /**
     * 状态栏高度（px），取不到时为0
     */
    fun getStatusHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
    }
}

fun dp2px(context: Context, dpValue: Float): Int = ScreenUtils.dip2px(context, dpValue)
