package com.zalratec.jsbridge;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @描述 用于从网页内容的本地URL加载接口
 */
public class BridgeWebViewClient extends WebViewClient {

    /**
     * The view whose message queue and startup messages this client drives; it may be a different
     * object from the WebView passed into each callback.
     */
    private BridgeWebView webView;
    /**
     * Starts false, so no script is rewritten before the first page begins loading; onPageStarted
     * sets it.
     */
    private boolean shouldInjectJsBridge = false;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    /**
     * 页面开始加载
     *
     * @param view
     * @param url
     * @param favicon
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        shouldInjectJsBridge = true;
        super.onPageStarted(view, url, favicon);
    }

    /**
     * GET 请求 static/js 下的脚本时，重新拉取脚本并在其内容前注入 WebViewJavascriptBridge.js
     *
     * @param view
     * @param request
     * @return
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String requestMethod = request.getMethod();
        String requestUrl = request.getUrl().toString();
        Pattern pattern = Pattern.compile("^http(s)?://.*/static/js/.*\\.js(\\?.*)?$");
        Matcher matcher = pattern.matcher(requestUrl);
        boolean isMatches = matcher.matches();
        // Other methods and non-matching URLs skip straight to the default handling at the end.
        if ("get".equalsIgnoreCase(requestMethod) && isMatches && shouldInjectJsBridge) {
            InputStream inputStream = null;
            WebResourceResponse r = new WebResourceResponse();
            try {
                URL url = new URL(request.getUrl().toString());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                Map<String, String> headers = request.getRequestHeaders();
                // Copies the WebView's request headers, except Accept-Encoding, so the connection
                // still decompresses the body itself.
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if ("Accept-Encoding".equalsIgnoreCase(header.getKey())) {
                        continue;
                    }
                    conn.addRequestProperty(header.getKey(), header.getValue());
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Opening the stream sends the request; an IOException here or while reading goes
                // to the catch, and the request then falls back to default loading.
                inputStream = conn.getInputStream();
                String js = BridgeUtil.assetFile2Str(view.getContext(), "WebViewJavascriptBridge.js");
                // The patch assignment, then the bridge script, then the fetched script all end up
                // in one response body, so they run in that order.
                String patch = "window.WVJBCallbacks = [];";
                js = patch + js;
                // getBytes uses the platform default charset for the injected text, while the
                // fetched script bytes are copied through unchanged.
                baos.write(js.getBytes());
                byte[] buffer = new byte[512];
                int length = 0;
                while ((length = inputStream.read(buffer)) != -1) {
                    baos.write(buffer, 0, length);
                }
                ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
                r.setData(bais);
                r.setResponseHeaders(headers);
                r.setMimeType("text/html");
                r.setEncoding(conn.getContentEncoding());
                return r;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ex1) {
                        ex1.printStackTrace();
                    }
                }
            }
        }
        // Reached for requests that are not rewritten and after any IOException, so the WebView
        // loads the resource itself.
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * 接口跳转和拦截
     *
     * @param webView
     * @param url
     * @return 返回true 表示由开发者自己处理，false表示由系统处理
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        try {
            // Decoding first lets the prefix checks match percent-encoded URLs such as
            // "wvjbscheme%3A%2F%2Freturn%2F..."; if decoding throws, the raw URL is checked
            // instead.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        if (url.startsWith("wvjbscheme://__BRIDGE_LOADED__")) {
            BridgeUtil.webViewLoadLocalJs(webView, "WebViewJavascriptBridge.js");
            return true;
        } else if (url.startsWith("wvjbscheme://__QUEUE_MESSAGE__/")) {
            this.webView.flushMessageQueue();
            return true;
        } else if (url.startsWith("wvjbscheme://return/")) {
            // The whole decoded URL, prefix included, is passed on.
            this.webView.handlerReturnData(url);
            return true;
        } else if (url.startsWith("wvjbscheme://")) {
            this.webView.flushMessageQueue();
            return true;
        }
        // Non-bridge URLs get the default behaviour.
        return super.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * Startup messages are dispatched in iteration order, then the list is set to null so a later
     * page finish does not send them again.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (this.webView.getStartupMessage() != null) {
            for (Message m : webView.getStartupMessage()) {
                webView.dispatchMessage(m);
            }
            webView.setStartupMessage(null);
        }
    }
}
