/*
 * Runs the login screen. It tries one-key carrier login first and, when that fails, shows a manual
 * panel with SMS code, WeChat and QQ login. initView reads the launch extras, binds the views and
 * shows the loading overlay; initData wires the listeners and starts the one-key SDK, whose
 * callbacks hide that overlay. Every login request sends the stored visitor auth key while the
 * user is not logged in. On success it saves a LoginInfoSaveBean through SpUtil, refreshes the
 * survey flags, posts a MyMessageEvent and leaves by tempType, backFinish and isMain. QQ and
 * WeChat users with no bound phone go to ThridBindActivity instead.
 */
package com.daltarel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.azhon.appupdate.utils.LogUtil;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.google.gson.Gson;
import com.daltarel.OaID.MiitHelper;
import com.daltarel.OaID.Rom;
import com.daltarel.activity.eventbus.MyMessageEvent;
import com.daltarel.bean.NoDataBeanNew;
import com.daltarel.bean.OppoBean;
import com.daltarel.bean.PhoneNumLoginBeanNew;
import com.daltarel.bean.SanYanDateBean;
import com.daltarel.bean.SanYanLoginBeanNew;
import com.daltarel.bean.SurveyEntryBean;
import com.daltarel.bean.ViVoBean;
import com.daltarel.common.base.BaseActivity;
import com.daltarel.common.bean.LoginInfoSaveBean;
import com.daltarel.common.bean.QQLoginBeanNew;
import com.daltarel.common.bean.WxLoginBeanNew;
import com.daltarel.common.bean.WxSendBean;
import com.daltarel.common.bean.YoukeLoginBeanNew;
import com.daltarel.common.newNetWork.BaseNewObserver;
import com.daltarel.common.newNetWork.bean.XiaoMiShangBaoBen;
import com.daltarel.common.utils.AccessTokenUtil;
import com.daltarel.common.utils.ConfigUtils;
import com.daltarel.common.utils.KeyboardUtils;
import com.daltarel.common.utils.LogUtils;
import com.daltarel.common.utils.PrefsAccessor;
import com.daltarel.common.utils.RandomUtils;
import com.daltarel.common.utils.SpUtil;
import com.daltarel.common.utils.ToastUtil;
import com.daltarel.common.utils.ToolsUtilKt;
import com.daltarel.content.EventTag;
import com.daltarel.content.HttpHeadUtils;
import com.daltarel.netApi.ApiNewMethods;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener, so one onClick switch serves every button registered in
 * initEventmethid. The exit routing (tempType, then backFinish, then isMain) is repeated in each
 * login success path, in requestNetCloseAni and in onBackPressed, so changing one route means
 * changing all of them.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created anew by regisWX on every WeChat tap. sendAuth dereferences it, so sendAuth may only
     * run after regisWX has set it.
     */
    private IWXAPI api;
    private TextView mSdag;
    private ImageView mSdagg;
    /**
     * The same value is passed to createWXAPI and to registerApp in regisWX.
     */
    public static final String WX_APPID = "YOUR_WX_APP_ID";
    private ImageView mIvClose;
    private TextView mTvGetCode;
    private TextView mTvWeixin;
    private TextView mTvXieyi;
    private TextView mTvYinsi;
    private EditText mEtPhone;
    private EditText mEtCode;
    private TextView mTvQQ;
    private RelativeLayout mRlView2;
    private ImageView mIvRetrun;
    private TextView mTvDasfas;
    private TextView mTvHint;
    private TextView mTvXiugai;
    private RelativeLayout mRlView1;
    /**
     * Set from the "openid" field of the QQ authorization result in listener.doComplete.
     */
    private String mOpenid;
    /**
     * Created in initQQ during initData. Used by the QQ button and by initOpenidAndToken, which
     * stores the token and openid on it.
     */
    private Tencent mTencent;
    /**
     * Package-private flag read once at the start of initView. When true, the "config" preferences
     * are wiped and a visitor session is requested.
     */
    boolean IsShiXiao;
    /**
     * Full-screen overlay looked up in assignViews. It is shown on start and while a QQ or WeChat
     * request runs, and the empty click listener added in initEventmethid makes it absorb taps.
     */
    private RelativeLayout loading_view;
    private ImageView bg_img;
    private TextView mTvDaojishi;
    private ImageView mIvDelNum;
    private ImageView mIvXieyiBt;
    private ImageView mIvTag;
    private ImageView mIvHintXieYi;
    /**
     * Written only by reportedViVo, which reads ANDROID_ID into it just before reporting.
     */
    private String android_id;
    private String imei;
    private String oaid;
    private RxPermissions rxPermission;
    /**
     * Stamped in the one-key login listener whenever it fires, whether the login succeeded or not.
     */
    private long startTime;
    private String userIdType;
    private final String SCOPE = "all";

    @Override
    public int getLayoutId() {
        return R.layout.activity_code_login;
    }

    @Override
    public void initData() {
        // initEventmethid dereferences views that assignViews sets, so this relies on initView
        // having already run. The one-key flow starts last, so that the manual panel it may fall
        // back to already has its listeners and QQ client.
        setStatusBarColor(getResources().getColor(R.color.color_ececec),true);
        //注册event
        initEventmethid();
        //QQ
        initQQ();
        //闪验
        initShanSOng();
    }

    /**
     * Computes an HMAC-SHA1 over the UTF-8 bytes of value, keyed with the local one-byte array,
     * and returns it as hex. A 20-byte MAC becomes a 40-character string. Any failure (algorithm
     * lookup, key init, encoding) is logged and rethrown as an unchecked RuntimeException, so
     * callers get no fallback signature.
     */
    private String hmacSha1(String value) {
        String type = "HmacSHA1";
        try {
            byte[] bytes = new byte[1];
            SecretKeySpec secret = new SecretKeySpec(bytes, type);
            Mac mac = Mac.getInstance(type);
            mac.init(secret);
            byte[] doFinal = mac.doFinal(value.getBytes("UTF-8"));
            byte[] hexArray = {
                    (byte) '0', (byte) '1', (byte) '2', (byte) '3',
                    (byte) '4', (byte) '5', (byte) '6', (byte) '7',
                    (byte) '8', (byte) '9', (byte) 'a', (byte) 'b',
                    (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f' };
            byte[] hexChars = new byte[doFinal.length * 2];
            // Each byte is split into its high and low nibble. For example, byte 0xA3 gives v =
            // 163, v >>> 4 = 10 -> 'a' and v & 0x0F = 3 -> '3', producing "a3". Masking with 0xFF
            // first stops negative bytes from sign-extending into an index outside the 16-entry
            // table.
            for ( int j = 0; j < doFinal.length; j++ ) {
                int v = doFinal[j] & 0xFF;
                hexChars[j * 2] = hexArray[v >>> 4];
                hexChars[j * 2 + 1] = hexArray[v & 0x0F];
            }
            String output = new String(hexChars);
            String s = output.toLowerCase();
            return s;
        } catch (Exception e) {
            Log.e("tian","签名错误:" + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    //游客登录
    private void requetNetYouKeLogin() {
        // Requests a visitor session. The signed string is the method, the path and a query with
        // an empty accessToken, the nonce and the timestamp. The same nonce and timestamp are sent
        // as separate fields so the server can rebuild that string. Success stores the visitor
        // under "userInfo" and posts event tag 12; failures are only logged.
        Map<String, String> map = new HashMap<>();
        String nonce = RandomUtils.getSuiji();
        // Seconds rather than milliseconds: 1234567890123 ms becomes 1234567890. The same value
        // goes into both the signed string and the "timestamp" field.
        long timestamp = System.currentTimeMillis() / 1000;
        // The signed text must match the values sent below exactly. Computing the nonce or
        // timestamp again after this line, or changing the path or the parameter order, would make
        // the signature disagree with the request.
        String sign = hmacSha1("GET" + "/v4/visitor/userInfo?" +
                "accessToken=" + "" + "&nonce=" + nonce + "&timestamp=" + timestamp);
        map.put("authKey","");
        map.put("nonce",nonce);
        map.put("timestamp", timestamp + "");
        map.put("sign",sign);
        map.put("platform","pic");
        map.put("userSource", HttpHeadUtils.getQuDaoId(this));
        map.put("appVersion", App.app.getAppVersionName());
        ApiNewMethods.instance.requsetNetYoukeLogin(map,new BaseNewObserver<YoukeLoginBeanNew>(mDisposables){
            @Override
            public void doOnNext(YoukeLoginBeanNew youkeLoginBeanNew) {
                try {
                    LoginInfoSaveBean loginInfoSaveBean = new LoginInfoSaveBean();
                    loginInfoSaveBean.setAuth_key(youkeLoginBeanNew.getAuthKey());
                    loginInfoSaveBean.setAccess_token(youkeLoginBeanNew.getAccessToken());
                    loginInfoSaveBean.setAvatar(youkeLoginBeanNew.getAvatar());
                    loginInfoSaveBean.setId(youkeLoginBeanNew.getId());
                    // A visitor is saved with is_login false and IsLogin false. While that state
                    // lasts, the phone, one-key, QQ and WeChat requests attach this auth key as
                    // visitorAuthKey.
                    loginInfoSaveBean.setIs_login(false);
                    loginInfoSaveBean.setUsername(youkeLoginBeanNew.getUsername());
                    SpUtil.putBoolean(getApplication(), "IsLogin", false);
                    SpUtil.putObject(getApplication(), "userInfo", loginInfoSaveBean);
                    MyMessageEvent event = new MyMessageEvent();
                    event.setTag(12);
                    EventBus.getDefault().post(event);
                } catch (Exception e) {
                    Log.e("tian","游客登录erro:" + e.getMessage());
                }
            }

            @Override
            public void doOnError(Throwable e) {
                Log.e("tian","游客登录onError" + e.getMessage());
            }
        });
    }

    @Override
    public void initView() {
        if (IsShiXiao) {
            SharedPreferences.Editor edit = this.getSharedPreferences("config", MODE_PRIVATE).edit();
            // commit() writes synchronously, so the preferences are already empty when the visitor
            // request below starts.
            edit.clear().commit();
            requetNetYouKeLogin();
        }
        Intent intent = getIntent();
        // The extras choose the exit route after login or close. tempType 1 returns result 155,
        // isFinish returns result 2, and otherwise MainActivity is started. isMain chooses event
        // tag 6 over 8. Missing extras default to false and 0.
        backFinish = intent.getBooleanExtra("isFinish", false);
        downLimit = intent.getBooleanExtra("downLimit", false);
        isMain = intent.getBooleanExtra("isMain", false);
        tempType = intent.getIntExtra("tempType",0);
        // Paired with unregister in onDestroy. receiveIsLogin depends on this registration to get
        // the WeChat auth code.
        EventBus.getDefault().register(this);
        // Must come before initEventmethid, which attaches listeners to the views found here.
        assignViews();
        BuryUtils.getInstance(this).setBury("1370");
    }

    private void initShanSOng() {
        startShanYanMethod();
    }

    private void startShanYanMethod() {
        // The result code of the pre-fetch is only logged, and the auth page is opened whatever it
        // is. A failed pre-fetch therefore shows up through the failure branch of
        // openLoginActivity rather than here.
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int _code, String _result) {
                authShanYanMethod();
                Log.e("tian","预取号code:" + _code + "result" + _result);
            }
        });
    }

    /**
     * Delivered on the main thread. A WX_LOGIN tag carries the WeChat auth code, which is
     * exchanged with the server. WX_SHANYAN reveals bg_img, the close button and rl_view1 for
     * manual login. Any other tag is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
     public void receiveIsLogin(WxSendBean wxSendBean) {
        String tag = wxSendBean.getTag();
        Log.e("tian","获取微信tag" + tag);
        if (EventTag.WX_LOGIN.equals(tag)) {
            String code = wxSendBean.getCode();
            Log.e("tian", "获取微信code:" + code);
            requestNetWeiXinLogin(code);
        } else if (EventTag.WX_SHANYAN.equals(tag)) {
            bg_img.setVisibility(View.VISIBLE);
            mIvClose.setVisibility(View.VISIBLE);
            mRlView1.setVisibility(View.VISIBLE);
        }
    }

    private void authShanYanMethod() {
        // Waits 500 ms after the pre-fetch callback, then applies the dialog theme and opens the
        // auth page. ConfigUtils.getDialogUiConfig3 is called twice, so each theme parameter gets
        // its own config object.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //开发者设置自定义协议条款及页面为dialog模式
                OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getDialogUiConfig3(getApplicationContext()), ConfigUtils.getDialogUiConfig3(getApplicationContext()));
                openLoginActivity();
            }
        }, 500);
    }

    private void openLoginActivity() {
        // The first listener reports whether the auth page opened; the second fires when the user
        // acts on it. Both hide the overlay and treat 1000 as success. Any other code reveals
        // bg_img, the close button and rl_view1 so the user can log in manually.
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int _code, String _result) {
                if (loading_view != null) {
                    loading_view.setVisibility(View.GONE);
                }
                if (1000 == _code) {
                    Log.e("tian","拉起授权成功");

                } else {
                    bg_img.setVisibility(View.VISIBLE);
                    mIvClose.setVisibility(View.VISIBLE);
                    mRlView1.setVisibility(View.VISIBLE);
                    Log.e("VVV", "拉起授权页失败： _code==" + _code + "   _result==" + _result);
                    Log.e("tian","拉起授权失败");
                }
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int _code, String _result) {
                if (loading_view != null) {
                    loading_view.setVisibility(View.GONE);
                }
                if (1000 == _code) {
                    Log.e("VVV", "用户点击登录获取token成功： _code==" + _code + "   _result==" + _result);
                    Gson gson = new Gson();
                    // Gson takes only the token from the result JSON, and requestNetSYLogin
                    // exchanges it with the server. An exception thrown while parsing here happens
                    // before any request is made.
                    SanYanDateBean sanYanDateBean = gson.fromJson(_result, SanYanDateBean.class);
                    requestNetSYLogin(sanYanDateBean.getToken());
                } else {
                    bg_img.setVisibility(View.VISIBLE);
                    mIvClose.setVisibility(View.VISIBLE);
                    mRlView1.setVisibility(View.VISIBLE);
                }
                // Runs for both outcomes: the time is recorded and the SDK auth page is closed,
                // leaving this activity's own UI showing.
                startTime = System.currentTimeMillis();
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
        });
    }

    private void requestNetSYLogin(String sdToken) {
        // Exchanges the one-key token for a session. The request carries the channel from
        // HttpHeadUtils, fixed platform fields and, for a visitor, the visitor auth key. The
        // response decides among the device report, the ban page and the save-and-exit path.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", sdToken);
        map.put("userSource", HttpHeadUtils.getQuDaoId(this));
        map.put("platform", "pic");
        map.put("loginPlam", "android");
        // The visitor key is added only while SpUtil reports the user as not logged in, so the
        // server receives the session saved by requetNetYouKeLogin. Once logged in, the field is
        // omitted.
        if (!SpUtil.getLoginStat(LoginActivity.this)) {
            String authKey = SpUtil.getUserInfo(LoginActivity.this).getAuth_key();
            map.put("visitorAuthKey", authKey);
        }
        ApiNewMethods.instance.requestNetShanYanLogin(map, new BaseNewObserver<SanYanLoginBeanNew>(mDisposables) {
            @Override
            public void doOnNext(SanYanLoginBeanNew sanYanLoginBeanNew) {
                try {
                    LogUtil.e("isViVoShangBao", sanYanLoginBeanNew.isNew() + "");
                    LogUtil.e("isViVoShangBao", Rom.isVivo() + "");
                    // The ROM checks form an else-if chain and apply only to new users. The first
                    // match wins, so a device matching more than one ROM check gets a single
                    // report.
                    if (sanYanLoginBeanNew.isNew() && Rom.isMiui()) {
                        reportedByMillet(sanYanLoginBeanNew.isNew(),Rom.isMiui());
                    } else if ( sanYanLoginBeanNew.isNew() && Rom.isVivo() ) {
                        reportedViVo(sanYanLoginBeanNew.isNew(),Rom.isVivo());
                    } else if ( sanYanLoginBeanNew.isNew() && Rom.isOppo() ) {
                        reportedOppo("2");
                    }
                    // When isStatus is true, BanActivity opens with request code 100 and nothing
                    // is saved. onActivityResult resets the code panel if it returns RESULT_OK.
                    if (sanYanLoginBeanNew.isStatus()) {
                        ARouter.getInstance().build("/view/mine/BanActivity").navigation(LoginActivity.this, 100);
                    } else {
                        Log.e("tian", "闪验一键登录" + sanYanLoginBeanNew.toString());
                        if (SpUtil.getLoginStat(LoginActivity.this)) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("s0","闪验");
                            BuryUtils.getInstance(LoginActivity.this).setOtherBury("1544",map);
                        }
                        LoginInfoSaveBean loginInfoSaveBean = new LoginInfoSaveBean();
                        loginInfoSaveBean.setAuth_key(sanYanLoginBeanNew.getAuthKey());
                        loginInfoSaveBean.setAccess_token(sanYanLoginBeanNew.getAccessToken());
                        loginInfoSaveBean.setAmount_left(sanYanLoginBeanNew.getAmountLeft());
                        loginInfoSaveBean.setAvatar(sanYanLoginBeanNew.getAvatar());
                        loginInfoSaveBean.setId(sanYanLoginBeanNew.getId());
                        loginInfoSaveBean.setIs_login(sanYanLoginBeanNew.isIsLogin());
                        loginInfoSaveBean.setRegister_time(sanYanLoginBeanNew.getRegisterTime());
                        loginInfoSaveBean.setUsername(sanYanLoginBeanNew.getUsername());
                        loginInfoSaveBean.setVip_type(sanYanLoginBeanNew.getVipType());
                        loginInfoSaveBean.setUniqueId(sanYanLoginBeanNew.getUniqueId());
                        // An empty or null vip name is stored as "", and so is the device key
                        // below, so the saved bean never holds null for these two fields.
                        if (!android.text.TextUtils.isEmpty(sanYanLoginBeanNew.getVipName())) {
                            loginInfoSaveBean.setVipName(sanYanLoginBeanNew.getVipName());
                        } else {
                            loginInfoSaveBean.setVipName("");
                        }
                        Log.e("tian", "devicetoken" + sanYanLoginBeanNew.getDeviceKey());
                        if (!android.text.TextUtils.isEmpty(sanYanLoginBeanNew.getDeviceKey())) {
                            loginInfoSaveBean.setDeviceKey(sanYanLoginBeanNew.getDeviceKey());
                        } else {
                            loginInfoSaveBean.setDeviceKey("");
                        }
                        // IsLogin and userInfo are written before showfun and the exit navigation,
                        // so whatever screen opens next reads the new session.
                        SpUtil.putBoolean(getApplication(), "IsLogin", sanYanLoginBeanNew.isIsLogin());
                        SpUtil.putObject(getApplication(), "userInfo", loginInfoSaveBean);
                        Log.e("tian", "闪验一键登录isIsLogin" + sanYanLoginBeanNew.isIsLogin());
                        //获取是否展示
                        showfun();
                        // tempType 1 wins over backFinish, which wins over isMain. The first two
                        // finish with results 155 and 2. The last starts MainActivity and leaves
                        // this activity on the back stack.
                        if (tempType ==1) {
                            MyMessageEvent myMessageEvent = new MyMessageEvent();
                            myMessageEvent.setTag(8);
                            EventBus.getDefault().post(myMessageEvent);
                            setResult(155,new Intent());
                            finish();
                        } else if (backFinish) {
                            MyMessageEvent myMessageEvent = new MyMessageEvent();
                            myMessageEvent.setTag(8);
                            EventBus.getDefault().post(myMessageEvent);
                            Log.e("tian", "发送双诞");
                            setResult(2, new Intent());
                            finish();
                        } else {
                            if (isMain) {
                                MyMessageEvent myMessageEvent = new MyMessageEvent();
                                myMessageEvent.setTag(6);
                                EventBus.getDefault().post(myMessageEvent);
                            } else {
                                MyMessageEvent myMessageEvent = new MyMessageEvent();
                                myMessageEvent.setTag(8);
                                EventBus.getDefault().post(myMessageEvent);
                            }
                            KeyboardUtils.closeKeyboard(LoginActivity.this);
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                        // The 3198 bury is sent for every successful one-key login. 1946 is added
                        // only when the screen was opened with downLimit.
                        BuryUtils.getInstance(LoginActivity.this).setOtherBury("3198", BuryUtils.getMap());
                        if (downLimit) {
                            BuryUtils.getInstance(LoginActivity.this).setBury("1946");
                        }
                        boolean isNew = sanYanLoginBeanNew.isNew();
                        Log.e("tian", "isnew" + isNew);
                        // New users are counted through the 3530 bury and a "__register"
                        // MobclickAgent event, and returning users through "__login". Both carry
                        // the user id as a string.
                        if (isNew) {
                            BuryUtils.getInstance(LoginActivity.this).setOtherBury("3530", BuryUtils.getMap());
                            Map<String, String> map1 = new HashMap();
                            map1.put("userid", sanYanLoginBeanNew.getId() + "");
                            MobclickAgent.onEvent(LoginActivity.this, "__register",map1);
                        } else {
                            Map<String, String> map1 = new HashMap();
                            map1.put("userid", sanYanLoginBeanNew.getId() + "");
                            MobclickAgent.onEvent(LoginActivity.this, "__login",map1);
                        }
                    }
                } catch (Exception e) {
                    Log.e("tian","闪验登录erro:" + e.getMessage());
                }
            }

            @Override
            public void doOnError(Throwable e) {
                Log.e("tian", "闪验登录erro:" + e.getMessage());
                // The server's message is shown as a centered toast, and nothing is shown when the
                // message is empty or null.
                if (!android.text.TextUtils.isEmpty(e.getMessage())) {
                    ToolsUtilKt.CenterToast(e.getMessage());
                }
            }
        });
    }

    private void initQQ() {
        // APP_ID is an instance field set at declaration, so it already holds its value when
        // initData calls this.
        mTencent = Tencent.createInstance(APP_ID, getApplicationContext(), "com.daltarel.fileProviderqq");
    }

    /**
     * Request code used when starting ThridBindActivity; onActivityResult matches on it to handle
     * the bind result.
     */
    private static final int STRAT_BIND_CODE = 124;

    private void initEventmethid() {
        // The empty listener makes the overlay consume taps, so buttons under it cannot be pressed
        // while it is shown.
        loading_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击无反应
            }
        });
        mIvRetrun.setOnClickListener(this);
        mRlView2.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mTvDaojishi.setOnClickListener(this);
        mTvWeixin.setOnClickListener(this);
        mTvQQ.setOnClickListener(this);
        mTvXieyi.setOnClickListener(this);
        mTvYinsi.setOnClickListener(this);
        mTvXiugai.setOnClickListener(this);
        mIvDelNum.setOnClickListener(this);
        mIvXieyiBt.setOnClickListener(this);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While the countdown runs (isDaoJiShi), typing does not touch the button. task
                // restores its state when the countdown ends.
                if (!isDaoJiShi) {
                    // Any non-blank input enables the button and shows the clear icon. The
                    // 11-character check happens only when the button is clicked.
                    if (mEtPhone.getText().toString().trim().length()>0) {
                        mTvGetCode.setBackgroundResource(R.drawable.shape_login_fense_login_ok);
                        mTvGetCode.setEnabled(true);
                        mIvDelNum.setVisibility(View.VISIBLE);
                    } else {
                        mIvDelNum.setVisibility(View.GONE);
                        mTvGetCode.setBackgroundResource(R.drawable.shape_login_fense_login);
                        mTvGetCode.setEnabled(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("tian", "验证码监听");
                // Submits automatically once the trimmed code is exactly 6 characters. Each edit
                // that lands on length 6 sends another login request. Clearing the field with
                // setText("") also fires this watcher, but length 0 does nothing.
                if (mEtCode.getText().toString().trim().length() == 6) {
                    KeyboardUtils.closeKeyboard(LoginActivity.this);
                    Log.e("tian", "登录触发");
                    requestNetLogin();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void assignViews() {
        // Every view field is set here, and initEventmethid and the later callbacks dereference
        // them. The last step shows the loading overlay, which stays up until a one-key callback
        // hides it.
        bg_img = (ImageView)findViewById( R.id.bg_img );
        mRlView1 = (RelativeLayout) findViewById(R.id.rl_view1);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mSdag = (TextView) findViewById(R.id.sdag);
        mSdagg = (ImageView) findViewById(R.id.sdagg);
        mTvGetCode = (TextView) findViewById(R.id.tv_get_code);
        mTvWeixin = (TextView) findViewById(R.id.tv_weixin);
        mTvXieyi = (TextView) findViewById(R.id.tv_xieyi);
        mTvYinsi = (TextView) findViewById(R.id.tv_yinsi);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mTvQQ = (TextView) findViewById(R.id.tv_qq);
        mRlView2 = (RelativeLayout) findViewById(R.id.rl_view2);
        mIvRetrun = (ImageView) findViewById(R.id.iv_retrun);
        mTvDasfas = (TextView) findViewById(R.id.tv_dasfas);
        mTvHint = (TextView) findViewById(R.id.tv_hint);
        mTvXiugai = (TextView) findViewById(R.id.tv_xiugai);
        mIvDelNum = (ImageView) findViewById(R.id.iv_del_num);
        mTvDaojishi = (TextView) findViewById(R.id.tv_daojishi);
        mIvXieyiBt = (ImageView) findViewById(R.id.iv_xieyi_bt);
        loading_view = findViewById(R.id.shanyan_dmeo_my_dialog_layout);

        // setLetterSpacing exists only from API 21, so older devices keep the default spacing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mEtCode.setLetterSpacing(1.6f);
        }

        requestNetOpenAni();
    }

    private void requestNetOpenAni() {
        //菊花效果
        if (loading_view != null) {
            // The overlay is only shown here. The null check covers a layout that has no view with
            // this id.
            loading_view.setVisibility(View.VISIBLE);
        }
    }

    private void requestNetCloseAni() {
        // Leaves without logging in, using the same routes as a successful login but saving
        // nothing. tempType 1 returns 155 without posting an event. backFinish posts tag 8 and
        // returns 2. Otherwise tag 6 or 8 is posted and MainActivity is started without finishing
        // this activity.
        if (tempType == 1) {
            setResult(155,new Intent());
            finish();
        } else if (backFinish) {
            MyMessageEvent myMessageEvent = new MyMessageEvent();
            myMessageEvent.setTag(8);
            EventBus.getDefault().post(myMessageEvent);
            Log.e("tian", "发送双诞");
            setResult(2, new Intent());
            finish();
        } else {
            if (isMain) {
                MyMessageEvent myMessageEvent = new MyMessageEvent();
                myMessageEvent.setTag(6);
                EventBus.getDefault().post(myMessageEvent);
            } else {
                MyMessageEvent myMessageEvent = new MyMessageEvent();
                myMessageEvent.setTag(8);
                EventBus.getDefault().post(myMessageEvent);
            }
            KeyboardUtils.closeKeyboard(LoginActivity.this);
            startActivity(new Intent(LoginActivity.this,MainActivity.class));
        }
    }

    /**
     * 注册到微信
     */
    private void regisWX() {
        // A new client is created on each WeChat tap; the false argument turns off the SDK's
        // signature check. registerApp must succeed before sendReq can reach the WeChat app.
        api = WXAPIFactory.createWXAPI(LoginActivity.this, WX_APPID, false);
        // 将应用的appId注册到微信
        api.registerApp(WX_APPID);
    }

    /**
     * 判断是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        // Looks for an exact package-name match among all installed packages and returns false
        // when the list is null or has no match. onClick checks installation through
        // api.isWXAppInstalled instead.
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    //微信授权登录
    private SendAuth.Req req;
    private final String WEIXIN_SCOPE = "snsapi_userinfo";
    private final String WEIXIN_STATE = "login_state";
    private void sendAuth() {
        // Asks for user-info scope with a fixed state string. receiveIsLogin expects the resulting
        // code in a WxSendBean tagged WX_LOGIN.
        req = new SendAuth.Req();
        req.scope = WEIXIN_SCOPE;
        req.state = WEIXIN_STATE;
        api.sendReq(req);
    }

    private void initOpenidAndToken(JSONObject jsonObject) {
        // Takes the QQ authorization JSON. It stores the token and openid on the Tencent client
        // and in AccessTokenUtil, then starts the server login with the token.
        try {
            String token = jsonObject.getString("access_token");
            String s = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            Log.e("tian","qqtoken:" + (android.text.TextUtils.isEmpty(token) ? "empty" : "***"));
            // The token, expiry and openid are applied and persisted only when all three are
            // non-empty.
            if ( !android.text.TextUtils.isEmpty(token) && !android.text.TextUtils.isEmpty(s)
                    && !android.text.TextUtils.isEmpty(openId) ) {
                mTencent.setAccessToken(token, s);
                mTencent.setOpenId(openId);
                AccessTokenUtil.keepAccessToken(this, openId, token, s);
            }

            // The server login starts even if some values were empty. A missing key, however,
            // makes getString throw, which skips this call, and the empty catch below swallows it.
            requestNetQQLogin(token);
        } catch (Exception e) {


        }
    }

    private void requestNetQQLogin(String code) {
        // Shown before the request. doOnNext and doOnError both hide it again.
        loading_view.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("userSource", HttpHeadUtils.getQuDaoId(this));
        map.put("plat", "android");
        // Same rule as the other logins: the visitor auth key goes along only while SpUtil reports
        // no login.
        if (!SpUtil.getLoginStat(LoginActivity.this)) {
            String authKey = SpUtil.getUserInfo(LoginActivity.this).getAuth_key();
            map.put("visitorAuthKey", authKey);
        }
        Log.e("tian", "qqcode:" + (android.text.TextUtils.isEmpty(code) ? "empty" : "***"));
        ApiNewMethods.instance.requestNetQQLogin(code, map, new BaseNewObserver<QQLoginBeanNew>(mDisposables) {
            @Override
            public void doOnNext(QQLoginBeanNew qqLoginBeanNew) {
                try {
                    LogUtil.e("isXiaoMinShangBao", qqLoginBeanNew.isNew() + "");
                    LogUtil.e("isXiaoMinShangBao", Rom.isMiui() + "");
                    // Same else-if chain as the one-key path: only new users are reported, and
                    // only for the first matching ROM.
                    if (qqLoginBeanNew.isNew() && Rom.isMiui()) {
                        reportedByMillet(qqLoginBeanNew.isNew(),Rom.isMiui());
                    } else if ( qqLoginBeanNew.isNew() && Rom.isVivo() ){
                        LogUtil.e("isViVoShangBao", qqLoginBeanNew.isNew() + "");
                        reportedViVo(qqLoginBeanNew.isNew(),Rom.isVivo());
                    } else if ( qqLoginBeanNew.isNew() && Rom.isOppo() ) {
                        reportedOppo("2");
                    }
                    // Hidden before the ban check, so the overlay is gone on every branch below.
                    loading_view.setVisibility(View.GONE);
                    if (qqLoginBeanNew.isStatus()) {
                        ARouter.getInstance().build("/view/mine/BanActivity").navigation(LoginActivity.this, 100);
                    } else {
                        Log.e("tian", "QQ登录success" + qqLoginBeanNew.getUsername());
                        Log.e("tian", "qq登录后绑定状态:" + qqLoginBeanNew.isBindPhone());
                        // With no phone bound, nothing is saved here. The bean and the exit flags
                        // go to ThridBindActivity, and a result code of 2 from it is handled in
                        // onActivityResult.
                        if (!qqLoginBeanNew.isBindPhone()) {
                            LoginInfoSaveBean loginInfoSaveBean = new LoginInfoSaveBean();
                            loginInfoSaveBean.setAuth_key(qqLoginBeanNew.getAuthKey());
                            loginInfoSaveBean.setAccess_token(qqLoginBeanNew.getAccessToken());
                            loginInfoSaveBean.setAmount_left(qqLoginBeanNew.getAmountLeft());
                            loginInfoSaveBean.setAvatar(qqLoginBeanNew.getAvatar());
                            loginInfoSaveBean.setId(qqLoginBeanNew.getId());
                            loginInfoSaveBean.setIs_login(qqLoginBeanNew.isLogin());
                            loginInfoSaveBean.setRegister_time(qqLoginBeanNew.getRegisterTime());
                            loginInfoSaveBean.setUsername(qqLoginBeanNew.getUsername());
                            loginInfoSaveBean.setVip_type(qqLoginBeanNew.getVipType());
                            loginInfoSaveBean.setUniqueId(qqLoginBeanNew.getUniqueId());
                            if (!android.text.TextUtils.isEmpty(qqLoginBeanNew.getVipName())) {
                                loginInfoSaveBean.setVipName(qqLoginBeanNew.getVipName());
                            } else {
                                loginInfoSaveBean.setVipName("");
                            }
                            Log.e("tian", "devicetoken" + qqLoginBeanNew.getDeviceKey());
                            if (!android.text.TextUtils.isEmpty(qqLoginBeanNew.getDeviceKey())) {
                                loginInfoSaveBean.setDeviceKey(qqLoginBeanNew.getDeviceKey());
                            } else {
                                loginInfoSaveBean.setDeviceKey("");
                            }
                            Intent intent = new Intent(LoginActivity.this, ThridBindActivity.class);
                            // LoginInfoSaveBean is passed as an extra, so it must be a type the
                            // Intent can carry.
                            intent.putExtra("bean", loginInfoSaveBean);
                            intent.putExtra("isFinish", backFinish);
                            intent.putExtra("isMain", isMain);
                            intent.putExtra("downLimit", downLimit);
                            startActivityForResult(intent, STRAT_BIND_CODE);
                            BuryUtils.getInstance(LoginActivity.this).setOtherBury("1930", BuryUtils.getMap());
                            if (downLimit) {
                                BuryUtils.getInstance(LoginActivity.this).setBury("1946");
                            }
                            LogUtils.e("tian第三方登录获取的authkey" + (android.text.TextUtils.isEmpty(qqLoginBeanNew.getAuthKey()) ? "empty" : "***"));
                        } else {
                            // The 1544 bury is sent only when SpUtil already reports a login
                            // before this session is saved.
                            if (SpUtil.getLoginStat(LoginActivity.this)) {
                                BuryUtils.getInstance(LoginActivity.this).setOtherBury("1544", BuryUtils.getMap());
                            }
                            LoginInfoSaveBean loginInfoSaveBean = new LoginInfoSaveBean();
                            loginInfoSaveBean.setAuth_key(qqLoginBeanNew.getAuthKey());
                            loginInfoSaveBean.setAccess_token(qqLoginBeanNew.getAccessToken());
                            loginInfoSaveBean.setAmount_left(qqLoginBeanNew.getAmountLeft());
                            loginInfoSaveBean.setAvatar(qqLoginBeanNew.getAvatar());
                            loginInfoSaveBean.setId(qqLoginBeanNew.getId());
                            loginInfoSaveBean.setIs_login(qqLoginBeanNew.isLogin());
                            loginInfoSaveBean.setRegister_time(qqLoginBeanNew.getRegisterTime());
                            loginInfoSaveBean.setUsername(qqLoginBeanNew.getUsername());
                            loginInfoSaveBean.setVip_type(qqLoginBeanNew.getVipType());
                            if (!android.text.TextUtils.isEmpty(qqLoginBeanNew.getVipName())) {
                                loginInfoSaveBean.setVipName(qqLoginBeanNew.getVipName());
                            } else {
                                loginInfoSaveBean.setVipName("");
                            }
                            Log.e("tian", "devicetoken" + qqLoginBeanNew.getDeviceKey());
                            if (!android.text.TextUtils.isEmpty(qqLoginBeanNew.getDeviceKey())) {
                                loginInfoSaveBean.setDeviceKey(qqLoginBeanNew.getDeviceKey());
                            } else {
                                loginInfoSaveBean.setDeviceKey("");
                            }
                            // Saved before showfun and navigation so that the next screens see the
                            // QQ session.
                            SpUtil.putBoolean(getApplication(), "IsLogin", qqLoginBeanNew.isLogin());
                            SpUtil.putObject(getApplication(), "userInfo", loginInfoSaveBean);
                            //获取是否展示
                            showfun();
                            // Same routing as the other logins: tempType 1 first, then backFinish,
                            // then isMain decides between tag 6 and tag 8 before MainActivity is
                            // started.
                            if (tempType ==1) {
                                MyMessageEvent myMessageEvent = new MyMessageEvent();
                                myMessageEvent.setTag(8);
                                EventBus.getDefault().post(myMessageEvent);
                                setResult(155,new Intent());
                                finish();
                            } else if (backFinish) {
                                MyMessageEvent myMessageEvent = new MyMessageEvent();
                                myMessageEvent.setTag(8);
                                EventBus.getDefault().post(myMessageEvent);
                                Log.e("tian", "发送双诞");
                                setResult(2, new Intent());
                                finish();
                            } else {
                                if (isMain) {
                                    MyMessageEvent myMessageEvent = new MyMessageEvent();
                                    myMessageEvent.setTag(6);
                                    EventBus.getDefault().post(myMessageEvent);
                                    Log.e("tian", "发送切换");
                                } else {
                                    MyMessageEvent myMessageEvent = new MyMessageEvent();
                                    myMessageEvent.setTag(8);
                                    EventBus.getDefault().post(myMessageEvent);
                                    Log.e("tian", "发送双诞");
                                }
                                KeyboardUtils.closeKeyboard(LoginActivity.this);
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                            }

                            BuryUtils.getInstance(LoginActivity.this).setOtherBury("1930", BuryUtils.getMap());
                            if (downLimit) {
                                BuryUtils.getInstance(LoginActivity.this).setBury("1946");
                            }
                            LogUtils.e("tian第三方登录获取的authkey" + (android.text.TextUtils.isEmpty(qqLoginBeanNew.getAuthKey()) ? "empty" : "***"));
                        }
                        // Register or login analytics run for both the bind and the bound
                        // branches, after the ban check has passed.
                        boolean isNew = qqLoginBeanNew.isNew();
                        Log.e("tian", "isnew" + isNew);
                        if (isNew) {
                            BuryUtils.getInstance(LoginActivity.this).setOtherBury("3530", BuryUtils.getMap());
                            Map<String, String> map1 = new HashMap();
                            map1.put("userid", qqLoginBeanNew.getId() + "");
                            MobclickAgent.onEvent(LoginActivity.this, "__register",map1);
                        } else {
                            Map<String, String> map1 = new HashMap();
                            map1.put("userid", qqLoginBeanNew.getId() + "");
                            MobclickAgent.onEvent(LoginActivity.this, "__login",map1);
                        }
                    }
                } catch (Exception e) {
                    Log.e("tian","qq登陆erro:" + e.getMessage());
                }
            }

            @Override
            public void doOnError(Throwable e) {
                Log.e("tian", "qq登录onError" + e.getMessage());
                // Hides the overlay so the screen is usable again after a failed request; no
                // message is shown.
                loading_view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Read from the "isFinish" extra. It chooses the result-2 exit and is passed on to
     * ThridBindActivity.
     */
    private boolean backFinish = false;
    private boolean isMain = false;

    private void showfun() {
        // Fetches survey flags after a login has been saved. Errors are ignored, so the stored
        // flags keep their earlier values.
        ApiNewMethods.instance.requestNetSurveyEntry(new BaseNewObserver<SurveyEntryBean>(mDisposables) {
            @Override
            public void doOnNext(SurveyEntryBean surveyEntryBean) {
                // isShowWenJuan takes isPicEditorQShow directly.
                SpUtil.putBoolean(getApplication(),"isShowWenJuan", surveyEntryBean.isPicEditorQShow());
                // Both branches write scoreQShow, so an earlier true is overwritten with false
                // when isSourceQShow is false.
                if (surveyEntryBean.isSourceQShow()) {
                    SpUtil.putBoolean(LoginActivity.this,"scoreQShow",true);
                } else {
                    SpUtil.putBoolean(LoginActivity.this,"scoreQShow", false);
                }
            }
            @Override
            public void doOnError(Throwable e) {
            }
        });
    }

    private void showResult(String action, String response) {
        // Only logs; it has no effect on the UI or on the flow.
        Log.d("tian", action + "：" + response);
    }

    private int MY_READ_PHONE_STATE =0;
    /**
     * A value of 1 selects the result-155 exit. Any other value, including the default 0, falls
     * through to backFinish and isMain.
     */
    private int tempType;
    /**
     * Read from the "downLimit" extra. It adds the 1946 bury after login and is passed on to
     * ThridBindActivity.
     */
    private boolean downLimit;

    /**
     * Base for the QQ login callback. onComplete casts the result to JSONObject and hands it to
     * doComplete, which subclasses override. A result that is not a JSONObject throws
     * ClassCastException here.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            //可以根据自己的需求去对这个json去进行处理
            JSONObject json = (JSONObject) o;
            doComplete(json);
        }

        protected void doComplete(JSONObject values) {

        }
        @Override
        public void onError(UiError e) {
            // Errors are only logged with their code, message and detail. The subclass listener
            // also re-enables the QQ button.
            showResult("onError:", "code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
        }
        @Override
        public void onCancel() {
            showResult("onCancel", "");
        }



        @Override
        public void onWarning(int i) {

        }
    }


    private final String APP_ID = "YOUR_QQ_APP_ID";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        // 100 is the request code used when opening BanActivity.
        if (100 == requestCode) {
            if (resultCode == RESULT_OK) {
                // A RESULT_OK from the ban page hides the overlay and, if the code panel is open,
                // clears and closes it, bringing back the close button.
                if (loading_view.getVisibility() == View.VISIBLE) {
                    loading_view.setVisibility(View.GONE);
                }
                if (mRlView2.getVisibility() == View.VISIBLE) {
                    mEtCode.setText("");
                    mRlView2.setVisibility(View.GONE);
                    mIvClose.setVisibility(View.VISIBLE);
                    mIvRetrun.setVisibility(View.GONE);
                }
            }
        } else if (STRAT_BIND_CODE == requestCode) {
            // Only result 2 from the bind screen ends this activity. tempType 1 turns it into 155,
            // and otherwise 2 is passed up. Any other result leaves the login screen open.
            if (resultCode == 2) {
                if (tempType == 1) {
                    setResult(155,new Intent());
                    finish();
                } else {
                    setResult(2,new Intent());
                    finish();
                }
            }
        }
    }

    /**
     * Starts false. The get-code, WeChat and QQ buttons require it; the resend button and the
     * one-key flow do not check it.
     */
    private boolean isAgree = false;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                requestNetCloseAni();
                break;
            case R.id.iv_retrun:
                mRlView2.setVisibility(View.GONE);
                mEtCode.setText("");
                mIvClose.setVisibility(View.VISIBLE);
                mIvRetrun.setVisibility(View.GONE);
                break;
            case R.id.iv_del_num:
                mEtPhone.setText("");
                break;
            case R.id.iv_xieyi_bt:
                // Each tap flips the flag and swaps the checkbox image to match.
                isAgree = !isAgree;
                if (isAgree) {
                    mIvXieyiBt.setImageResource(R.mipmap.se_xieyi);
                } else {
                    mIvXieyiBt.setImageResource(R.mipmap.un_se_xieyi);
                }
                break;
            case R.id.tv_get_code:
                if (isAgree) {
                    // Counts exactly 11 trimmed characters and does not check that they are
                    // digits. "12345678901" passes; "1234567890" shows the toast.
                    if (mEtPhone.getText().toString().trim().length() == 11) {
                        Log.e("tian", "success点击");
                        // Both buttons are disabled before the request so a double tap sends once.
                        // doOnError re-enables them, and doOnNext starts the countdown.
                        mTvGetCode.setEnabled(false);
                        mTvDaojishi.setEnabled(false);
                        mEtCode.setText("");
                        requestNetSendCode();
                    } else {
                        ToolsUtilKt.CenterToast("请输入正确的手机号");
                    }
                } else {
                    KeyboardUtils.closeKeyboard(LoginActivity.this);
                    ToolsUtilKt.CenterToast("请先勾选协议在登录");
                }
                break;
            case R.id.tv_daojishi:
                // Resend path. It matches tv_get_code except that it skips the isAgree check.
                if (mEtPhone.getText().toString().trim().length() == 11) {
                    Log.e("tian", "success点击");
                    mTvGetCode.setEnabled(false);
                    mTvDaojishi.setEnabled(false);
                    mEtCode.setText("");
                    requestNetSendCode();
                } else {
                    ToolsUtilKt.CenterToast("请输入正确的手机号");
                }
                break;
            case R.id.tv_weixin:
                if (isAgree) {
                    // regisWX runs before api is used, because the api field is created there.
                    regisWX();
                    boolean wxAppInstalled = api.isWXAppInstalled();
                    Log.e("tian","是否安装微信:" + wxAppInstalled);
                    if (wxAppInstalled) {
                        sendAuth();
                        Log.e("tiantian", "授权登陆");
                    } else {
                        Toast.makeText(this, "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show();
                    }
                    // The 1917 bury is sent whether or not WeChat is installed, as long as the
                    // agreement is checked.
                    BuryUtils.getInstance(this).setBury("1917");
                } else {
                    ToolsUtilKt.CenterToast("请先勾选协议在登录");
                }
                break;
            case R.id.tv_xieyi:
                ARouter.getInstance().build("/view/H5Activity").withString("url", "https://site.example/page/23").withString("title","用户协议").navigation();
                break;
            case R.id.tv_yinsi:
                ARouter.getInstance().build("/view/H5Activity").withString("url", "https://site.example/page/24").withString("title", "隐私政策").navigation();
                break;
            case R.id.tv_xiugai:
                BuryUtils.getInstance(this).setBury("3199");
                // Only hides and clears the code panel; the close and return icons are left as
                // they were.
                mRlView2.setVisibility(View.GONE);
                mEtCode.setText("");
                break;
            case R.id.tv_qq:
                if (isAgree) {
                    // With a valid session, the old one is logged out and its stored token cleared
                    // before a new login. Only this branch disables the QQ button; listener
                    // re-enables it on complete, error or cancel.
                    if (mTencent.isSessionValid()) {
                        mTencent.logout(this);
                        AccessTokenUtil.clearAccessToken(this);
                        mTencent.login(this, "all", listener);
                        mTvQQ.setEnabled(false);
                    } else {
                        mTencent.login(this,"all", listener);
                    }
                    BuryUtils.getInstance(this).setBury("1915");
                } else {
                    ToolsUtilKt.CenterToast("请先勾选协议在登录");
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Stops a running countdown so task does not update views after destruction. The
        // unregister balances the register in initView.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacks(task);
        }
        EventBus.getDefault().unregister(this);
    }

   /**
    * QQ login callback passed to every login call and to Tencent.onActivityResultData. Each
    * outcome re-enables the QQ button.
    */
   IUiListener listener = new BaseUiListener() {
       @Override
       protected void doComplete(JSONObject values) {
           Log.e("tian", "qq授权完成");
           mTvQQ.setEnabled(true);
            showResult("LOGIN", "***");
            // Starts the token handling and server login first. The openid is then parsed again
            // from a copy of the same JSON.
            initOpenidAndToken(values);
            try {
                JSONObject jsonObject = new JSONObject(values.toString());
                mOpenid = jsonObject.getString("openid");
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("tian", "qqerro" + e.getMessage());
                Log.e("tian","qqerro" + e.getMessage());
            }
       }

       @Override
       public void onError(UiError e) {
           super.onError(e);
           Log.e("tian", "qq授权失败");
           mTvQQ.setEnabled(true);
       }

       @Override
       public void onCancel() {
           super.onCancel();
           Log.e("tian", "qq授权取消");
           mTvQQ.setEnabled(true);
       }
   };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Countdown seconds. task decrements before displaying, so the first tick shows 59.
     */
    private int time = 60;
    /**
     * True while the countdown runs. It stops the phone watcher from re-enabling the get-code
     * button.
     */
    private boolean isDaoJiShi = false;
    private Handler mHandler = new Handler();
    /**
     * Started once by requestNetSendCode; each tick updates both labels, then schedules the next
     * tick one second later.
     */
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            time--;
            isDaoJiShi = true;
            mTvGetCode.setText("(" + time + "s)后重新获取");
            mTvDaojishi.setText(time + "秒后重新获取");
            mTvDaojishi.setTextColor(Color.parseColor("#9E9E9E"));
            // The next tick is posted before the end check. When time reaches -1, removeCallbacks
            // cancels that pending tick, so these two steps must stay in this order.
            mHandler.postDelayed(task,1000);
            // 60 ticks take time from 59 to 0, and the 61st reaches -1 and resets it to 60. The
            // "-1" labels that tick sets are replaced at once below.
            if (time == -1) {
                isDaoJiShi = false;
                time = 60;
                mHandler.removeCallbacks(task);
                mTvDaojishi.setEnabled(true);
                mTvDaojishi.setText("重新获取");
                mTvDaojishi.setTextColor(Color.parseColor("#FF4555"));
                mTvGetCode.setText("获取验证码");
                // The button state is recomputed from the current phone text, since the watcher
                // ignored changes during the countdown.
                if (!TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    mTvGetCode.setBackgroundResource(R.drawable.shape_login_fense_login_ok);
                    mTvGetCode.setEnabled(true);
                } else {
                    mTvGetCode.setBackgroundResource(R.drawable.shape_login_fense_login);
                    mTvGetCode.setEnabled(false);
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back closes layers in order: first the overlay, then the code panel. Only with both
        // hidden does it leave.
        if (loading_view.getVisibility() == View.VISIBLE) {
            loading_view.setVisibility(View.GONE);
        } else if (mRlView2.getVisibility() == View.VISIBLE) {
            mEtCode.setText("");
            mRlView2.setVisibility(View.GONE);
            mIvRetrun.setVisibility(View.GONE);
        } else if (backFinish) {
            MyMessageEvent myMessageEvent = new MyMessageEvent();
            myMessageEvent.setTag(8);
            EventBus.getDefault().post(myMessageEvent);
            Log.e("tian","发送双诞");
            setResult(2,new Intent());
            finish();
        } else {
            if (isMain) {
                MyMessageEvent myMessageEvent = new MyMessageEvent();
                myMessageEvent.setTag(6);
                EventBus.getDefault().post(myMessageEvent);
            } else {
                MyMessageEvent myMessageEvent = new MyMessageEvent();
                myMessageEvent.setTag(8);
                EventBus.getDefault().post(myMessageEvent);
            }
            KeyboardUtils.closeKeyboard(LoginActivity.this);
            startActivity(new Intent(LoginActivity.this,MainActivity.class));
        }
    }

    private void requestNetWeiXinLogin(String code) {
        // Exchanges the WeChat auth code for a session. Like the QQ path, it shows the overlay,
        // adds the visitor key when not logged in and sends users without a bound phone to
        // ThridBindActivity.
        String weixinStr = "wxcode:";
        Log.e("tian",weixinStr + (android.text.TextUtils.isEmpty(code) ? "empty" : "***"));
        loading_view.setVisibility(View.VISIBLE);
        HashMap<String, String> map = new HashMap<>();
        map.put("userSource", HttpHeadUtils.getQuDaoId(this));
        map.put("plat", "android");
        if (!SpUtil.getLoginStat(LoginActivity.this)) {
            String authKey = SpUtil.getUserInfo(LoginActivity.this).getAuth_key();
            map.put("visitorAuthKey", authKey);
        }
        ApiNewMethods.instance.requestNetWxLogin(code, map, new BaseNewObserver<WxLoginBeanNew>(mDisposables) {
            @Override
            public void doOnNext(WxLoginBeanNew wlbn) {
                try {
                    loading_view.setVisibility(View.GONE);
                    LogUtil.e("isXiaoMinShangBao", wlbn.isNew() + "");
                    LogUtil.e("isXiaoMinShangBao", Rom.isMiui() + "");
                    // Unlike the one-key, QQ and phone paths, these three ROM checks are separate
                    // ifs, so a device matching more than one gets more than one report.
                    if (wlbn.isNew() && Rom.isMiui()) {
                        reportedByMillet(wlbn.isNew(),Rom.isMiui());
                    }
                    if ( wlbn.isNew() && Rom.isVivo() ) {
                        LogUtil.e("isViVoShangBao", wlbn.isNew() + "");
                        reportedViVo(wlbn.isNew(),Rom.isVivo());
                    }
                    if ( wlbn.isNew() && Rom.isOppo() ) {
                        reportedOppo("2");
                    }
                    if (wlbn.isStatus()) {
                        ARouter.getInstance().build("/view/mine/BanActivity").navigation(LoginActivity.this, 100);
                    } else {
                        Log.e("tian", "微信登录success" + wlbn.getUsername());
                        Log.e("tian", "微信登录后绑定状态:" + wlbn.isBindPhone());
                        // Without a bound phone, the unsaved bean and the exit flags go to
                        // ThridBindActivity, whose result 2 is handled in onActivityResult.
                        if (!wlbn.isBindPhone()) {
                            LoginInfoSaveBean loginInfoSaveBean = new LoginInfoSaveBean();
                            loginInfoSaveBean.setAuth_key(wlbn.getAuthKey());
                            loginInfoSaveBean.setAccess_token(wlbn.getAccessToken());
                            loginInfoSaveBean.setAmount_left(wlbn.getAmountLeft());
                            loginInfoSaveBean.setAvatar(wlbn.getAvatar());
                            loginInfoSaveBean.setId(wlbn.getId());
                            loginInfoSaveBean.setIs_login(wlbn.isLogin());
                            loginInfoSaveBean.setRegister_time(wlbn.getRegisterTime());
                            loginInfoSaveBean.setUsername(wlbn.getUsername());
                            loginInfoSaveBean.setVip_type(wlbn.getVipType());
                            loginInfoSaveBean.setUniqueId(wlbn.getUniqueId());
                            if (!android.text.TextUtils.isEmpty(wlbn.getVipName())) {
                                loginInfoSaveBean.setVipName(wlbn.getVipName());
                            } else {
                                loginInfoSaveBean.setVipName("");
                            }
                            Log.e("tian", "devicetoken" + wlbn.getDeviceKey());
                            if (!android.text.TextUtils.isEmpty(wlbn.getDeviceKey())) {
                                loginInfoSaveBean.setDeviceKey(wlbn.getDeviceKey());
                            } else {
                                loginInfoSaveBean.setDeviceKey("");
                            }
                            Intent intent = new Intent(LoginActivity.this, ThridBindActivity.class);
                            intent.putExtra("bean", loginInfoSaveBean);
                            intent.putExtra("isFinish", backFinish);
                            intent.putExtra("isMain", isMain);
                            intent.putExtra("downLimit", downLimit);
                            startActivityForResult(intent, STRAT_BIND_CODE);
                            // The 1931 bury is sent on both the bind branch and the bound branch
                            // below.
                            BuryUtils.getInstance(LoginActivity.this).setOtherBury("1931", BuryUtils.getMap());
                            if (downLimit) {
                                BuryUtils.getInstance(LoginActivity.this).setBury("1946");
                            }
                        } else {
                            if (SpUtil.getLoginStat(LoginActivity.this)) {
                                BuryUtils.getInstance(LoginActivity.this).setOtherBury("1544", BuryUtils.getMap());
                            }
                            LoginInfoSaveBean loginInfoSaveBean = new LoginInfoSaveBean();
                            loginInfoSaveBean.setAuth_key(wlbn.getAuthKey());
                            loginInfoSaveBean.setAccess_token(wlbn.getAccessToken());
                            loginInfoSaveBean.setAmount_left(wlbn.getAmountLeft());
                            loginInfoSaveBean.setAvatar(wlbn.getAvatar());
                            loginInfoSaveBean.setId(wlbn.getId());
                            loginInfoSaveBean.setIs_login(wlbn.isLogin());
                            loginInfoSaveBean.setRegister_time(wlbn.getRegisterTime());
                            loginInfoSaveBean.setUsername(wlbn.getUsername());
                            loginInfoSaveBean.setVip_type(wlbn.getVipType());
                            if (!android.text.TextUtils.isEmpty(wlbn.getVipName())) {
                                loginInfoSaveBean.setVipName(wlbn.getVipName());
                            } else {
                                loginInfoSaveBean.setVipName("");
                            }
                            Log.e("tian", "devicetoken" + wlbn.getDeviceKey());
                            if (!android.text.TextUtils.isEmpty(wlbn.getDeviceKey())) {
                                loginInfoSaveBean.setDeviceKey(wlbn.getDeviceKey());
                            } else {
                                loginInfoSaveBean.setDeviceKey("");
                            }
                            // Saved before showfun and navigation so the next screens read the
                            // WeChat session.
                            SpUtil.putBoolean(getApplication(), "IsLogin", wlbn.isLogin());
                            SpUtil.putObject(getApplication(), "userInfo", loginInfoSaveBean);
                            //获取是否展示
                            showfun();
                            if (tempType ==1) {
                                MyMessageEvent myMessageEvent = new MyMessageEvent();
                                myMessageEvent.setTag(8);
                                EventBus.getDefault().post(myMessageEvent);
                                setResult(155,new Intent());
                                finish();
                            } else if (backFinish) {
                                MyMessageEvent myMessageEvent = new MyMessageEvent();
                                myMessageEvent.setTag(8);
                                EventBus.getDefault().post(myMessageEvent);
                                Log.e("tian", "发送双诞");
                                setResult(2, new Intent());
                                finish();
                            } else {
                                if (isMain) {
                                    MyMessageEvent myMessageEvent = new MyMessageEvent();
                                    myMessageEvent.setTag(6);
                                    EventBus.getDefault().post(myMessageEvent);
                                } else {
                                    MyMessageEvent myMessageEvent = new MyMessageEvent();
                                    myMessageEvent.setTag(8);
                                    EventBus.getDefault().post(myMessageEvent);
                                }
                                KeyboardUtils.closeKeyboard(LoginActivity.this);
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                            }
                            BuryUtils.getInstance(LoginActivity.this).setOtherBury("1931", BuryUtils.getMap());
                            if (downLimit) {
                                BuryUtils.getInstance(LoginActivity.this).setBury("1946");
                            }
                        }
                        boolean isNew = wlbn.isNew();
                        Log.e("tian", "isnew" + isNew);
                        if (isNew) {
                            BuryUtils.getInstance(LoginActivity.this).setOtherBury("3530", BuryUtils.getMap());
                            Map<String, String> map1 = new HashMap();
                            map1.put("userid", wlbn.getId() + "");
                            MobclickAgent.onEvent(LoginActivity.this, "__register",map1);
                        } else {
                            Map<String, String> map1 = new HashMap();
                            map1.put("userid", wlbn.getId() + "");
                            MobclickAgent.onEvent(LoginActivity.this, "__login",map1);
                        }
                    }
                } catch (Exception e) {
                    Log.e("tian","微信登陆erro:" + e.getMessage());
                }

            }

            @Override
            public void doOnError(Throwable e) {
                Log.e("tian", "微信登录onError" + e.getMessage());
                loading_view.setVisibility(View.GONE);
            }
        });
    }

    private void requestNetSendCode() {
        // Sends the trimmed phone number along with the stored auth key. Success opens the code
        // panel and starts the countdown. Failure re-enables both buttons and shows the server
        // message.
        ApiNewMethods.instance.requestNetSendPhoneCode(mEtPhone.getText().toString().trim(),SpUtil.getUserInfo(this).getAuth_key(),new BaseNewObserver<NoDataBeanNew>(mDisposables) {
            @Override
            public void doOnNext(NoDataBeanNew noDataBeanNew) {
                try {
                    String success = "success";
                    Log.e("tian", success + noDataBeanNew.toString());
                    mTvGetCode.setEnabled(false);
                    mTvDaojishi.setEnabled(false);
                    mTvGetCode.setBackgroundResource(R.drawable.shape_login_fense_login);
                    KeyboardUtils.closeKeyboard(LoginActivity.this);
                    // Starts the countdown. The phone watcher then leaves the button alone until
                    // task ends it.
                    mHandler.post(task);
                    String phone = mEtPhone.getText().toString().trim();
                    // Masks the middle four digits: "12345678901" becomes "123****8901". This
                    // relies on the 11-character check in onClick, since a shorter value would
                    // make substring throw, and the catch below would swallow it.
                    String text = phone.substring(0, 3) + "****" + phone.substring(7);
                    mTvHint.setText("已发送验证码至 +86 " + text);
                    mRlView2.setVisibility(View.VISIBLE);
                    mIvClose.setVisibility(View.GONE);
                    mIvRetrun.setVisibility(View.VISIBLE);
                    // Puts focus on the code field so the 6-character watcher can submit without
                    // another tap.
                    KeyboardUtils.showKeyboard(LoginActivity.this, mEtCode);
                } catch (Exception e) {
                    Log.e("tian","发送验证码:" + "erro" + e.getMessage());
                }
            }

            @Override
            public void doOnError(Throwable e) {
                mTvGetCode.setEnabled(true);
                mTvDaojishi.setEnabled(true);
                if (!android.text.TextUtils.isEmpty(e.getMessage())) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void requestNetLogin() {
        // Sends the trimmed phone and code. The visitor key is added while not logged in, as in
        // the other logins. The response follows the one-key flow: a device report, then a ban
        // check, then save and exit.
        HashMap<String, String> map = new HashMap<>();
        map.put("telNum", mEtPhone.getText().toString().trim());
        map.put("telCode", mEtCode.getText().toString().trim());
        map.put("userSource", HttpHeadUtils.getQuDaoId(this));
        map.put("loginPlam", "android");
        if (!SpUtil.getLoginStat(LoginActivity.this)) {
            String authKey = SpUtil.getUserInfo(LoginActivity.this).getAuth_key();
            map.put("visitorAuthKey", authKey);
        }
        ApiNewMethods.instance.requestNetPhoneLogin(map, new BaseNewObserver<PhoneNumLoginBeanNew>(mDisposables) {
            @Override
            public void doOnNext(PhoneNumLoginBeanNew phoneNumLoginBeanNew) {
                Log.e("tian", "登录isStatus" + phoneNumLoginBeanNew.isStatus() + "string:" + phoneNumLoginBeanNew.toString());
                try {
                    LogUtil.e("isViVoShangBao", phoneNumLoginBeanNew.isNew() + "");
                    LogUtil.e("isViVoShangBao", Rom.isVivo() + "");
                    LogUtil.e("isXiaoMinShangBao", phoneNumLoginBeanNew.isNew() + "");
                    LogUtil.e("isXiaoMinShangBao", Rom.isMiui() + "");
                    if (phoneNumLoginBeanNew.isNew() && Rom.isMiui()) {
                        LogUtil.e("isXiaoMinShangBao", phoneNumLoginBeanNew.isNew() + "");
                        LogUtil.e("isXiaoMinShangBao", Rom.isMiui() + "");
                        reportedByMillet(phoneNumLoginBeanNew.isNew(),Rom.isMiui());
                    } else if ( phoneNumLoginBeanNew.isNew() && Rom.isVivo() ) {
                        LogUtil.e("isViVoShangBao", phoneNumLoginBeanNew.isNew() + "");
                        reportedViVo(phoneNumLoginBeanNew.isNew(),Rom.isVivo());
                    } else if ( phoneNumLoginBeanNew.isNew() && Rom.isOppo() ) {
                        reportedOppo("2");
                    }
                    if (phoneNumLoginBeanNew.isStatus()) {
                        ARouter.getInstance().build("/view/mine/BanActivity").navigation(LoginActivity.this, 100);
                    } else {
                        Log.e("tian", "success登录" + phoneNumLoginBeanNew.toString());
                        if (SpUtil.getLoginStat(LoginActivity.this)) {
                            BuryUtils.getInstance(LoginActivity.this).setOtherBury("1544", BuryUtils.getMap());
                        }
                        LoginInfoSaveBean loginInfoSaveBean = new LoginInfoSaveBean();
                        loginInfoSaveBean.setAuth_key(phoneNumLoginBeanNew.getAuthKey());
                        loginInfoSaveBean.setAccess_token(phoneNumLoginBeanNew.getAccessToken());
                        loginInfoSaveBean.setAmount_left(phoneNumLoginBeanNew.getAmountLeft());
                        loginInfoSaveBean.setAvatar(phoneNumLoginBeanNew.getAvatar());
                        loginInfoSaveBean.setId(phoneNumLoginBeanNew.getId());
                        loginInfoSaveBean.setIs_login(phoneNumLoginBeanNew.isIsLogin());
                        loginInfoSaveBean.setRegister_time(phoneNumLoginBeanNew.getRegisterTime());
                        loginInfoSaveBean.setUsername(phoneNumLoginBeanNew.getUsername());
                        loginInfoSaveBean.setVip_type(phoneNumLoginBeanNew.getVipType());
                        loginInfoSaveBean.setUniqueId(phoneNumLoginBeanNew.getUniqueId());
                        if (!android.text.TextUtils.isEmpty(phoneNumLoginBeanNew.getVipName())) {
                            loginInfoSaveBean.setVipName(phoneNumLoginBeanNew.getVipName());
                        } else {
                            loginInfoSaveBean.setVipName("");
                        }
                        Log.e("tian", "devicetoken" + phoneNumLoginBeanNew.getDeviceKey());
                        if (!android.text.TextUtils.isEmpty(phoneNumLoginBeanNew.getDeviceKey())) {
                            loginInfoSaveBean.setDeviceKey(phoneNumLoginBeanNew.getDeviceKey());
                        } else {
                            loginInfoSaveBean.setDeviceKey("");
                        }
                        SpUtil.putBoolean(getApplication(), "IsLogin", phoneNumLoginBeanNew.isIsLogin());
                        String phoneMsg= "手机号登录loginStatus";
                        Log.e("tian", phoneMsg + phoneNumLoginBeanNew.isIsLogin());
                        SpUtil.putObject(getApplication(), "userInfo", loginInfoSaveBean);

                        //获取是否展示
                        showfun();
                        if (tempType ==1) {
                            MyMessageEvent myMessageEvent = new MyMessageEvent();
                            myMessageEvent.setTag(8);
                            EventBus.getDefault().post(myMessageEvent);
                            setResult(155,new Intent());
                            finish();
                        } else if (backFinish) {
                            MyMessageEvent myMessageEvent = new MyMessageEvent();
                            myMessageEvent.setTag(8);
                            EventBus.getDefault().post(myMessageEvent);
                            Log.e("tian", "发送双诞");
                            setResult(2, new Intent());
                            finish();
                        } else {
                            if (isMain) {
                                MyMessageEvent myMessageEvent = new MyMessageEvent();
                                myMessageEvent.setTag(6);
                                EventBus.getDefault().post(myMessageEvent);
                            } else {
                                MyMessageEvent myMessageEvent = new MyMessageEvent();
                                myMessageEvent.setTag(8);
                                EventBus.getDefault().post(myMessageEvent);
                            }
                            KeyboardUtils.closeKeyboard(LoginActivity.this);
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                        }
                        BuryUtils.getInstance(LoginActivity.this).setOtherBury("1932", BuryUtils.getMap());
                        if (downLimit) {
                            BuryUtils.getInstance(LoginActivity.this).setBury("1946");
                        }
                        boolean isNew = phoneNumLoginBeanNew.isNew();
                        Log.e("tian", "isnew" + isNew);
                        if (isNew) {
                            BuryUtils.getInstance(LoginActivity.this).setOtherBury("3530", BuryUtils.getMap());
                            Map<String, String> map1 = new HashMap();
                            map1.put("userid", phoneNumLoginBeanNew.getId() + "");
                            MobclickAgent.onEvent(LoginActivity.this, "__register",map1);
                        } else {
                            Map<String, String> map1 = new HashMap();
                            map1.put("userid", phoneNumLoginBeanNew.getId() + "");
                            MobclickAgent.onEvent(LoginActivity.this, "__login",map1);
                        }
                    }
                } catch (Exception e) {
                    Log.e("tian","验证码登录erro:" + e.getMessage());
                }

            }

            @Override
            public void doOnError(Throwable e) {
                if (!android.text.TextUtils.isEmpty(e.getMessage())) {
                    // Failures show the server message as a toast and leave the code field as it
                    // is, so the user can edit it and resubmit.
                    ToastUtil.showTextToast(getApplicationContext(), e.getMessage());
                }
            }
        });
    }

    /**
     * Sends a registration report for new users when the isMiui check is true. It reads "oaid" and
     * "conv_time" from PrefsAccessor, with defaults "" and 0, and the response is ignored.
     */
    public void reportedByMillet(Boolean isNew,Boolean isMiui) {
        if ( isNew && isMiui ) {
            LogUtil.e("isXiaoMinShangBao", "刚进来");
            String oaid = PrefsAccessor.getInstance(App.app).getString("oaid", "");
            LogUtil.e("isXiaoMinShangBao", "" + oaid);
            int id = PrefsAccessor.getInstance(App.app).getInt("conv_time", 0);
            LogUtil.e("isXiaoMinShangBao", "" + id);
            // The report is skipped when no oaid has been stored.
            if (oaid != null && oaid != "") {
                // Arguments are the form content type, the oaid, the stored conv_time and the
                // "APP_REGISTER" event name.
                ApiNewMethods.instance.reportedByMillet("application/x-www-form-urlencoded",oaid + "",id,
                        "APP_REGISTER", new BaseNewObserver<XiaoMiShangBaoBen>(mDisposables) {
                    @Override
                    public void doOnNext(XiaoMiShangBaoBen xiaoMiShangBaoBen) {
                    }
                    @Override
                    public void doOnError(Throwable e) {

                    }
                });
            }
        }
    }


    /**
     * Declares reflective checked exceptions, which is why every caller calls it inside a try
     * block that catches Exception. Besides the flags passed in, it checks Rom.isVivo() again
     * itself.
     */
    public void reportedViVo(Boolean isNew, Boolean isVivo) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        if ( isNew && isVivo && Rom.isVivo() ) {
            // Looks up ANDROID_ID and stores it in the field before reporting. The report is sent
            // only when the value is non-null and has length above zero.
            android_id = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            String android_id1 = android_id;
            if (android_id1 != null && android_id1 != "") {
                if (android_id1.length() > 0) {
                    ApiNewMethods.instance.reportedViVo("application/x-www-form-urlencoded",
                            android_id, "REGISTER", new BaseNewObserver<ViVoBean>(mDisposables) {
                        @Override
                        public void doOnNext(ViVoBean viVoBean) {

                        }
                        @Override
                        public void doOnError(Throwable e) {

                        }
                    });

                }
            }
        }
    }
    /**
     * Unlike the other reporters, this one checks only the ROM, so callers do the new-user check.
     * Every caller passes "2" as data_type.
     */
    public void reportedOppo(String data_type) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        if ( Rom.isOppo() ) {
            // The device ids arrive asynchronously in OnIdsAvalid. The report is sent from that
            // callback, after this method has already returned.
            new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String oaid, String vaid, String aaid) {
                    Log.d("LoginActivity", "OAID: " + oaid +"-->VAID: "+vaid+"-->AAID: "+aaid);
                    // Reports only when the callback's oaid is non-null and non-empty; vaid and
                    // aaid are only logged.
                    if (oaid != null && oaid != "") {
                        if (oaid.length() > 0) {
                            ApiNewMethods.instance.getOppoData(oaid, data_type, new BaseNewObserver<OppoBean>(mDisposables) {
                                @Override
                                public void doOnNext(OppoBean oppoBean) {

                                }
                                @Override
                                public void doOnError(Throwable e) {

                                }
                            });
                        }
                    }
                }
            }).getDeviceIds(LoginActivity.this);
        }
    }




    public interface OnclickCallBack{
        void onItemClick(int getposition);//点击进去的点击监听器
    }
    /**
     * A static field, so a listener assigned to it stays reachable through the class, beyond the
     * life of any one activity instance.
     */
    public static OnclickCallBack mCallBack;


}
