/*
 * Receives the results the WeChat SDK sends back to the app after a login authorization, a share
 * or a mini-program launch. onCreate builds an IWXAPI with the shared app id and hands it the
 * launching intent, which leads to callbacks on onReq or onResp of this activity. onResp sorts
 * each result by type. A successful login posts the returned code on the default EventBus as a
 * WxSendBean tagged WX_LOGIN, and most other outcomes only log and close the activity.
 */
package com.daltarel.wxapi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.daltarel.R;
import com.daltarel.common.bean.WxSendBean;
import com.daltarel.content.EventTag;
import com.daltarel.content.StrContent;
import com.daltarel.net.HttpService;
import com.daltarel.net.MyFactory;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private SendAuth.Req req;
    private static final String WEIXIN_SCOPE = "snsapi_userinfo";
    private static final String WEIXIN_STATE = "login_state";
    /**
     * Public so that the payment callback activity creates its API with the same app id.
     */
    public final static String WX_APPID = "YOUR_WECHAT_APP_ID";
    public static final HttpService sSharedApi = MyFactory.getSharedSingleton();
    private IWXAPI api;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        try {
            // The third argument false turns off the SDK's signature check for this app id.
            api = WXAPIFactory.createWXAPI(this, WX_APPID, false);
            // The intent is parsed with this activity as the event handler. Any exception is only
            // printed, which leaves the activity open on its layout.
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores a login flag of "1" and the given code in the private "config" preferences, each
     * through its own committed edit, then closes the activity.
     */
    private void getResult(String param) {

        Log.e("tian", "第三方登录code:" + param);
        SharedPreferences sp = this.getSharedPreferences("config", MODE_PRIVATE);
        sp.edit().putString(StrContent.ISWX_LOGIN, "1").commit();
        sp.edit().putString("code", param).commit();

        finish();
    }


    @Override
    public void onReq(BaseReq baseReq) {
        // There is only a default branch, so every incoming request is ignored.
        switch (baseReq.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("tian", "resp回调接口执行");
        // Type 2 is handled as a share result. Failure and success are only logged, and the
        // activity closes whatever the error code.
        if (2 == baseResp.getType()) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    Log.e("tian", "微信分享失败" + baseResp.errStr);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    Log.e("tian", "微信分享成功");
                    break;
                default:
                    break;
            }
            finish();
        } else if (1 == baseResp.getType()) {
            Log.e("tian", baseResp.errCode + "");
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    finish();

                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // The code is read only on ERR_OK. It is passed on by event rather than
                    // stored, so the login continues wherever WxSendBean events are received.
                    String code = ((SendAuth.Resp) baseResp).code;
                    Log.e("tian", "请求码" + code);
                    WxSendBean wxEvent = new WxSendBean();
                    wxEvent.setTag(EventTag.WX_LOGIN);
                    wxEvent.setCode(code);
                    EventBus.getDefault().post(wxEvent);
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
            Log.e("tian", "微信小程序返回:" + launchMiniProgramResp.extMsg);

        }
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly, without any extra handling.
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
