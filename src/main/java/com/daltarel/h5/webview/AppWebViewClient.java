/*
 * WebView client that decides, for each URL the page navigates to, whether the app takes it over
 * or lets the WebView load it. It asks an optional listener first, then UrlJumpProxy, then the
 * base client.
 */
package com.daltarel.h5.webview;

import android.graphics.Bitmap;
import android.view.View;

import com.zalratec.jsbridge.BridgeWebView;
import com.zalratec.jsbridge.webview.BaseWebViewClient;
import com.tencent.smtt.sdk.WebView;

public class AppWebViewClient extends BaseWebViewClient {

    private OnInterceptUrlListener listener;

    /**
     * Package-private, so only code in this package creates the client.
     */
    AppWebViewClient(BridgeWebView webView) {
        super(webView);
    }

    @Override
    protected boolean myShouldOverrideUrlLoading(WebView view, String uri) {
        boolean b = false;
        if (listener != null){
            b = listener.getUrl(uri);
        }
        // Short-circuits: once the listener returns true, UrlJumpProxy is not called and its
        // repeat-click state is not updated.
        return b
                || UrlJumpProxy.filterAndHandleUrl(view.getContext(), uri, view)
                || super.myShouldOverrideUrlLoading(view, uri);
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Switches the WebView to a hardware layer once each page has finished loading.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null );
    }

    public void setOnInterceptUrlListener(OnInterceptUrlListener listener) {
        this.listener = listener;
    }

    public interface OnInterceptUrlListener{
        boolean getUrl(String url);
    }
}
