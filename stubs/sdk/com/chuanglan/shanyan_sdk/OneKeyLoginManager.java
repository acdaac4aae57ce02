/*
 * Stand-in for Shanyan one-key login (com.chuanglan.shanyan_sdk, not served on Maven Central). The
 * operator's number authentication cannot be had here, so every call answers on the main thread the
 * way the SDK reports a failure: a code other than 1000 with a message that it is not available. No
 * authorisation page opens, so the app takes its own login path.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    private static final int NOT_AVAILABLE = 1023;
    private static final String NOT_AVAILABLE_MESSAGE = "一键登录不可用：此环境没有运营商认证服务";
    private static final OneKeyLoginManager instance = new OneKeyLoginManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    public void getMaEnable(boolean enable) {
    }

    /**
     * The flag is ignored, so nothing extra is logged; in the SDK, true turns on its debug
     * logging.
     */
    public void setDebug(boolean debug) {
    }

    public void init(Context context, String appId, final InitListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.getInitStatus(NOT_AVAILABLE, NOT_AVAILABLE_MESSAGE);
            }
        });
    }

    public void getPhoneInfo(final GetPhoneInfoListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.getPhoneInfoStatus(NOT_AVAILABLE, NOT_AVAILABLE_MESSAGE);
            }
        });
    }

    /**
     * Both configs are dropped here; the SDK styles its authorisation page with them, and that
     * page never opens in this stub.
     */
    public void setAuthThemeConfig(ShanYanUIConfig portraitConfig, ShanYanUIConfig landscapeConfig) {
    }

    /** The page does not open, so only the open listener hears back; the login listener never does. */
    public void openLoginAuth(boolean isFinish, final OpenLoginAuthListener openListener,
                              OneKeyLoginListener loginListener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                openListener.getOpenLoginAuthStatus(NOT_AVAILABLE, NOT_AVAILABLE_MESSAGE);
            }
        });
    }

    public void finishAuthActivity() {
    }
}
