/*
 * Adds one bridge handler to the shared web screen. It runs after the parent's initView has set up
 * mWebView, and registers onWebMessage, which parses the page's JSON into a WebH5Bean.
 */
package com.daltarel.h5;

import android.content.Intent;

import com.google.gson.Gson;
import com.daltarel.activity.AiPayActivity;
import com.daltarel.h5.javascript.WebH5Bean;
import com.zalratec.jsbridge.BridgeHandler;
import com.zalratec.jsbridge.CallBackFunction;

/**
 * Ai页面：AI绘图的网页。页面通过 onWebMessage 发 OPEN_RECHARGE 打开AI充值页。
 */
public class AiActivity extends H5CommonActivity {

    @Override
    public void initView() {
        super.initView();
        mWebView.registerHandler("onWebMessage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Only the OPEN_RECHARGE type is acted on. Any other type, or a null parse result,
                // is ignored, and the callback function is never called.
                WebH5Bean bean = new Gson().fromJson(data, WebH5Bean.class);
                if (bean != null && "OPEN_RECHARGE".equals(bean.getType())) { //充值
                    startActivity(new Intent(AiActivity.this, AiPayActivity.class));
                }
            }
        });
    }
}
