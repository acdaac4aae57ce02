/*
 * Stand-in for Umeng U-Link (com.umeng.umlink, not served on Maven Central). Links are resolved by
 * Umeng's servers, which cannot be had here: both calls answer the listener's onError on the main
 * thread, the way the SDK reports a failure.
 */
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class MobclickLink {
    private static final String NOT_AVAILABLE_MESSAGE = "友盟超链不可用：此环境无法解析链接";

    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        notAvailable(listener);
    }

    public static void getInstallParams(Context context, UMLinkListener listener) {
        notAvailable(listener);
    }

    private static void notAvailable(final UMLinkListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NOT_AVAILABLE_MESSAGE);
            }
        });
    }
}
