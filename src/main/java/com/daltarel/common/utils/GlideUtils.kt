package com.daltarel.common.utils

import android.content.Context
import android.widget.ImageView

/**
 * 网络图片显示，交给ShowImageUtils
 */
object GlideUtils {

    /**
     * 原图，加载中和失败时显示默认图
     */
    @JvmStatic
    fun showImage(context: Context?, url: String?, imageView: ImageView) {
        setImage(imageView, context!!, url)
    }

    /**
     * 原图，不显示默认图（透明的活动图等）
     */
    @JvmStatic
    fun showImage2(context: Context?, url: String?, imageView: ImageView) {
        setImage(imageView, context!!, url, 0, 0)
    }

    @JvmStatic
    fun showRoundImage(context: Context?, url: String?, imageView: ImageView) {
        setImageRound(imageView, context!!, url)
    }

    @JvmStatic
    fun showCenterCropRadiusImage(context: Context?, url: String?, imageView: ImageView, radius: Int) {
        setImageRoundCenterCroup(imageView, context!!, url, radius)
    }
}
