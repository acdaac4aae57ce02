/*
 * Shows one web page in a shared container with a title bar. initView wires the container's title
 * bar and web view; initData then sets the title and loads url, both read from fields filled from
 * the intent. onBackPressed walks back through the web history before leaving the screen.
 */
package com.daltarel.h5;

import android.text.TextUtils;
import android.view.View;

import com.daltarel.R;
import com.daltarel.common.base.BaseActivity;
import com.daltarel.h5.javascript.TitleBar;
import com.daltarel.h5.webview.BaseWebView;
import com.daltarel.h5.webview.WebViewContainer;
import com.zalratec.jsbridge.webview.BaseWebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 公共H5：打开 url 的网页，带返回键和标题。
 * The title comes from the "title" extra, or from the page itself when no title is passed. The
 * back icon and the back key step back through the page history before closing the screen.
 * AiActivity, AiAgreementiActivity, PrivateInformationActivity, VipInformationActivity,
 * WebActivity and NewInviteActivity are this same screen under their own routes.
 */
public class H5CommonActivity extends BaseActivity {

    public String url;
    public String mTitle;
    protected WebViewContainer mWebViewContainer;
    protected TitleBar mTitleBar;
    protected BaseWebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_subsequent;
    }

    @Override
    public void initView() {
        mWebViewContainer = findViewById(R.id.subsequent_webview_container);
        mTitleBar = mWebViewContainer.getTitlebar();
        mWebView = mWebViewContainer.getWebView();
        // A text zoom of 100 keeps pages at their own font size whatever the system font scale is.
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setSavePassword(false);
        mTitleBar.setLeftIcon(getResources().getDrawable(R.drawable.ic_back));
        mTitleBar.setLeftIconClicklistener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing the icon through onBackPressed gives it the same page-history behaviour
                // as the back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        // TextUtils.isEmpty treats null and an empty title alike, so both fall back to the page's
        // own title.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleBar.setTitle(mTitle);
        } else {
            // The bar then follows the page's title and is updated each time the page reports one.
            mWebView.setOnReceivedTitleListener(new BaseWebChromeClient.onReceivedTitleListener() {
                @Override
                public void onReceivedTitle(WebView webview, String title) {
                    mTitleBar.setTitle(title);
                }
            });
        }
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
