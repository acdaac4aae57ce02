package com.daltarel.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片和文件的保存、读取
 */
public class FileUtil {

    /**
     * 保存到相册目录（Pictures），PNG格式
     */
    public static File saveBitmap(Bitmap bitmap, String fileName) {
        return saveBitmap(bitmap, fileName, Bitmap.CompressFormat.PNG);
    }

    public static File saveBitmap(Bitmap bitmap, String fileName, Bitmap.CompressFormat format) {
        return writeBitmap(bitmap, new File(getPictureDir(), fileName), format);
    }

    /**
     * 把原始字节（如GIF）保存到相册目录
     */
    public static File save(byte[] bytes, String fileName) {
        File file = new File(getPictureDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 分享用的临时图片，存在应用的外部缓存目录
     */
    public static File saveSharePic(Context context, Bitmap bitmap) {
        File file = new File(context.getExternalCacheDir(), "share_" + System.currentTimeMillis() + ".jpg");
        return writeBitmap(bitmap, file, Bitmap.CompressFormat.JPEG);
    }

    /**
     * 分享用的图片，存到给定路径
     */
    public static File saveSharePic2(Context context, Bitmap bitmap, String savePath) {
        File file = new File(savePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        return writeBitmap(bitmap, file, Bitmap.CompressFormat.JPEG);
    }

    public static byte[] read(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return readStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] readStream(InputStream inputStream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        try {
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return out.toByteArray();
    }

    /**
     * 文件大小文字，交给StringUtils的getDataSize
     */
    public static String formatFileSize(long size) {
        return StringUtilsKt.getDataSize(size);
    }

    private static File getPictureDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir;
    }

    /**
     * 写入失败时返回null
     */
    private static File writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
