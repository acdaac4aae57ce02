/*
 * Tests BaseWebView's JavaScript bridge by driving its WebViewClient directly.
 * shouldOverrideUrlLoading receives the wvjbscheme URLs that the page script would navigate to,
 * and ShadowWebView's last evaluated JavaScript shows what the app sent into the page. setUp
 * builds the view in a plain activity and finishes a page load first. pageSends does the page's
 * two-step handshake: it signals the queue, checks that the app asks for it, then returns the
 * queue as an encoded JSON array.
 */
package com.zalratec.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import com.daltarel.h5.webview.BaseWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The bridge through the app's web view (BaseWebView, on the app's App) and the clients it
 * installs. The page side is played by the URLs WebViewJavascriptBridge.js navigates to; what the
 * app runs in the page is read back from the system web view that X5 wraps.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {

    private BaseWebView webView;
    private ShadowWebView page;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new BaseWebView(activity);
        // The shadow is taken on the system web view returned by getView, because the evaluated
        // JavaScript is recorded there.
        page = Shadows.shadowOf((android.webkit.WebView) webView.getView());
        // Finishing a load here means that, in the first two tests, bridge calls go straight to
        // the page.
        webView.getWebViewClient().onPageFinished(webView, "https://h5.example/page/editor.html");
    }

    /** The page signals its queue, hands it back, and gets what it returns. */
    private void pageSends(String queueJson) {
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "wvjbscheme://__QUEUE_MESSAGE__/"));
        assertEquals(BridgeUtil.JS_FETCH_QUEUE_FROM_JAVA, page.getLastEvaluatedJavascript());
        // Uri.encode keeps the quotes, brackets and percent signs of the JSON intact inside the
        // URL; the return value is not checked here.
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, "wvjbscheme://return/_fetchQueue/" + Uri.encode(queueJson));
    }

    @Test
    public void pageMessageReachesRegisteredHandlerAndItsAnswerGoesBack() {
        final List<String> received = new ArrayList<>();
        webView.registerHandler("h5SendData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                received.add(data);
                function.onCallBack("saved 100%");
            }
        });

        // The data field is itself a JSON string inside the queue JSON, hence the double escaping;
        // the handler must receive the inner text unescaped.
        pageSends("[{\"handlerName\":\"h5SendData\",\"data\":\"{\\\"type\\\":\\\"goBack\\\",\\\"tid\\\":\\\"7\\\"}\",\"callbackId\":\"cb_1_1\"}]");

        assertEquals("[{\"type\":\"goBack\",\"tid\":\"7\"}]", received.toString());
        // The callbackId from the page comes back as responseId, and the percent sign in "saved
        // 100%" must pass through unaltered.
        assertEquals("WebViewJavascriptBridge._handleMessageFromNative({\"responseId\":\"cb_1_1\",\"responseData\":\"saved 100%\"});",
                page.getLastEvaluatedJavascript());
    }

    /** A page link holding a bare percent sign is left to the web view instead of failing to decode. */
    @Test
    public void linkWithABarePercentSignIsLoadedByTheWebView() {
        // "50%" is not a valid percent escape; the link must give false (the web view loads it
        // itself) and throw nothing.
        assertFalse(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "https://h5.example/sale?off=50%"));
    }

    @Test
    public void appCallWaitsForPageAndGetsThePageHandlersAnswer() {
        // A fresh view with no finished load, so the callHandler below must wait and is evaluated
        // only after onPageFinished.
        webView = new BaseWebView(webView.getContext());
        page = Shadows.shadowOf((android.webkit.WebView) webView.getView());
        final List<String> answers = new ArrayList<>();
        webView.callHandler("isCanDown", "true", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                answers.add(data);
            }
        });
        webView.getWebViewClient().onPageFinished(webView, "https://h5.example/page/editor.html");

        String call = page.getLastEvaluatedJavascript();
        // The app generates the callbackId itself, so the test reads it out of the evaluated call
        // and answers with it as responseId.
        Matcher m = Pattern.compile("\"callbackId\":\"([^\"]+)\"").matcher(call);
        assertTrue(call, call.contains("\"handlerName\":\"isCanDown\"") && call.contains("\"data\":\"true\"") && m.find());
        pageSends("[{\"responseId\":\"" + m.group(1) + "\",\"responseData\":\"ok\"}]");

        assertEquals("[ok]", answers.toString());
    }
}
