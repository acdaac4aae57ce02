/*
 * Stand-in for QQ connect (com.tencent.tauth, not served on Maven Central). QQ's login and share
 * cannot be had here: login and shareToQQ answer the listener's onError on the main thread, the way
 * the SDK reports a failure, so the app stays on its own path. The session it keeps is the token
 * and openid the app hands it.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class Tencent {
    private static final int NOT_AVAILABLE = -6;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String accessToken;
    private String openId;
    private long expiresAt;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        // Each call makes a new instance and its arguments are unused, so a session set on one
        // instance is not seen through another; the SDK hands back its cached instance.
        return new Tencent();
    }

    /** Nothing is started for a result here, so there is nothing to hand on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)
                && System.currentTimeMillis() < expiresAt;
    }

    public void setAccessToken(String token, String expiresIn) {
        accessToken = token;
        try {
            expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        } catch (NumberFormatException e) {
            expiresAt = 0;
        }
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
        expiresAt = 0;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        notAvailable(listener, "QQ登录不可用");
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notAvailable(listener, "QQ分享不可用");
    }

    private void notAvailable(final IUiListener listener, final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(NOT_AVAILABLE, message, "QQ connect is not available here"));
            }
        });
    }
}
