/*
 * Plays the web page's side of the app's bridge web view so tests can run without a browser
 * engine. The constructor finds the first BridgeWebView on the top activity's screen and the
 * Robolectric shadow of the system WebView inside it. The shadow reports what the app loaded and
 * evaluated. loaded() fetches the page and fires the start and finish callbacks of the view's
 * client. call() sends a handler message through the bridge's two URLs. Both steps then let the
 * device settle, so the app's reaction has run before the test checks it.
 */
package com.daltarel.host;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalratec.jsbridge.BridgeWebView;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The web page's part in the app's bridge web view on screen (the host has no browser engine):
 * the page finishes loading, and calls the app's registered handlers the way
 * WebViewJavascriptBridge.js does, through the bridge's URLs (it signals its queue, then hands the
 * queue back). What the app loads and runs in the page is read back from the system web view
 * that X5 wraps.
 */
public class Page {
    private final Device device;
    private final BridgeWebView view;
    private final ShadowWebView shadow;
    /**
     * Counts page calls so each callbackId is unique: cb_1_page, cb_2_page and so on.
     */
    private int calls;
    private String html = "";

    public Page(Device device) {
        this.device = device;
        // The search runs depth first from the decor view and stops at the first bridge view
        // found.
        this.view = find(device.top().getWindow().getDecorView());
        if (view == null) {
            throw new AssertionError("no web view on screen: " + device.top());
        }
        // The bridge view wraps a system WebView, and Robolectric records its loads and scripts on
        // this shadow.
        this.shadow = Shadows.shadowOf((android.webkit.WebView) view.getView());
    }

    private static BridgeWebView find(View v) {
        if (v instanceof BridgeWebView) {
            return (BridgeWebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                BridgeWebView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The address the app loaded last. */
    public String url() {
        return shadow.getLastLoadedUrl();
    }

    /** The last script the app ran in the page. */
    public String lastScript() {
        return shadow.getLastEvaluatedJavascript();
    }

    /** The page as the stand-in served it (a page of this machine's stand-in, fetched by loaded()). */
    public String html() {
        return html;
    }

    /** The page loads (fetched from this machine's stand-in, as a browser engine does) and its load
     *  ends (the bridge then hands the page what the app queued meanwhile). */
    public Page loaded() {
        // Only addresses under Backend.ORIGIN are fetched. For any other address html keeps its
        // previous value, and a failed fetch leaves it empty.
        if (url() != null && url().startsWith(Backend.ORIGIN)) {
            try (InputStream in = new URL(url()).openStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } catch (IOException e) {
                html = "";
            }
        }
        // Started comes before finished, the order a real engine uses, because the bridge acts on
        // the finish event.
        view.getWebViewClient().onPageStarted(view, url(), null);
        view.getWebViewClient().onPageFinished(view, url());
        device.settle(300);
        return this;
    }

    /** The page calls the app's handler with this data, as WebViewJavascriptBridge.callHandler does. */
    public void call(String handlerName, String data) {
        JsonObject message = new JsonObject();
        message.addProperty("handlerName", handlerName);
        message.addProperty("data", data);
        // The counter is increased before it is used, so the first callbackId is cb_1_page.
        message.addProperty("callbackId", "cb_" + (++calls) + "_page");
        JsonArray queue = new JsonArray();
        queue.add(message);
        // The first URL only signals that messages are queued. The second hands over the queue as
        // URL-encoded JSON, the way the page's script returns it when the bridge fetches the
        // queue.
        view.getWebViewClient().shouldOverrideUrlLoading(view, "wvjbscheme://__QUEUE_MESSAGE__/");
        view.getWebViewClient().shouldOverrideUrlLoading(view, "wvjbscheme://return/_fetchQueue/" + Uri.encode(queue.toString()));
        device.settle(500);
    }
}
