/*
 * Binds a phone number to an account that logged in through a third party, either with an SMS code
 * or with a token from the one-key login SDK. initView reads the launch extras, binds the views
 * and listeners, and asks the SDK for phone info. The user then either types a number and requests
 * a code, which starts a 60-second countdown and shows the code panel and submits on the fourth
 * digit, or opens the SDK auth page, whose token is submitted instead. Both paths end in
 * requestNetThridBindPhone, whose reply either saves the login or fills and shows one reused popup
 * that offers a merge, a change of number, customer service or a later bind. The flags isFinish
 * and isMain, read once at start, decide on each exit path whether the screen finishes with result
 * code 2 or opens MainActivity, and which EventBus tag is posted.
 */
package com.daltarel;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.google.gson.Gson;
import com.daltarel.activity.eventbus.MyMessageEvent;
import com.daltarel.bean.NoDataBeanNew;
import com.daltarel.bean.SanYanDateBean;
import com.daltarel.bean.ThridBindPhoneNewBean;
import com.daltarel.common.base.BaseActivity;
import com.daltarel.common.bean.LoginInfoSaveBean;
import com.daltarel.common.newNetWork.BaseNewObserver;
import com.daltarel.common.utils.ConfigUtils;
import com.daltarel.common.utils.HmacSHA1;
import com.daltarel.common.utils.KeyboardUtils;
import com.daltarel.common.utils.PopuWindowUtils;
import com.daltarel.common.utils.RandomUtils;
import com.daltarel.common.utils.SpUtil;
import com.daltarel.common.utils.ToastUtil;
import com.daltarel.net.HttpService;
import com.daltarel.net.MyFactory;
import com.daltarel.netApi.ApiNewMethods;

import java.io.Serializable;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for the buttons wired in initEventMethod and for the confirm button
 * of the hint popup.
 */
