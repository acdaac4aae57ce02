/*
 * Writes a downloaded Retrofit response body to device storage and then reports the result to a
 * DownloadListener. Images are buffered fully in memory and decoded, then handed to FileUtil for
 * saving. Videos are streamed to DCIM/Camera in 1 KB chunks. After saving, both paths broadcast a
 * media-scanner request for the new file. Each method reads the body's stream once and closes it,
 * so the caller must not have consumed the body beforehand.
 */
package com.daltarel.h5;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.daltarel.common.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class DownloadUtil {
    /**
     * 将图片写入到磁盘
     *
     * @param context  context
     * @param response response
     * @param listener 下载监听
     */
    public static void writePic2Disk(Context context, boolean isGif, boolean isJpg, final Response<ResponseBody> response,
                                     DownloadListener listener) throws IOException {
        ByteArrayOutputStream baos = null;
        InputStream is = response.body().byteStream();
        String imgName;
        // A null stream skips everything, so the listener is never called in that case.
        if (is != null) {
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            //读取流里面的数据
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            // Closing a ByteArrayOutputStream does not discard its contents, so toByteArray below
            // still returns every byte that was read.
            baos.close();
            is.close();
            byte[] bytes = baos.toByteArray();
            Bitmap bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (isGif) {
                imgName = "PIC_" + System.currentTimeMillis() + ".gif";
            } else {
                if (isJpg) {
                    imgName = "PIC_" + System.currentTimeMillis() + ".jpg";
                } else {
                    imgName = "PIC_" + System.currentTimeMillis() + ".png";
                }
            }
            File targetDir = null;
            try {
                // Only the GIF branch hands over the bytes as downloaded, because a decoded Bitmap
                // holds just one frame and saving it would drop the animation.
                if (isGif) {
                    targetDir = FileUtil.save(bytes, imgName);
                } else {
                    targetDir = FileUtil.saveBitmap(bm, imgName);
                }
                Intent intent = new Intent(Intent
                        .ACTION_MEDIA_SCANNER_SCAN_FILE);

                Uri uri = Uri.fromFile(targetDir);

                intent.setData(uri);

                context.sendBroadcast(intent);

                listener.onFinish(targetDir.getPath());//返回存储图片的路径
            } catch (Exception e) {
                e.printStackTrace();
                // Fallback when saving or broadcasting throws: the bitmap is inserted into the
                // system image store, titled with a millisecond timestamp. The listener then gets
                // an empty string instead of a path, so callers can tell the two outcomes apart.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), bm, System.currentTimeMillis() + "", null);
                listener.onFinish("");
            }
        }
    }

    /**
     * 将视频写入磁盘
     *
     * @param context  context
     * @param response response
     * @param listener listener
     */
    public static void writeVideo2Disk(Context context, Response<ResponseBody> response, DownloadListener listener) throws Exception {
        long currentLength = 0;
        OutputStream os = null;
        // mkdir creates only the Camera folder itself, so this relies on DCIM already existing
        // under external storage.
        File d = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        if (!d.exists()) {
            d.mkdir();
        }
        String fileName = "VIDEO_" + System.currentTimeMillis() + ".mp4";
        File targetDir = new File(d.getAbsolutePath() + File.separator + fileName);
        InputStream is = response.body().byteStream();
        // OkHttp reports -1 here when the server sends no length.
        long totalLength = response.body().contentLength();
        try {
            os = new FileOutputStream(targetDir);
            int len;
            byte[] buff = new byte[1024];
            while ((len = is.read(buff)) != -1) {
                os.write(buff, 0, len);
                currentLength += len;
                // Integer division: with a total of 2048, one 1024-byte read gives 50; 2047 bytes
                // give 99. With a known total, the listener fires and the scan is sent only when
                // this reaches exactly 100.
                int percentage = (int) (currentLength * 100 / totalLength);
                if (percentage == 100) {
                    listener.onFinish(targetDir.getPath());//返回存储视频的路径

                    Intent intent = new Intent(Intent
                            .ACTION_MEDIA_SCANNER_SCAN_FILE);


                    Uri uri = Uri.fromFile(new File(targetDir.getPath()));

                    intent.setData(uri);

                    context.sendBroadcast(intent);
                }
            }
            // With an unknown length the percentage above is never 100, so in that case this is
            // the only place where the listener and the scan fire.
            if (totalLength < 0) {
                listener.onFinish(targetDir.getPath());
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetDir)));
            }
        } finally {
            if (os != null) {
                os.close();
            }
            if (is != null) {
                is.close();
            }
        }
    }
}
