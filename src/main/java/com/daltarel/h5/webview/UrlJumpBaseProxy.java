/*
 * Shared constants for URL routing: the custom scheme, host and paths that map to main-app
 * screens, and the query parameter and values that choose how other URLs open.
 */
package com.daltarel.h5.webview;

public class UrlJumpBaseProxy {
    public static final String TAG = "UrlJumpProxy";

    public static final String URL_HOMETABVIEW_SELECTEDINDEX = "selectedIndex";
    public static final String URL_URL = "_url";

    public static final String SCHEME = "paurbantech";
    public static final String HOST_VIEW = "view";
    protected static final String PATH_LOGIN = "/login";
    protected static final String PATH_WEBVIEW = "/webview";

    public static final String PATH_HOMETABVIEW = "/homeTabView";

    /**
     * Name of the query parameter whose value picks where a URL without the custom scheme opens;
     * it is compared against the three values below.
     */
    protected static final String URL_OPEN_TYPE = "_openWith";
    protected static final String URL_OPEN_TYPE_BROWSER = "browser";
    protected static final String URL_OPEN_TYPE_WEBVIEW_KEEP = "webView_Keep";
    protected static final String URL_OPEN_TYPE_WEBVIEW_BLANK = "webView_Blank";
}
