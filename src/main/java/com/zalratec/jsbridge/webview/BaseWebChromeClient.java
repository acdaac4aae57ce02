/*
 * Forwards chrome-client events to optional listeners set by the caller: progress changes,
 * received titles and file chooser requests. Progress and title events run the superclass handling
 * first, then call the listener if one is set; with no listener they go no further. The one-, two-
 * and three-argument openFileChooser forms all funnel into the two-argument one, while
 * onShowFileChooser goes to the multi-select callback and reports whether a callback took the
 * request.
 */
package com.zalratec.jsbridge.webview;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * @描述 文件选择回调接口
 */
public class BaseWebChromeClient extends WebChromeClient {

    /**
     * Each listener field stays null until its setter is called; calling a setter again replaces
     * the previous listener, and passing null switches that event off.
     */
    private OnProgressChangedListener mOnProgressChangedListener;
    private onReceivedTitleListener mOnReceivedTitleListener;
    private OpenFileChooserCallBack mOpenFileChooserCallBack;

    /**
     * 更改WebView 标题------接口
     *
     * @param listener
     */
    public void setOnReceivedTitleListener(onReceivedTitleListener listener) {
        mOnReceivedTitleListener = listener;
    }
    
    /**
     * 获得web当前的进度
     *
     * @param webView
     * @param newProgress web当前进度
     */
    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        if (mOnProgressChangedListener != null) {
            mOnProgressChangedListener.onProgressChanged(webView, newProgress);
        }
    }

    /**
     * 获取当前WebView Title
     * @param webView
     * @param title
     */
    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        if (mOnReceivedTitleListener != null) {
            mOnReceivedTitleListener.onReceivedTitle(webView, title);
        }
    }

    /**
     * 自定义进度条 自定义进度条webViwe.setWebChromeClient(new BaseWebChromeClient)
     *
     * @param listener
     */
    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mOnProgressChangedListener = listener;
    }


    public void setOpenFileChooserCallBack(OpenFileChooserCallBack openFileChooserCallBack) {
        mOpenFileChooserCallBack = openFileChooserCallBack;
    }


    /**
     * 请求获取焦点
     *
     * @param webView
     */
    @Override
    public void onRequestFocus(WebView webView) {
        super.onRequestFocus(webView);
    }

    /**
     * 调起文件选择器-----接口
     *
     * @param filePathCallback
     * @param acceptType
     */
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
        // With no callback set the request is dropped here and filePathCallback is not called.
        if (mOpenFileChooserCallBack != null) {
            mOpenFileChooserCallBack.openFileChooserCallBack(filePathCallback,acceptType);
        }
    }


    /**
     * 更改WebView 标题
     */
    public interface onReceivedTitleListener {
        void onReceivedTitle(WebView webView, String title);
    }

    /**
     * 自定义进度条
     * 1、webViwe.setWebChromeClient(new BaseWebChromeClient)
     * 2、MyWebChromeClient.setOnProgressChangedListener
     */
    public interface OnProgressChangedListener {
        /**
         * new 一个先继承 BaseWebChromeClient
         * mWebChromClient.setOnProgressChangedListener(OnProgressChangedListener）
         *
         * @param webView
         * @param newProgress
         */
        void onProgressChanged(WebView webView, int newProgress);
    }


    /**
     * Implementations get single-file requests through openFileChooserCallBack, where acceptType
     * may be empty, and multi-select requests through showFileChooserCallBack; in both cases they
     * receive the ValueCallback that the chosen Uri values go to.
     */
    public interface OpenFileChooserCallBack {

        void openFileChooserCallBack(ValueCallback<Uri> filePathCallback, String acceptType);

        void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback);
    }


    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        // Supplies an empty acceptType, so openFileChooser(cb) behaves as openFileChooser(cb, "").
        openFileChooser(valueCallback, "");
    }

    /**
     * 低版本 这个方法
     *
     * @param filePathCallback
     * @param acceptType
     * @param capture
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        // capture is dropped; only the callback and acceptType reach the listener.
        openFileChooser(filePathCallback, acceptType);
    }

    /**
     * 调起文件选择器，多选回调
     *
     * @param webView
     * @param filePathCallback
     * @param fileChooserParams
     * @return
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // fileChooserParams is not forwarded, so the callback sees only filePathCallback.
        if (mOpenFileChooserCallBack != null) {
            mOpenFileChooserCallBack.showFileChooserCallBack(filePathCallback);
        }
        // Returns true only when a callback is set to handle the chooser.
        return mOpenFileChooserCallBack != null;
    }
}
