package com.daltarel.common.utils;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Glide圆形图片变换，交给Glide的CircleCrop
 */
public class GlideCircleTransform extends CircleCrop {
}
