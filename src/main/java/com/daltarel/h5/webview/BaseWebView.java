/*
 * A bridge-capable web view that installs its own AppWebViewClient and BaseWebChromeClient in
 * every constructor and passes listener setters on to them. It keeps references to the clients it
 * installed, so the setters reach only those two; a client installed later through
 * setWebViewClient or setWebChromeClient would not get listeners set here.
 */
package com.daltarel.h5.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.zalratec.jsbridge.BridgeWebView;
import com.zalratec.jsbridge.webview.BaseWebChromeClient;
import com.zalratec.jsbridge.webview.BaseWebViewClient;

/**
 * App 的 WebView：带 JS 桥，装好 AppWebViewClient 和 BaseWebChromeClient，
 * 把页面生命周期、错误、标题、进度和文件选择的监听转给它们。
 */
public class BaseWebView extends BridgeWebView {

    private AppWebViewClient mWebViewClient;
    private BaseWebChromeClient mWebChromeClient;

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The web view client is given this view, while the chrome client is built without one.
        mWebViewClient = new AppWebViewClient(this);
        setWebViewClient(mWebViewClient);
        mWebChromeClient = new BaseWebChromeClient();
        setWebChromeClient(mWebChromeClient);
    }

    /**
     * Lifecycle listeners go through add and remove calls; the error, title, progress and
     * file-chooser listeners go through single setters.
     */
    public void addOnWebPageLifeCycleListener(BaseWebViewClient.OnWebPageLifeCycleListener listener) {
        mWebViewClient.addOnWebPageLifeCycleListener(listener);
    }

    public void removeOnWebPageLifeCycleListener(BaseWebViewClient.OnWebPageLifeCycleListener listener) {
        mWebViewClient.removeOnWebPageLifeCycleListener(listener);
    }

    public void setOnErrorListener(BaseWebViewClient.OnErrorListener listener) {
        mWebViewClient.setOnErrorListener(listener);
    }

    public void setOnReceivedTitleListener(BaseWebChromeClient.onReceivedTitleListener listener) {
        mWebChromeClient.setOnReceivedTitleListener(listener);
    }

    public void setOnProgressChangedListener(BaseWebChromeClient.OnProgressChangedListener listener) {
        mWebChromeClient.setOnProgressChangedListener(listener);
    }

    public void setOpenFileChooserCallBack(BaseWebChromeClient.OpenFileChooserCallBack callBack) {
        mWebChromeClient.setOpenFileChooserCallBack(callBack);
    }
}
