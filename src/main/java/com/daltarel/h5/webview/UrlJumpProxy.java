/*
 * Routes URLs either to app screens or to the browser, or reloads them in the current WebView, and
 * reports whether it handled each one. Both public entry points drop a repeat of the same URL
 * within 500 ms, then call doActionByUrl. That method sends custom-scheme URLs to an Intent or to
 * ARouter, and other URLs by the value of their _openWith parameter. All state is static and
 * shared across callers: the last accepted time, the last URL and the last Uri.
 */
package com.daltarel.h5.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.daltarel.LoginActivity;
import com.daltarel.h5.H5Activity;
import com.tencent.smtt.sdk.WebView;

import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * URL跳转代理
 * 分发URL跳转到不同的Activity或做相关处理
 */
public final class UrlJumpProxy extends UrlJumpBaseProxy {

    /**
     * Repeat threshold in milliseconds, converted to nanoseconds when compared.
     */
    private static long tooFastTime = 500;

    /**
     * nanoTime of the last call that counted as not too quick; it starts at zero.
     */
    private static long lastClickTime;

    private static String currentUrl;
    private static Uri currentUri;

    /**
     *
     * @param context
     * @param url
     * @param view
     * @return true，代表处理跳转事件，false，代表后续需要执行默认的行为
     */
    public static boolean filterAndHandleUrl(Context context, String url, WebView view) {
        // isTooQuickToClick runs first and may refresh the stamp. Only a call that is both too
        // quick and for the same URL is dropped; for example, the same URL again after 300 ms
        // returns false here, which leaves the load to the WebView.
        if (!isTooQuickToClick() || !TextUtils.equals(currentUrl, url)) {
            currentUrl = url;
            return doActionByUrl(context, url, view);
        }

        return false;
    }

    /**
     *
     * @param context
     * @param url
     * @param view
     * @return true，代表处理跳转事件，false，代表后续需要执行默认的行为
     */
    public static boolean openUrl(Context context, String url, WebView view) {
        if (!isTooQuickToClick() || !TextUtils.equals(currentUrl, url)) {
            currentUrl = url;
            // URLs that doActionByUrl does not route are opened in a new H5Activity through
            // ARouter, with the URL passed as the "url" extra.
            if (!doActionByUrl(context, url, view)) {
                ARouter.getInstance().build("/view/H5Activity").withString("url", url).navigation();

                return true;
            }
        }

        return false;
    }

    /**
     *
     * @param context
     * @param url
     * @param view
     * @return true，代表处理跳转事件，false，代表后续需要执行默认的行为
     */
    private static boolean doActionByUrl(Context context, String url, WebView view) {
        Log.d(TAG, "doActionByUrl() called with: url = [" + url + "]");
        Uri uri = Uri.parse(url);
        // Matches on a plain string prefix, not on the parsed scheme.
        if (url.startsWith(SCHEME)) {
            // getIntentByUrl calls isTooQuickToClick again, so the shared stamp can be refreshed
            // twice for one URL.
            Intent intent = getIntentByUrl(context, uri);
            //统一处理主应用的activity的跳转，其他的由arouter来跳转
            if(intent != null){
                setNewTaskFlagWhenContextIsNotActivity(context, intent);
                context.startActivity(intent);
            }else {
                ARouter.getInstance().build(uri).navigation();
            }
            // Returns true on both branches; when getIntentByUrl returns null, the URL goes to
            // ARouter instead.
            return true;
        } else if (url.contains(URL_OPEN_TYPE)) {
            // The contains check above is a cheap pre-filter; the value is read from the parsed
            // query. If it matches none of the three values, the method falls through to false.
            String openType = uri.getQueryParameter(URL_OPEN_TYPE);

            if (URL_OPEN_TYPE_BROWSER.equals(openType)) {
                jumpToDefaultBrowser(context, url);
                return true;
            }

            if (URL_OPEN_TYPE_WEBVIEW_BLANK.equals(openType) ) {
                ARouter.getInstance().build("/view/H5Activity").withString("url", url).navigation();
                return true;
            }

            // Reloading in place needs a WebView; when view is null this case falls through to
            // false.
            if (URL_OPEN_TYPE_WEBVIEW_KEEP.equals(openType) && view != null) {
                view.loadUrl(url);
                return true;
            }
        }

        return false;
    }

    private static void setNewTaskFlagWhenContextIsNotActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    public static Intent getIntentByUrl(Context context, Uri uri){
        // Compares by reference, so it only matches when the very same Uri object is passed in
        // again.
        if (isTooQuickToClick() && currentUri != null && currentUri == uri) {
            return null;
        }

        currentUri = uri;

        String host = uri.getHost();
        String path = uri.getPath();
        if (HOST_VIEW.equals(host)) {
            Intent intent = new Intent();
            // 统一主应用的activity跳转方式
            switch (path) {
                case PATH_LOGIN:
                    intent.setClass(context, LoginActivity.class);
                    break;
                case PATH_WEBVIEW:
                    intent.putExtra("url", uri.getQueryParameter(URL_URL));
                    intent.setClass(context, H5Activity.class);
                    break;
                default:
                    return null;
            }
            Set<String> keys = uri.getQueryParameterNames();
            for (String key : keys) {
                intent.putExtra(key, uri.getQueryParameter(key));
            }
            return intent;
        }
        return null;
    }

    /**
     * 跳转到系统默认浏览器
     * @param context
     * @param url
     */
    private static void jumpToDefaultBrowser(Context context, String url) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Trims before parsing so that surrounding spaces do not end up in the Uri.
        String newUrl = url.trim();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(newUrl));
        setNewTaskFlagWhenContextIsNotActivity(context, intent);
        context.startActivity(intent);
    }

    /**
     * 判断点击间隔是否小于阈值 {@link #tooFastTime}
     * @return boolean
     */
    private static boolean isTooQuickToClick() {
        long nowTime = System.nanoTime();
        // Example: with the stamp at 1.0 s and now at 1.4 s, 400 ms is not over 500 ms, so this
        // returns true and leaves the stamp as it was. Rapid repeats therefore stay too quick
        // until 500 ms have passed since the last accepted call.
        if (TimeUnit.MILLISECONDS.toNanos(tooFastTime) < (nowTime - lastClickTime)) {
            lastClickTime = System.nanoTime();
            return false;
        }
        return true;
    }
}