public class ThridBindActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvDaojishi;
    private EditText mEtCode;
    private EditText mEtPhone;
    private TextView mTvGetCode;
    private RelativeLayout mRlView2;
    private ImageView mIvReturnView2;
    private ImageView mIvDelNum;
    private TextView mTvHint;
    private TextView mSdag;
    private LinearLayout mRlTiaoKuan;
    private TextView mTvXiugai;
    private ImageView mIvReturn;
    private TextView mTvXieyi;
    private TextView mTvYinsi;
    private TextView mTvYijian;
    private PopuWindowUtils mInstanceHint;
    private View mPopuHintView;
    private TextView mTvContentPopu;
    private TextView mTvCancelPopu;
    private TextView mTvOkPopu;
    private TextView mTvTitlePopu;
    /**
     * Read from the launch intent. When isFinish is false, it selects EventBus tag 6 (true) or tag
     * 8 (false) on every exit path.
     */
    private boolean isMain;
    /**
     * Login data passed in as the serializable "bean" extra. Its access token and auth key sign
     * every request, and it is persisted as "userInfo" once a bind or merge succeeds. The request
     * methods dereference it, so the launcher must supply it.
     */
    private LoginInfoSaveBean mBean;
    private TextView mTvNext;
    /**
     * Set from the last bind reply that was not already bound. The popup's confirm and cancel
     * buttons branch on it, so it must match the reply that filled the popup now showing.
     */
    private boolean mIsMerge;
    /**
     * When true, success, back and skip only post tag 8, set result code 2 and finish, instead of
     * opening MainActivity.
     */
    private boolean isFinish;
    /**
     * Chooses the header layout in assignViews and decides whether a success toast is shown after
     * binding or merging.
     */
    private boolean mIsBind;
    private ImageView img_xieyi;
    private ImageView img_hint_xieyi;
    private RelativeLayout mRlHead;
    private ImageView mIvReturn2;
    /**
     * True while the resend countdown runs. The phone watcher then leaves the get-code button
     * alone, so typing cannot re-enable it mid-countdown.
     */
    private boolean isDaoJiShi = false;
    /**
     * Filled from the merge user info of each bind reply, and passed to the customer service route
     * from the popup.
     */
    private String mVipName = "普通用户";
    private ImageView mIvsdag;
    private ImageView mSdagg;
    /**
     * Toggled by the agreement checkbox. The first code request from tv_get_code requires it.
     */
    private boolean isAgree = false;
    private TextView mTvDasfas;
    /**
     * Overlay shown while the SDK auth page opens. It is hidden by either SDK callback and by
     * back.
     */
    private RelativeLayout loading_view;
    private int MY_READ_PHONE_STATE = 0;
    /**
     * Set when an SDK login attempt ends with any code other than 1011.
     */
    private long startTime;
    private boolean downLimit;
    public static final HttpService sSharedApi = MyFactory.getSharedSingleton();

    @Override
    public int getLayoutId() {
        return R.layout.activity_thrid_bind;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {

        // Extras are read before assignViews because assignViews uses mIsBind to pick which header
        // is shown.
        Intent ittt=getIntent();
        isFinish = ittt.getBooleanExtra("isFinish", false);
        Log.e("tian", "isfinish" + isFinish);
        isMain = ittt.getBooleanExtra("isMain", false);
        downLimit = ittt.getBooleanExtra("downLimit", false);
        mIsBind = ittt.getBooleanExtra("isBind", false);
        // If the extra is missing, mBean stays null. If it is the wrong type, the cast throws, the
        // exception is caught and logged, and mBean also stays null.
        try {
            Serializable bean = ittt.getSerializableExtra("bean");
            if (bean != null) {
                mBean = (LoginInfoSaveBean) bean;
                Log.e("tian", "绑定信息:" + mBean.getUsername());

            }
        } catch (Exception e) {
            Log.e("tian", "bind传递erro:" + e.getMessage());
        }
        // Views must be bound before the listeners are attached and before the code watcher below
        // reads mEtCode.
        assignViews();
        initEventMethod();
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("tian", "验证码监听");
                // 输入满 4 位验证码后自动提交绑定
                if (mEtCode.getText().toString().trim().length() == 4) {
                    Log.e("tian", "登录触发");
                    KeyboardUtils.closeKeyboard(ThridBindActivity.this);
                    requestNetThridBindPhone(true, "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Asks the SDK for phone info at startup. The callback body is empty, so the outcome
        // changes nothing on this screen.
        initShanSOng(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Shows the loading overlay, then after one second applies the dialog UI config, built twice
     * and passed as both arguments, and opens the auth page. The overlay is hidden again by
     * whichever SDK callback arrives.
     */
    private void authShanYanMethod() {
        loading_view.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getDialogUiConfig2(ThridBindActivity.this.getApplicationContext()), ConfigUtils.getDialogUiConfig2(ThridBindActivity.this.getApplicationContext()));
                openLoginActivity();
            }
        }, 1000);
    }

    /**
     * 拉起一键登录授权页
     */
    private void openLoginActivity() {
        // Registers two listeners: the first reports whether the auth page opened, and the second
        // reports what the user did on it. Both hide loading_view, with a guard against a null
        // view.
        OneKeyLoginManager.getInstance().openLoginAuth(false, new OpenLoginAuthListener() {
            /**
             * 授权页拉起的回调，1000 为成功
             */
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                if (loading_view != null) {
                    loading_view.setVisibility(View.GONE);
                }
                if (1000 == code) {
                    Log.e("VVV", "拉起授权页成功：" + " _code==" + code + "   _result==" + result);
                } else {
                    Log.e("VVV", "拉起授权页失败：" + " _code==" + code + "   _result==" + result);
                    // Any open code other than 1000 falls back to manual entry through the SMS
                    // code path. Nothing is retried.
                    ToastUtil.showTextToast(getApplicationContext(), "未识别出您的手机号，请输入手机号验证码完成绑定。");
                }
            }
        }, new OneKeyLoginListener() {
            /**
             * 点击登录的回调
             * 1011 为点击授权页返回
             * 1000 为获取token成功
             * 其余code为失败
             */
            @Override
            public void getOneKeyLoginStatus(int code, String result) {
                if (loading_view != null) {
                    loading_view.setVisibility(View.GONE);
                }
                if (1011 == code) {
                    Log.e("VVV", "用户点击授权页返回：" + " _code==" + code + "   _result==" + result);
                    // Returning here skips the startTime update and the finishAuthActivity call
                    // below.
                    return;
                } else if (1000 == code) {
                    Log.e("VVV", "用户点击登录获取token成功：" + " _code==" + code);
                    // result is JSON from the SDK. Only its token is used, and it is sent with
                    // bindType shanyan and an empty phone and code.
                    SanYanDateBean bean = (new Gson().fromJson(result, SanYanDateBean.class));
                    requestNetThridBindPhone(false, bean.getToken());

                } else {
                    Log.e("VVV", "用户点击登录获取token失败：" + " _code==" + code + "   _result==" + result);

                }
                // Reached for both success and failure codes, so the auth page is closed in both
                // cases.
                startTime = System.currentTimeMillis();
                OneKeyLoginManager.getInstance().finishAuthActivity();

            }
        });

    }

    private void initShanSOng(String permission) {
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @Override
            public void getPhoneInfoStatus(int code, String result) {
            }
        });

    }

    /**
     * 第三方登录绑定手机号
     * bindType: verifyCode 手机验证码绑定，shanyan 闪验绑定
     */
    private void requestNetThridBindPhone(boolean isVerifyCode, String shanyan) {
        // Builds the signed common parameters, adds either the typed phone and code or the SDK
        // token, and posts them to the bind endpoint. The reply sets mVipName and mIsMerge, which
        // the popup buttons read later.
        HashMap hashMap = new HashMap();
        //资源路径
        String strVoucher = "POST/v4/user/bind/phone";
        // The nonce is fresh for each call. The timestamp is whole seconds, so 12345678 ms becomes
        // 12345.
        String randomInt = RandomUtils.getSuiji();
        long currenttime = System.currentTimeMillis() / 1000;
        // The signed text is the method and path followed by accessToken, nonce and timestamp in
        // this fixed order, e.g. "POST/v4/user/bind/phone?accessToken=A&nonce=N&timestamp=12345".
        // It is HMAC-SHA1 keyed with auth_key. The same randomInt and currenttime must go into the
        // params below, or the signature will not match them.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(strVoucher).append("?accessToken=");
        stringBuffer.append(mBean.getAccess_token()).append("&nonce=");
        stringBuffer.append(randomInt).append("&timestamp=");
        stringBuffer.append(currenttime);
        String signature = HmacSHA1.hmacSha1(mBean.getAuth_key(), stringBuffer.toString());
        //params
        hashMap.put("authKey", mBean.getAuth_key());
        hashMap.put("nonce", randomInt);
        hashMap.put("timestamp", currenttime + "");
        hashMap.put("sign", signature);
        hashMap.put("platform", "pic");
        hashMap.put("appVersion", App.app.getAppVersionName());
        // deviceKey is sent as an empty string when the bean has none, so the key is never absent
        // from the map.
        hashMap.put("deviceKey", TextUtils.isEmpty(mBean.getDeviceKey()) ? "" : mBean.getDeviceKey());
        // All four of bindType, token, telNum and telCode are always present. The fields that do
        // not belong to the chosen type are sent empty.
        if (isVerifyCode) {
            hashMap.put("bindType", "verifyCode");
            hashMap.put("token", "");
            hashMap.put("telNum", "" + mEtPhone.getText().toString().trim());
            hashMap.put("telCode", "" + mEtCode.getText().toString().trim());
        } else {
            hashMap.put("bindType", "shanyan");
            hashMap.put("token", shanyan);
            hashMap.put("telNum", "");
            hashMap.put("telCode", "");
        }

        ApiNewMethods.instance.requestNetBindPhone(hashMap, new BaseNewObserver<ThridBindPhoneNewBean>(mDisposables) {
            @Override
            public void doOnNext(ThridBindPhoneNewBean bindBeanNew) {
                try {
                    // getMergeUserInfo() is read before the isBind branch. If it returned null,
                    // the exception would be caught below and only logged, with no popup and no
                    // navigation.
                    boolean isBind = bindBeanNew.isIsBind();
                    if (!TextUtils.isEmpty(bindBeanNew.getMergeUserInfo().getVipName())) {
                        mVipName = bindBeanNew.getMergeUserInfo().getVipName();
                    } else {
                        mVipName = "普通用户";
                    }
                    // Bound: persist the login, then leave by the same exit paths as back and
                    // skip.
                    if (isBind) {
                        try {
                            if (mBean != null) {
                                SpUtil.putBoolean(ThridBindActivity.this.getApplication(), "IsLogin", mBean.isIs_login());
                                //保存用户信息
                                SpUtil.putObject(ThridBindActivity.this.getApplication(), "userInfo", mBean);
                            }
                            if (isFinish) {
                                MyMessageEvent myMessageEvent = new MyMessageEvent();
                                myMessageEvent.setTag(8);
                                EventBus.getDefault().post(myMessageEvent);
                                Log.e("tian", "发送双诞");
                                // Result code 2 with an empty intent goes back to the caller. The
                                // toast after finish() uses the application context rather than
                                // this activity.
                                setResult(2, new Intent());
                                finish();
                                if (mIsBind) {
                                    ToastUtil.showTextToast(getApplicationContext(), "绑定成功");
                                }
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
                                KeyboardUtils.closeKeyboard(ThridBindActivity.this);
                                // MainActivity is started without finishing this screen.
                                ThridBindActivity.this.startActivity(new Intent(ThridBindActivity.this, MainActivity.class));
                                if (mIsBind) {
                                    ToastUtil.showTextToast(getApplicationContext(), "手机号绑定成功\n您可在设置中查看");
                                }
                            }
                        } catch (Exception e) {
                            Log.e("tian", "合并账号erro:" + e.getMessage());
                        }
                    } else {
                        // Not bound: isMerge tells whether the two accounts can be merged. It is
                        // stored so the popup buttons know which action to take.
                        mIsMerge = bindBeanNew.isIsMerge();
                        if (mIsMerge) {
                            mTvTitlePopu.setText("手机号码已注册");
                            mTvContentPopu.setText("您提交的手机号已注册，您可以：合并账户\n1）账户内作品合并\n2）账户会员权益合并");
                            mTvCancelPopu.setText("更换号码");
                            mTvOkPopu.setText("确认合并");
                            // The popup is reused. If it exists and is hidden, it is shown again
                            // with showAtLocation; if it does not exist, it is created through
                            // PopuWindowUtils. If it is already showing, only its texts change.
                            if (mInstanceHint != null && mInstanceHint.getPopuWindow() != null) {
                                if (!mInstanceHint.getPopuWindow().isShowing()) {
                                    mInstanceHint.showAtLocation(ThridBindActivity.this, mPopuHintView, findViewById(R.id.rl_thrid_bind_layout), Gravity.CENTER_VERTICAL, -2, -2);

                                }
                            } else {
                                mInstanceHint = PopuWindowUtils.getInstance(ThridBindActivity.this);
                                mInstanceHint.showPopuWindow(ThridBindActivity.this, mPopuHintView, findViewById(R.id.rl_thrid_bind_layout), Gravity.CENTER_VERTICAL, -2, -2);
                            }
                        } else {
                            // Not mergeable: a team user gets the customer-service and
                            // change-number pair, and any other member conflict gets the
                            // later-bind and change-number pair. The cancel listener in
                            // assignViews compares its label against "下次绑定" set here, so the two
                            // strings must stay identical.
                            if (bindBeanNew.getMergeUserInfo().isTeamUser()) {
                                mTvTitlePopu.setText("温馨提示");
                                mTvContentPopu.setText("您验证提交的手机号是企业会员，无法与您当前账号合并，您可以联系客服或者更换号码。");
                                mTvCancelPopu.setText("联系客服");
                                mTvOkPopu.setText("更换号码");
                            } else {
                                mTvTitlePopu.setText("绑定手机号已是会员");
                                mTvContentPopu.setText("您提交的手机号已是会员，与您当前账号会员冲突。您可以联系客服辅助合并或更换号码。");
                                mTvCancelPopu.setText("下次绑定");
                                mTvOkPopu.setText("更换号码");
                            }
                            if (mInstanceHint != null && mInstanceHint.getPopuWindow() != null) {
                                if (!mInstanceHint.getPopuWindow().isShowing()) {
                                    mInstanceHint.showAtLocation(ThridBindActivity.this, mPopuHintView, findViewById(R.id.rl_thrid_bind_layout), Gravity.CENTER_VERTICAL, -2, -2);

                                }
                            } else {
                                mInstanceHint = PopuWindowUtils.getInstance(ThridBindActivity.this);
                                mInstanceHint.showPopuWindow(ThridBindActivity.this, mPopuHintView, findViewById(R.id.rl_thrid_bind_layout), Gravity.CENTER_VERTICAL, -2, -2);
                            }
                        }
                    }
                    Log.e("tian", "第三方登录绑定" + bindBeanNew.toString());

                } catch (Exception e) {
                    Log.e("tian", "第三方登录手机号绑定erro:" + e.getMessage());
                }
            }

            @Override
            public void doOnError(Throwable e) {
                Log.e("tian", "第三方登录手机号绑定erro:" + e.getMessage());
                if (!TextUtils.isEmpty(e.getMessage()))
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 弹框合并账户
     */
    private void requsetNetHeBindInfo() {
        // Sent when the user confirms the merge popup. It carries only the signed common
        // parameters, signed the same way as the bind request but over the merge path.
        HashMap hashMap = new HashMap();
        //资源路径
        String strVoucher = "POST/v4/user/merge";
        String randomInt = RandomUtils.getSuiji();
        long currenttime = System.currentTimeMillis() / 1000;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(strVoucher).append("?accessToken=");
        stringBuffer.append(mBean.getAccess_token()).append("&nonce=");
        stringBuffer.append(randomInt).append("&timestamp=");
        stringBuffer.append(currenttime);
        String signature = HmacSHA1.hmacSha1(mBean.getAuth_key(), stringBuffer.toString());
        //params
        hashMap.put("authKey", mBean.getAuth_key());
        hashMap.put("nonce", randomInt);
        hashMap.put("timestamp", currenttime + "");
        hashMap.put("sign", signature);
        hashMap.put("platform", "pic");
        hashMap.put("appVersion", App.app.getAppVersionName());
        hashMap.put("deviceKey", TextUtils.isEmpty(mBean.getDeviceKey()) ? "" : mBean.getDeviceKey());
        ApiNewMethods.instance.requestNetHeBingInfo(hashMap, new BaseNewObserver<NoDataBeanNew>(mDisposables) {
            @Override
            public void doOnNext(NoDataBeanNew noDataBeanNew) {
                // Success handling matches the bound branch of the bind reply: persist mBean, then
                // finish with result code 2 or open MainActivity.
                try {
                    if (mBean != null) {
                        SpUtil.putBoolean(ThridBindActivity.this.getApplication(), "IsLogin", mBean.isIs_login());
                        SpUtil.putObject(ThridBindActivity.this.getApplication(), "userInfo", mBean);
                    }
                    if (isFinish) {
                        MyMessageEvent myMessageEvent = new MyMessageEvent();
                        myMessageEvent.setTag(8);
                        EventBus.getDefault().post(myMessageEvent);
                        Log.e("tian", "发送双诞");
                        setResult(2, new Intent());
                        finish();
                        if (mIsBind) {
                            ToastUtil.showTextToast(getApplicationContext(), "绑定成功");
                        }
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
                        KeyboardUtils.closeKeyboard(ThridBindActivity.this);
                        Intent intent = new Intent(ThridBindActivity.this, MainActivity.class);
                        ThridBindActivity.this.startActivity(intent);
                        if (mIsBind) {
                            ToastUtil.showTextToast(getApplicationContext(), "手机号绑定成功\n您可在设置中查看");
                        }
                    }
                } catch (Exception e) {
                    Log.e("tian", "合并账号erro:" + e.getMessage());
                }
            }

            @Override
            public void doOnError(Throwable e) {
                Log.e("tian", "合并账号onError" + e.getMessage());
                if (!TextUtils.isEmpty(e.getMessage()))
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back unwinds one layer at a time. It first closes the loading overlay, then the code
        // panel, clearing the code so the panel reopens empty, and only then leaves the screen.
        if (loading_view.getVisibility() == View.VISIBLE) {
            loading_view.setVisibility(View.GONE);
        } else if (mRlView2.getVisibility() == View.VISIBLE) {
            mEtCode.setText("");
            mRlView2.setVisibility(View.GONE);
        } else {
            if (isFinish) {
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
                KeyboardUtils.closeKeyboard(this);
                ThridBindActivity.this.startActivity(new Intent(ThridBindActivity.this, MainActivity.class));
            }
            // Reports event code 3278 through BuryUtils on leaving. It is not sent when back only
            // closed the overlay or the panel.
            BuryUtils.getInstance(this).setBury("3278");
        }
    }

    /**
     * Created with the activity on the main thread, so the countdown updates views safely. task is
     * posted once per code sent.
     */
    private Handler mHandler = new Handler();
    /**
     * Seconds left on the countdown. It is reset to 60 when the countdown ends.
     */
    private int time = 60;
    // 验证码重发倒计时，每秒执行一次
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            // Each tick reschedules itself before the end check, so removeCallbacks at the end
            // cancels the tick just posted. Trace: the first run after a send shows 59, and the
            // 61st run, about 60 seconds later, brings time to -1 and restores the buttons.
            time--;
            isDaoJiShi = true;
            mTvGetCode.setText("(" + time + "s)后重新获取");
            mTvDaojishi.setText(time + "秒后重新获取");
            mTvDaojishi.setTextColor(Color.parseColor("#9E9E9E"));
            mHandler.postDelayed(this, 1000);
            if (time == -1) {
                isDaoJiShi = false;
                time = 60;
                mHandler.removeCallbacks(task);
                mTvDaojishi.setEnabled(true);
                mTvDaojishi.setText("点击重新发送验证码");
                mTvDaojishi.setTextColor(Color.parseColor("#FF4555"));
                // After the countdown, get-code is re-enabled only if a phone number is still
                // typed, following the same rule as the phone watcher.
                if (!TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
                    mTvGetCode.setBackgroundResource(R.drawable.shape_login_fense_login_ok);
                    mTvGetCode.setEnabled(true);
                } else {
                    mTvGetCode.setBackgroundResource(R.drawable.shape_login_fense_login);
                    mTvGetCode.setEnabled(false);
                }
                mTvGetCode.setText("获取验证码");
            }
        }
    };

    /**
     * 发送绑定手机号验证码
     */
    private void requestNetThridSendCode() {
        // Requests an SMS code for the typed number, signed like the other requests. The phone is
        // passed as a separate argument, not in the map.
        HashMap hashMap = new HashMap();
        //资源路径
        String strVoucher = "POST/v4/login/bindPhoneCode";
        String randomInt = RandomUtils.getSuiji();
        long currenttime = System.currentTimeMillis() / 1000;
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(strVoucher).append("?accessToken=");
        stringBuffer.append(mBean.getAccess_token()).append("&nonce=");
        stringBuffer.append(randomInt).append("&timestamp=");
        stringBuffer.append(currenttime);
        String signature = HmacSHA1.hmacSha1(mBean.getAuth_key(), stringBuffer.toString());
        //params
        hashMap.put("authKey", mBean.getAuth_key());
        hashMap.put("nonce", randomInt);
        hashMap.put("timestamp", currenttime + "");
        hashMap.put("sign", signature);
        hashMap.put("platform", "pic");
        hashMap.put("appVersion", App.app.getAppVersionName());
        hashMap.put("deviceKey", TextUtils.isEmpty(mBean.getDeviceKey()) ? "" : mBean.getDeviceKey());
        ApiNewMethods.instance.requestNetSendBindCode(hashMap, mEtPhone.getText().toString().trim(), new BaseNewObserver<NoDataBeanNew>(mDisposables) {
            @Override
            public void doOnNext(NoDataBeanNew ndbn) {
                try {
                    // Both send buttons are disabled until the countdown ends, so a second
                    // countdown cannot be posted while one runs.
                    mTvGetCode.setBackgroundResource(R.drawable.shape_login_fense_login);
                    mTvGetCode.setEnabled(false);
                    mTvDaojishi.setEnabled(false);
                    KeyboardUtils.closeKeyboard(ThridBindActivity.this);
                    Log.e("tian", "第三方登录发送验证码" + ndbn.toString());
                    String phone = mEtPhone.getText().toString().trim();
                    // Both send buttons require 11 characters, so both substring calls stay in
                    // range. Any failure here is caught and logged.
                    String mob = phone.substring(0, 3) + "****" + phone.substring(8);
                    mTvHint.setText("已发送验证码至 +86 " + mob);
                    mRlView2.setVisibility(View.VISIBLE);
                    // Uses post rather than postDelayed, so the first tick runs at once and shows
                    // 59.
                    mHandler.post(task);

                } catch (Exception e) {
                    Log.e("tian", "发送验证码erro:" + e.getMessage());
                }
            }

            @Override
            public void doOnError(Throwable e) {
                Log.e("tian", "获取验证码onError" + e.getMessage());
                if (!TextUtils.isEmpty(e.getMessage()))
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_xieyi_bt:
                // Flips the agreement flag and swaps the checkbox image to match.
                isAgree = !isAgree;
                if (isAgree) {
                    img_xieyi.setImageResource(R.mipmap.se_xieyi);
                } else {
                    img_xieyi.setImageResource(R.mipmap.un_se_xieyi);
                }
                break;
            case R.id.iv_del_num:
                mEtPhone.setText("");
                break;
            case R.id.tv_bind_yijian:
                //本机号码登录
                OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getDialogUiConfig2(ThridBindActivity.this.getApplicationContext()), ConfigUtils.getDialogUiConfig2(ThridBindActivity.this.getApplicationContext()));
                openLoginActivity();
                break;
            case R.id.iv_return2:
                finish();
                break;
            // Both the code panel's return button and tv_xiugai hide the panel and clear the code,
            // so the user can edit the number.
            case R.id.iv_return_code:
                mRlView2.setVisibility(View.GONE);
                mEtCode.setText("");
                break;
            case R.id.tv_xiugai:
                mRlView2.setVisibility(View.GONE);
                mEtCode.setText("");
                break;
            // Confirm button of the hint popup. If mIsMerge is set from the latest bind reply, it
            // merges the accounts; otherwise it hides the code panel so another number can be
            // entered.
            case R.id.tv_ok:
                if (mInstanceHint != null) {
                    mInstanceHint.dismiss();
                }
                if (mIsMerge) {
                    requsetNetHeBindInfo();
                } else {
                    mRlView2.setVisibility(View.GONE);
                    mEtCode.setText("");
                }
                break;
            case R.id.tv_get_code:
                // Exactly 11 characters after trimming is the only check on the number. The
                // watcher enables this button for any non-empty text.
                if (mEtPhone.getText().toString().trim().length() == 11) {
                    if (isAgree) {
                        Log.e("tian", "success点击");
                        mEtCode.setText("");
                        requestNetThridSendCode();
                    } else {
                        // 未勾选协议时提示用户勾选
                        KeyboardUtils.closeKeyboard(this);
                        // The visibility check stops repeated taps from restarting the animation.
                        // The hint fades from 0.3 to full alpha while sliding up 25 px over 300
                        // ms, and hides after 2 s.
                        if (img_hint_xieyi.getVisibility() != View.VISIBLE) {
                            img_hint_xieyi.setVisibility(View.VISIBLE);
                            AnimationSet animationSet = new AnimationSet(true);
                            AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
                            TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 25f, 0f);
                            animationSet.addAnimation(alphaAnimation);
                            animationSet.addAnimation(translateAnimation);
                            animationSet.setDuration(300);
                            img_hint_xieyi.startAnimation(animationSet);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (img_hint_xieyi != null) {
                                        img_hint_xieyi.setVisibility(View.GONE);
                                    }
                                }
                            }, 2000);
                        }

                    }

                } else {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_daojishi:
                // Resend from the countdown label checks the length but not isAgree.
                if (mEtPhone.getText().toString().trim().length() == 11) {
                    Log.e("tian", "success点击");
                    mEtCode.setText("");
                    requestNetThridSendCode();
                } else {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_next:
                // Skips binding and leaves by the same paths as back, without saving mBean as the
                // login.
                if (isFinish) {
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
                    KeyboardUtils.closeKeyboard(this);
                    startActivity(new Intent(this, MainActivity.class));
                }
                // Reports event code 3279 when the user skips.
                BuryUtils.getInstance(this).setBury("3279");
                break;
            case R.id.tv_xieyi:
                // The agreement and privacy pages open in the shared H5 route with a url and a
                // title.
                ARouter.getInstance().build("/view/H5Activity").withString("url", "https://app-site.example/page/23").withString("title","用户协议").navigation();

                break;
            case R.id.tv_yinsi:
                ARouter.getInstance().build("/view/H5Activity").withString("url", "https://app-site.example/page/24").withString("title","隐私政策").navigation();

                break;
        }
    }

    /**
     * mRlView2 gets this listener but has no case in onClick, so taps on the panel do nothing.
     */
    private void initEventMethod() {
        mTvYijian.setOnClickListener(this);
        mIvReturnView2.setOnClickListener(this);
        mIvReturn.setOnClickListener(this);
        mIvReturn2.setOnClickListener(this);
        mRlView2.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mIvDelNum.setOnClickListener(this);
        mTvXiugai.setOnClickListener(this);
        mTvXieyi.setOnClickListener(this);
        mTvYinsi.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        mTvDaojishi.setOnClickListener(this);
        img_xieyi.setOnClickListener(this);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While the countdown runs, task owns the button state. Otherwise, non-empty text
                // enables get-code and shows the clear icon.
                if (!isDaoJiShi) {
                    if (mEtPhone.getText().toString().trim().length() > 0) {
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
    }

    private void assignViews() {
        mIvsdag = (ImageView) findViewById(R.id.ivsdag);
        mSdag = (TextView) findViewById(R.id.sdag);
        mSdagg = (ImageView) findViewById(R.id.sdagg);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mIvDelNum = (ImageView) findViewById(R.id.iv_del_num);
        mIvReturnView2 = (ImageView) findViewById(R.id.iv_return_code);
        mIvReturn = (ImageView) findViewById(R.id.iv_return);
        mTvGetCode = (TextView) findViewById(R.id.tv_get_code);
        mTvXieyi = (TextView) findViewById(R.id.tv_xieyi);
        mTvYinsi = (TextView) findViewById(R.id.tv_yinsi);
        mRlView2 = (RelativeLayout) findViewById(R.id.rl_view2);
        mTvDasfas = (TextView) findViewById(R.id.tv_dasfas);
        mTvHint = (TextView) findViewById(R.id.tv_hint);
        mTvYijian = (TextView) findViewById(R.id.tv_bind_yijian);
        mTvXiugai = (TextView) findViewById(R.id.tv_xiugai);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mTvDaojishi = (TextView) findViewById(R.id.tv_daojishi);
        img_xieyi = (ImageView) findViewById(R.id.img_xieyi_bt);
        img_hint_xieyi = (ImageView) findViewById(R.id.img_hint_xieyi);

        mRlTiaoKuan = (LinearLayout) findViewById(R.id.rl_tiaokuan);
        mRlHead = (RelativeLayout) findViewById(R.id.rl_head);
        mIvReturn2 = (ImageView) findViewById(R.id.iv_return2);
        loading_view = (RelativeLayout) findViewById(R.id.shanyan_dmeo_my_dialog_layout);
        // setLetterSpacing exists from API 21 on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mEtCode.setLetterSpacing(2.5f);
        }
        // Both branches show the terms row. mIsBind only swaps the standalone return icon for the
        // header bar.
        if (mIsBind) {
            mRlTiaoKuan.setVisibility(View.VISIBLE);
            mIvReturn.setVisibility(View.GONE);
            mRlHead.setVisibility(View.VISIBLE);
        } else {
            mRlTiaoKuan.setVisibility(View.VISIBLE);
            mIvReturn.setVisibility(View.VISIBLE);
            mRlHead.setVisibility(View.GONE);
        }
        // The popup view is inflated once and reused. Each bind reply rewrites its title, content
        // and button texts before it is shown.
        mPopuHintView = LayoutInflater.from(this).inflate(R.layout.popu_gen_hint_layout, null);
        mPopuHintView.findViewById(R.id.rl_cancel);
        mTvTitlePopu = mPopuHintView.findViewById(R.id.tv_title);
        mTvContentPopu = mPopuHintView.findViewById(R.id.tv_content);
        mTvCancelPopu = mPopuHintView.findViewById(R.id.tv_cancel);
        mTvOkPopu = mPopuHintView.findViewById(R.id.tv_ok);
        // Cancel: when mergeable it means change number. Otherwise its label decides between
        // saving the login and opening MainActivity with tag 6, or opening the customer service
        // route with mVipName and mBean.
        mTvCancelPopu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInstanceHint != null) {
                    mInstanceHint.dismiss();
                }
                if (mIsMerge) {
                    mRlView2.setVisibility(View.GONE);
                    mEtCode.setText("");
                } else {
                    if (mTvCancelPopu.getText().toString().equals("下次绑定")) {
                        if (mBean != null) {
                            SpUtil.putBoolean(ThridBindActivity.this.getApplication(), "IsLogin", mBean.isIs_login());
                            //保存用户信息
                            SpUtil.putObject(ThridBindActivity.this.getApplication(), "userInfo", mBean);
                        }
                        MyMessageEvent myMessageEvent = new MyMessageEvent();
                        myMessageEvent.setTag(6);
                        EventBus.getDefault().post(myMessageEvent);
                        KeyboardUtils.closeKeyboard(ThridBindActivity.this);
                        startActivity(new Intent(ThridBindActivity.this, MainActivity.class));

                    } else {
                        ARouter.getInstance().build("/view/mine/chatActivity")
                                .withString("vipTypeName", mVipName).withSerializable("bean", mBean).navigation();
                    }
                    // The event is reported only when the accounts were not mergeable.
                    BuryUtils.getInstance(ThridBindActivity.this).setBury("1541");
                }
            }
        });
        // Confirm is routed to the tv_ok case of onClick.
        mTvOkPopu.setOnClickListener(this);
    }

}
