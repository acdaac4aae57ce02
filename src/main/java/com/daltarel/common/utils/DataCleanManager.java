/*
 * Clears two cache locations in turn: first through PathUtils.clearCache, then the Glide photo
 * cache folder.
 */
package com.daltarel.common.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * 清理缓存
 */
public class DataCleanManager {

    /**
     * 清理应用缓存：PathUtils的缓存目录和Glide的图片缓存目录（设置页统计的就是这两处）
     */
    public static void cleanInternalCache(Context context) {
        PathUtils.clearCache();
        PathUtils.clearFolder(Glide.getPhotoCacheDir(context));
    }
}
