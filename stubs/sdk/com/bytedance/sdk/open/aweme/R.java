/*
 * Stand-in for the Douyin open SDK's resource class (com.bytedance.sdk.open.aweme.R, not served on
 * Maven Central). The code looks up tv_title through it in the app's own layouts, so the id is the
 * app's.
 */
package com.bytedance.sdk.open.aweme;

public final class R {

    public static final class id {
        public static final int tv_title = com.daltarel.R.id.tv_title;
    }
}
