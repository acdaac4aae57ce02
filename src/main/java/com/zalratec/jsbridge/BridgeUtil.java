/*
 * Static helpers shared by the bridge: the URL prefix and JavaScript snippets used to talk to the
 * page, splitting a return URL into function name and data, and reading an asset file as text to
 * run in a WebView.
 */
package com.zalratec.jsbridge;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @描述 桥的常量与工具：页面返回数据的 URL 解析、assets 中的 JS 读取与注入
 */
public class BridgeUtil {

    public static final String RETURN_DATA = "wvjbscheme://return/";
    /**
     * 页面把消息队列交回 App 时使用的函数名
     */
    public static final String FETCH_QUEUE = "_fetchQueue";
    public static final String JS_FETCH_QUEUE_FROM_JAVA = "WebViewJavascriptBridge._fetchQueue();";
    /**
     * %s is replaced by a message's JSON, which the page then receives as an object literal.
     */
    public static final String JS_HANDLE_MESSAGE_FROM_JAVA = "WebViewJavascriptBridge._handleMessageFromNative(%s);";

    /**
     * wvjbscheme://return/{function}/{data} 中的 function
     */
    public static String getFunctionFromReturnUrl(String url) {
        String rest = url.substring(RETURN_DATA.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    /**
     * wvjbscheme://return/{function}/{data} 中的 data，没有时为 null
     */
    public static String getDataFromReturnUrl(String url) {
        String rest = url.substring(RETURN_DATA.length());
        int slash = rest.indexOf('/');
        // Only the first slash splits, so the data keeps any slashes of its own.
        return slash < 0 ? null : rest.substring(slash + 1);
    }

    /**
     * 把 assets 下的 JS 文件注入当前页面
     */
    public static void webViewLoadLocalJs(WebView view, String path) {
        view.evaluateJavascript(assetFile2Str(view.getContext(), path), null);
    }

    /**
     * 读取 assets 下的文本文件，读不到时返回 null
     */
    public static String assetFile2Str(Context c, String urlStr) {
        InputStream in = null;
        try {
            in = c.getAssets().open(urlStr);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            // Bytes are collected first and decoded at the end, so a UTF-8 character split across
            // two 1024-byte reads still decodes correctly.
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
