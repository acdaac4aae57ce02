/*
 * Extends the bridge client with error reporting, navigation filtering and page lifecycle
 * notifications. Load errors are logged, and those whose URL is an .html page under a /page/ path
 * are reported to an optional OnErrorListener; SSL errors cancel the load. Navigation goes through
 * myShouldOverrideUrlLoading, which swallows login-page URLs, hands tel: links to the dialer and
 * passes everything else to the bridge handling. Page start and finish reach the registered
 * lifecycle listeners after the bridge's own handling has run.
 */
package com.zalratec.jsbridge.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.zalratec.jsbridge.BridgeWebView;
import com.zalratec.jsbridge.BridgeWebViewClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseWebViewClient extends BridgeWebViewClient {

    private static final String TAG = "BaseWebViewClient";

    /**
     * Created on the first add; until then it is null and lifecycle notifications are skipped.
     */
    private List<OnWebPageLifeCycleListener> mWebPageLifeCycleListenerList;

    private OnErrorListener mOnErrorListener;

    /**
     * Being protected, it can only be used from subclasses or this package.
     */
    protected BaseWebViewClient(BridgeWebView webView) {
        super(webView);
    }

    /**
     * 容错开始
     * @param view
     * @param errorCode
     * @param description
     * @param failingUrl
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.e(TAG, "onReceivedError() called with: view = ["
                + view
                + "], errorCode = ["
                + errorCode
                + "], description = ["
                + description
                + "], failingUrl = ["
                + failingUrl
                + "]");
        super.onReceivedError(view, errorCode, description, failingUrl);

        Pattern pattern = Pattern.compile("^http(s)?://.*/page/.*\\.html(\\?.*)?$");
        Matcher matcher = pattern.matcher(failingUrl);
        boolean matches = matcher.matches();
        // Both conditions must hold: a listener is set and the failing URL matches the page
        // pattern.
        if (mOnErrorListener != null && matches) {
            mOnErrorListener.onError(description);
        }
    }
    /**
     * 容错开始
     * @param view
     * @param request
     * @param error
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Log.e(TAG, "onReceivedError() called with: " + " getUrl():" + request.getUrl() + " getMethod():" +
                request.getMethod() + " getRequestHeaders():" + request.getRequestHeaders() + " getErrorCode():" + error.getErrorCode() + " getDescription():" + error.getDescription());
        super.onReceivedError(view, request, error);

        Pattern pattern = Pattern.compile("^http(s)?://.*/page/.*\\.html(\\?.*)?$");
        Matcher matcher = pattern.matcher(request.getUrl().toString());
        boolean matches = matcher.matches();
        //6.0.以上回调此接口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mOnErrorListener != null && matches) {
                // getDescription yields a CharSequence, which is converted to a String for the
                // listener.
                mOnErrorListener.onError(error.getDescription().toString());
            }
        }

    }
    /**
     * 容错开始
     * SSL证书校验接口，证书出错时取消加载
     * @param webView
     * @param sslErrorHandler
     * @param sslError
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        Log.e(TAG, "onReceivedSslError() called with: webView = [" + webView + "], sslErrorHandler = [" + sslErrorHandler + "], sslError = [" + sslError + "]");
        // cancel stops the load of the resource with the certificate error; proceed is not called
        // anywhere here, so no SSL error lets the load continue.
        sslErrorHandler.cancel();
    }
    /**
     * 容错开始
     * 拦截URL跳转
     * @param webView
     * @param url
     * @return
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Log.e("shouldOverride==", "request.getUrl():" + url);
        // Subclasses change routing by overriding myShouldOverrideUrlLoading; this override only
        // logs first.
        return myShouldOverrideUrlLoading(webView, url);
    }

    /**
     * 容错开始
     * 拦截URL跳转
     * 拦截登录页面
     * 拨打电话接口
     *
     * @param webView
     * @param url
     * @return
     */
    protected boolean myShouldOverrideUrlLoading(WebView webView, String url) {
        if (url.contains("pages/login/login")) {
            return true;
        }
        if (url.startsWith("tel:")) {
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            try {
                webView.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "No activity found to handle dial intent", e);
            }
            return true;
        }
        // Goes on to the bridge client's wvjbscheme handling, which is where URL decoding happens;
        // the checks above see the raw, undecoded URL.
        return super.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * 接口
     * 页面开始加载
     *
     * @param view
     * @param url
     * @param favicon
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // super runs first, so the bridge's script-injection flag is already set when listeners
        // hear of the start.
        super.onPageStarted(view, url, favicon);
        if (mWebPageLifeCycleListenerList != null) {
            for (OnWebPageLifeCycleListener listener : mWebPageLifeCycleListenerList) {
                listener.onWebPageStarted(url);
            }
        }
    }

    /**
     * 接口
     * 页面结束加载
     *
     * @param view
     * @param url
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        // super runs first and dispatches the bridge startup messages, so listeners are told only
        // after those have been sent.
        super.onPageFinished(view, url);
        if (mWebPageLifeCycleListenerList != null) {
            for (OnWebPageLifeCycleListener listener : mWebPageLifeCycleListenerList) {
                listener.onWebPageFinished();
            }
        }
    }

    /**
     * Listeners are called in the order they were added; the same listener added twice is called
     * twice per event.
     */
    public void addOnWebPageLifeCycleListener (OnWebPageLifeCycleListener listener) {
        if (mWebPageLifeCycleListenerList == null) {
            mWebPageLifeCycleListenerList = new ArrayList<>();
        }
        mWebPageLifeCycleListenerList.add(listener);
    }

    /**
     * ArrayList.remove drops only the first equal occurrence; removing a listener that was never
     * added, or before any add, does nothing.
     */
    public void removeOnWebPageLifeCycleListener (OnWebPageLifeCycleListener listener) {
        if (mWebPageLifeCycleListenerList != null) {
            mWebPageLifeCycleListenerList.remove(listener);
        }
    }

    /**
     * onWebPageStarted receives the URL from onPageStarted, whereas onWebPageFinished receives no
     * URL.
     */
    public interface OnWebPageLifeCycleListener {
        /**
         * new 一个先继承 BaseWebViewClient
         * mWebViewClient.addOnWebPageLifeCycleListener(OnWebPageLifeCycleListener)
         * 页面开始加载
         */
        void onWebPageStarted(String url);
        /**
         * new 一个先继承 BaseWebViewClient
         * mWebViewClient.addOnWebPageLifeCycleListener(OnWebPageLifeCycleListener)
         * 页面加载完成
         */
        void onWebPageFinished();
    }

    /**
     *
     * 容错
     * WebView加载错误-----监听
     * mWebViewClient.setOnErrorListener(OnErrorListener)
     */
    public interface OnErrorListener {
        void onError(String errorMessage);
    }

    /**
     * Replaces any earlier listener; passing null stops error reporting.
     */
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }
}
