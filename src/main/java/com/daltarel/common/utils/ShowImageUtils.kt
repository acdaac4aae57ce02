package com.daltarel.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.daltarel.R
import java.io.File

/***** 显示网络圆角图片 */
fun setImageRound(image: ImageView, context: Context, imageUrl: String?, radius: Int = 20, defaultImage: Int = R.drawable.shap_picture_loading_bg, errorImage: Int = R.drawable.shap_picture_loading_bg) {
    // A null or empty URL sets errorImage directly and never starts a Glide request, so the
    // placeholder is not shown for it.
    if (imageUrl.isNullOrEmpty()) {
        image.setImageResource(errorImage)
    } else {
        Glide.with(context)
                .load(imageUrl).apply(RequestOptions.bitmapTransform(RoundedCorners(radius)))
                .placeholder(defaultImage)
                .error(errorImage)
                .into(image)
    }

}

/***** 显示网络圆角图片并且居中裁切（这里裁切的是截取） */
fun setImageRoundCenterCroup(image: ImageView, context: Context, imageUrl: String?, radius: Int = 20, defaultImage: Int = R.drawable.shap_picture_loading_bg, errorImage: Int = R.drawable.shap_picture_loading_bg, extraTransform: Transformation<Bitmap>? = null) {
    // A null or empty URL falls back to errorImage without a request, the same as in
    // setImageRound.
    if (imageUrl.isNullOrEmpty()) {
        image.setImageResource(errorImage)
    } else {
        val requestOptions: RequestOptions
        if (extraTransform != null) {
            // Glide applies these in order. CenterCrop first fills the target size, then
            // extraTransform runs, and RoundedCorners comes last so the corners stay rounded
            // whatever extraTransform draws.
            requestOptions = RequestOptions()
                    .transforms(CenterCrop(), extraTransform, RoundedCorners(radius))
        } else {
            requestOptions = RequestOptions()
                    .transforms(CenterCrop(), RoundedCorners(radius))
        }
        Glide.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .placeholder(defaultImage)
                .error(errorImage)
                .into(image)
    }
}

/***** 显示网络圆角图片并且居中裁切（这里裁切的是截取） */
fun setImageRoundCenterCroupSimple(image: ImageView, context: Context, imageUrl: String?, radius: Int = 20, defaultImage: Int = R.drawable.shap_picture_loading_bg, errorImage: Int = R.drawable.shap_picture_loading_bg, extraTransform: Transformation<Bitmap>? = null) {
    // This does the same as setImageRoundCenterCroup: crop, then the optional extra transform,
    // then rounding, with the same fallback for an empty URL.
    if (imageUrl.isNullOrEmpty()) {
        image.setImageResource(errorImage)
    } else {
        val requestOptions: RequestOptions
        if (extraTransform != null) {
            requestOptions = RequestOptions()
                    .transforms(CenterCrop(), extraTransform, RoundedCorners(radius))
        } else {
            requestOptions = RequestOptions()
                    .transforms(CenterCrop(), RoundedCorners(radius))
        }
        Glide.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .placeholder(defaultImage)
                .error(errorImage)
                .into(image)
    }
}

/***** 显示圆形图片 */
fun setImageCircle(image: ImageView, context: Context, imageUrl: Uri, defaultResId: Int = R.drawable.shap_picture_loading_bg, errorResId: Int = R.drawable.shap_picture_loading_bg) {
    // A Uri cannot be null here, so there is no fallback branch. Glide shows errorResId if the
    // load fails.
    Glide.with(context).load(imageUrl).apply(RequestOptions.bitmapTransform(CircleCrop())).placeholder(defaultResId).error(errorResId).into(image)
}

/***** 显示圆形图片 */
fun setImageCircle(image: ImageView, context: Context, imageUrl: String?, defaultResId: Int = R.drawable.shap_picture_loading_bg, errorResId: Int = R.drawable.shap_picture_loading_bg) {
    // Empty and null URLs both show errorResId at once, and only a non-empty string reaches Glide.
    if (!imageUrl.isNullOrEmpty()) {
        Glide.with(context).load(imageUrl)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .placeholder(defaultResId).error(errorResId).into(image)
    } else {
        image.setImageResource(errorResId)
    }
}

/***** 显示圆形图片 */
fun setImageCircleAi(image: ImageView, context: Context, imageUrl: String?, defaultResId: Int =  R.mipmap.ai_head, errorResId: Int = R.mipmap.ai_head) {
    // The placeholder and the error image both default to the ai_head resource.
    if (!imageUrl.isNullOrEmpty()) {
        Glide.with(context).load(imageUrl)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .placeholder(defaultResId).error(errorResId).into(image)
    } else {
        image.setImageResource(errorResId)
    }
}


/***** 显示圆形图片 */
fun setImageCircle(image: ImageView, context: Context, imageFile: File?, defaultResId: Int = R.drawable.shap_picture_loading_bg, errorResId: Int = R.drawable.shap_picture_loading_bg) {
    // Only null is checked here. A missing or unreadable file still goes to Glide, which then
    // shows errorResId.
    if (imageFile != null) {
        Glide.with(context).load(imageFile).apply(RequestOptions.bitmapTransform(CircleCrop())).placeholder(defaultResId).error(errorResId).into(image)
    } else {
        image.setImageResource(errorResId)
    }
}

/***** 显示原图 */
fun setImage(image: ImageView, context: Context, imageUrl: Uri, defaultImage: Int = R.drawable.shap_picture_loading_bg, errorImage: Int = R.drawable.shap_picture_loading_bg) {
    // No empty check is needed because the Uri parameter is non-null. Unlike the circle and round
    // variants, no transform is applied.
    Glide.with(context).load(imageUrl)
            .placeholder(defaultImage).error(errorImage).into(image)
}

/***** 显示原图 */
fun setImage(image: ImageView, context: Context, imageFile: File, defaultImage: Int = R.drawable.shap_picture_loading_bg, errorImage: Int = R.drawable.shap_picture_loading_bg) {
    Glide.with(context).load(imageFile)
            .placeholder(defaultImage).error(errorImage).into(image)
}

/***** 显示原图 */
fun setImage(image: ImageView, context: Context, imageUrl: String?, defaultImage: Int = R.drawable.shap_picture_loading_bg, errorImage: Int = R.drawable.shap_picture_loading_bg) {
    if (!imageUrl.isNullOrEmpty()) {
        Glide.with(context)
                .load(imageUrl).placeholder(defaultImage).error(errorImage).into(image)
    } else {
        image.setImageResource(errorImage)
    }
}

fun ImageView.setImage(context: Context, imageUrl: String?) = setImage(this, context, imageUrl)

fun ImageView.setImageCircle(context: Context, imageUrl: String?) = setImageCircle(this, context, imageUrl)

fun ImageView.setImageRound(context: Context, imageUrl: String?) = setImageRound(this, context, imageUrl)
