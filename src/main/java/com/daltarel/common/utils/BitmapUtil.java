/*
 * Takes a view's drawing cache as a bitmap, shrinks a bitmap until its JPEG encoding fits a size
 * limit, and scales and center-crops a bitmap to a square.
 */
package com.daltarel.common.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /**
     * 根据系统自带方法获取缓存bitmap
     */
    public static Bitmap loadBitmapFromViewBySystem(View v) {
        if (v == null) {
            return null;
        }
        // The result is the view's own cache bitmap, which can be null while the view has no size
        // yet.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        return v.getDrawingCache();
    }

    /**
     * 获取一个压缩后的图片
     */
    public static Bitmap ScalingCompression(Bitmap bitmap, int kb) {
        // Recurses, scaling both sides by 0.8 at each step until the quality-100 JPEG, in whole
        // KB, is at most kb; e.g. 1000x1000 goes to 800x800, then 640x640. Dividing by 1024
        // truncates, so 1535 bytes counts as 1 KB.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > kb) {
            Matrix matrix = new Matrix();
            matrix.setScale(0.8f, 0.8f);
            Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return ScalingCompression(resizeBitmap, kb);
        }
        return bitmap;
    }

    /**
     * 获取等比缩放中间裁剪的图片
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap origin, int newWidth) {
        if (origin == null || newWidth <= 0) {
            return null;
        }
        int height = origin.getHeight();
        int width = origin.getWidth();
        // Images smaller than newWidth on either side come back unchanged, not upscaled, so the
        // result may not be square.
        if (width < newWidth || height < newWidth) {
            return origin;
        }

        // 短边缩放到 newWidth，长边等比缩放
        int longEdge = Math.max(width, height) * newWidth / Math.min(width, height);
        // E.g. 400x300 with newWidth 100: longEdge = 400*100/300 = 133, so the image is scaled to
        // 133x100 and the crop starts at x = (133-100)/2 = 16.
        int scaledWidth = width > height ? longEdge : newWidth;
        int scaledHeight = width > height ? newWidth : longEdge;

        Bitmap scaled;
        try {
            scaled = Bitmap.createScaledBitmap(origin, scaledWidth, scaledHeight, true);
        } catch (Exception e) {
            return null;
        }

        Bitmap result;
        try {
            result = Bitmap.createBitmap(scaled, (scaledWidth - newWidth) / 2, (scaledHeight - newWidth) / 2, newWidth, newWidth);
        } catch (Exception e) {
            return null;
        }
        // scaled is freed only as a distinct intermediate; createBitmap can return its source and
        // createScaledBitmap its origin when sizes match, and those bitmaps must stay alive.
        if (scaled != result && scaled != origin) {
            scaled.recycle();
        }
        return result;
    }

}
