/*
 * Stand-in for Umeng push's PushAgent (com.umeng.message, not served on Maven Central in a matching
 * version; the served 6.0.1 lacks UPushRegisterCallback). Umeng's push service cannot be had here:
 * register, enable, disable and addAlias answer their callbacks' failure on the main thread, the
 * way the SDK reports one, and no message ever arrives.
 */
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;

public class PushAgent {
    private static final String NOT_AVAILABLE = "-1";
    private static final String NOT_AVAILABLE_MESSAGE = "友盟推送不可用：此环境没有推送服务";
    private static PushAgent instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UmengNotificationClickHandler notificationClickHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * Does nothing here, while the SDK records the app's launch for its push statistics.
     */
    public void onAppStart() {
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public void register(final UPushRegisterCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(NOT_AVAILABLE, NOT_AVAILABLE_MESSAGE);
            }
        });
    }

    public void enable(IUmengCallback callback) {
        fail(callback);
    }

    public void disable(IUmengCallback callback) {
        fail(callback);
    }

    public void addAlias(String alias, String type, final UPushAliasCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(false, NOT_AVAILABLE_MESSAGE);
            }
        });
    }

    private void fail(final IUmengCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(NOT_AVAILABLE, NOT_AVAILABLE_MESSAGE);
            }
        });
    }
}
