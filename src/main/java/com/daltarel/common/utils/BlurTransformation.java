package com.daltarel.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

/**
 * 图片加载圆形图片处理  模糊处理 RequestOptions options = RequestOptions.bitmapTransform(new
 * CircleCrop()).transform(new BlurTransformation(context));
 */
public class BlurTransformation extends CenterCrop {

    private static final String ID = "com.daltarel.common.utils.BlurTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    private Context context;

    public BlurTransformation(Context context) {
        this.context = context;
    }

    /**
     * super.transform must run first so the blur works on the center-cropped region rather than
     * the whole source.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        //parent transform 方法是裁剪部分的，
        // 若已经调用了CenterCrop 或 FitCenter ，则可以不用调用了
        // 若未调用则需要调用
        //比如加上一行调父类的
        Bitmap b = super.transform(pool, source, outWidth, outHeight);
        // Blurs at half the output size, truncated, so a 300x201 target gives a 150x100 bitmap,
        // smaller than outWidth x outHeight. Both sizes must be at least 2, or a zero dimension
        // makes createScaledBitmap throw. 25 is the largest radius ScriptIntrinsicBlur accepts.
        return blurBitmap(context, b, 25, (int) (outWidth * 0.5), (int) (outHeight * 0.5));
    }

    /**
     * 高斯模糊 结合压缩
     */
    public Bitmap blurBitmap(Context context, Bitmap image, float blurRadius, int newWidth, int newHeight) {

        Bitmap resizeImage = Bitmap.createScaledBitmap(image, newWidth, newHeight, false);

        // Copy of the scaled bitmap that receives the blurred result
        Bitmap outputBitmap = Bitmap.createBitmap(resizeImage);

        // Instantiate a new Renderscript
        RenderScript rs = RenderScript.create(context);

        // Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allIn = Allocation.createFromBitmap(rs, resizeImage);
        Allocation allOut = Allocation.createFromBitmap(rs, outputBitmap);

        // Set the radius of the blur
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            blurScript.setRadius(blurRadius);
        }
        // Perform the Renderscript
        blurScript.setInput(allIn);
        // Writes into allOut only; outputBitmap holds no blurred pixels until the copyTo below.
        blurScript.forEach(allOut);

        // Copy the final bitmap created by the out Allocation to the outBitmap
        allOut.copyTo(outputBitmap);

        allIn.destroy();
        allOut.destroy();
        blurScript.destroy();
        rs.destroy();

        return outputBitmap;
    }


    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
