/*
 * Gathers the picker options and opens PhotoSelectActivity. Build holds the chosen values, with
 * defaults of type 0, one photo and no video or crop. build copies them into a Bundle under fixed
 * keys, and start sends that Bundle as one extra. The result arrives in the given activity's
 * onActivityResult with request code 1.
 */
package com.daltarel.selectPhoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.daltarel.selectPhoto.activity.PhotoSelectActivity;

/**
 * 相册选择的构建者：参数放进 "photo_build" 这个 Bundle 里交给 PhotoSelectActivity，
 * 以请求码 1 打开，type 999 的结果（pic_id）回到传入的 activity
 */
public class PhotoBuild {
    /**
     * 打开相册选择时的请求码
     */
    private static final int REQUEST_CODE = 1;

    private final Activity activity;
    private final Bundle bundle;

    private PhotoBuild(Build build) {
        activity = build.activity;
        bundle = new Bundle();
        // The key names are the contract with PhotoSelectActivity, which reads max_photo_number
        // and type from this Bundle.
        bundle.putInt("max_photo_number", build.maxNumber);
        bundle.putBoolean("is_video", build.isVideo);
        bundle.putBoolean("is_crop", build.isCrop);
        bundle.putInt("type", build.type);
    }

    /**
     * 开始选择照片
     */
    public void start() {
        Intent intent = new Intent(activity, PhotoSelectActivity.class);
        intent.putExtra("photo_build", bundle);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static class Build {
        private final Activity activity;
        private int type;
        /**
         * The default of one photo matches the picker's own default when the key is absent.
         */
        private int maxNumber = 1;
        private boolean isVideo;
        private boolean isCrop;

        public Build(Activity activity) {
            this.activity = activity;
        }

        /**
         * 1 水印，2 拼图，999 抠图 / 上传
         */
        public Build setType(int type) {
            this.type = type;
            return this;
        }

        /**
         * 最多选择的张数
         */
        public Build setMaxNumber(int maxNumber) {
            this.maxNumber = maxNumber;
            return this;
        }

        public Build setVideo(boolean isVideo) {
            this.isVideo = isVideo;
            return this;
        }

        public Build setCrop(boolean isCrop) {
            this.isCrop = isCrop;
            return this;
        }

        public PhotoBuild build() {
            return new PhotoBuild(this);
        }
    }
}
