/*
 * Runs the splash screen: it shows a full-screen image, gets privacy-agreement consent, and then
 * sends the user to MainActivity, TouristMainActivity or IndustryOccupationActivity. initData
 * calls dealPrivacyAgreement. On first run this shows the consent dialog after one second;
 * otherwise doPrivateInfo asks the server whether a newer privacy text must be shown. Every
 * accepting path ends in requestNetGoMainMethod, either directly or after the INTERNET permission
 * request with code 10. That method chooses between a visitor login and a delayed jump to
 * MainActivity, using the first-launch flag and the stored login state. Network callbacks set the
 * fields isFirstAgree and industryAndProfessionShow, and delayed runnables read them, so their
 * values depend on whether replies arrive before the 1000 or 1200 ms timers fire.
 */
package com.daltarel.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.azhon.appupdate.utils.LogUtil;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.google.gson.Gson;
import com.daltarel.App;
import com.daltarel.BuryUtils;
import com.daltarel.MainActivity;
import com.daltarel.OaID.MiitHelper;
import com.daltarel.OaID.Rom;
import com.daltarel.R;
import com.daltarel.bean.GetUserInfoBeanNew;
import com.daltarel.bean.OppoBean;
import com.daltarel.bean.SearchHintBean;
import com.daltarel.bean.SurveyEntryBean;
import com.daltarel.bean.UserSourceBean;
import com.daltarel.common.base.BaseActivity;
import com.daltarel.common.bean.LoginInfoSaveBean;
import com.daltarel.common.bean.YoukeLoginBeanNew;
import com.daltarel.common.dialog.ShowDialog;
import com.daltarel.common.network.BaseObserver;
import com.daltarel.common.newNetWork.BaseNewObserver;
import com.daltarel.common.newNetWork.bean.PrivateInfoData;
import com.daltarel.common.utils.LogUtils;
import com.daltarel.common.utils.OnclickCallBack;
import com.daltarel.common.utils.OnclickCallBackObject;
import com.daltarel.common.utils.PrefsAccessor;
import com.daltarel.common.utils.RandomUtils;
import com.daltarel.common.utils.ScreenUtils;
import com.daltarel.common.utils.SharePreferenceHelp;
import com.daltarel.common.utils.SpUtil;
import com.daltarel.common.utils.huaweichannel.HuaweiChannelUtils;
import com.daltarel.content.HttpHeadUtils;
import com.daltarel.content.StrContent;
import com.daltarel.netApi.ApiMethods;
import com.daltarel.netApi.ApiNewMethods;
import com.daltarel.visitor.TouristMainActivity;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪屏页面
 */
public class FlashActivity extends BaseActivity {

    /**
     * Set to true only when the user accepts the agreement during this launch;
     * requestNetGoMainMethod reads it so that initUmeng runs only on that first acceptance.
     */
    private boolean isFirstAgree = false;
    private ImageView mIvFlash;
    /**
     * Screen width, despite the name; height holds the screen height. Both are used only for the
     * aspect-ratio choice in initView.
     */
    private int weight;
    private int height;
    /**
     * Written by getMobileIP on its background thread, first as the line buffer while reading the
     * response and then as the parsed "cip" value.
     */
    private String ip;
    //    是否显示行业和职业选择
    boolean industryAndProfessionShow = false;

    /**
     * requestWindowFeature only takes effect before the content view is set, so these window flags
     * rely on getLayoutId being called before the layout is inflated.
     */
    @Override
    public int getLayoutId() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_flash;
    }

    @Override
    public void initView() {

        assignViews();

        // Deep-link query values are stored on App only when present. The same Uri is later
        // forwarded unchanged to MainActivity by jumpMainactivity.
        Uri data = getIntent().getData();
        if (data != null) {
            String btn_name = data.getQueryParameter("btn_name");
            String back_url = data.getQueryParameter("back_url");
            if (btn_name != null) {
                App.setBtnName(btn_name);
            }
            if (back_url != null) {
                App.setBackUrl(back_url);

            }
        }

        height = ScreenUtils.getScreenHeight(this);
        weight = ScreenUtils.getScreenWidth(this);
        // Multiplying by 1.0 forces floating division. Example: 2400x1080 gives 2.22, which is
        // above 2560/1440 = 1.78, so splash_1400 is used; 1920x1080 gives exactly 1.78, which is
        // not greater, so splash_1920 is used.
        double bi = height * 1.0 / weight;
        if (bi > 2560 * 1.0 / 1440) {
            mIvFlash.setBackgroundResource(R.mipmap.splash_1400);
        } else {
            mIvFlash.setBackgroundResource(R.mipmap.splash_1920);
        }


    }

    private void assignViews() {
        mIvFlash = (ImageView) findViewById(R.id.iv_flash);
    }

    /**
     * Code 10 is used by every INTERNET request in this class. If it is granted the flow
     * continues; if it is denied only a toast appears and the splash stays open with no
     * navigation.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestNetGoMainMethod();
            } else {
                Toast.makeText(getApplicationContext(), "请通过权限才可进入", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void initData() {
        // The consent dialog is posted with a one-second delay, so on first run the "xieyi" read
        // below still sees the value from before the dialog.
        dealPrivacyAgreement();
        String is_agree = (String) getSharedPreferences("no_config", MODE_PRIVATE).getString("xieyi", "");
        SharedPreferences oppo = getSharedPreferences("oppo", MODE_PRIVATE);
        boolean aBoolean = oppo.getBoolean("isFirst", true);
        if (aBoolean && !"1".equals(is_agree)) {
            // commit writes isFirst=false synchronously before the report, so the report is
            // attempted at most once per install even if it throws.
            oppo.edit().putBoolean("isFirst", false).commit();
            try {
                reportedOppo("1");
            } catch (Exception e) {
                Log.e("FlashActivity", "reportedOppo:" + e.getMessage());
            }
        }

    }

    /**
     * Does anything only when Rom.isOppo() holds. MiitHelper looks up device ids asynchronously,
     * and the callback sends the oaid together with data_type; the reply is ignored in both the
     * success and error handlers.
     */
    public void reportedOppo(final String data_type) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        if (Rom.isOppo()) {
            MiitHelper helper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String oaid, String vaid, String aaid) {
                    Log.d("LoginActivity", "OAID: " + oaid + "-->VAID: " + vaid + "-->AAID: " + aaid);
                    if (oaid != null && oaid != "" && oaid.length() > 0) {
                        ApiNewMethods.instance.getOppoData(oaid, data_type, new BaseNewObserver<OppoBean>(mDisposables) {
                            @Override
                            public void doOnNext(OppoBean bean) {

                            }

                            @Override
                            public void doOnError(Throwable e) {

                            }
                        });
                    }
                }
            });
            // Starts the id lookup; the results arrive later through OnIdsAvalid.
            helper.getDeviceIds(this);
        }
    }


    /**
     * If "xieyi" is not "1", shows the consent dialog; otherwise it only checks whether the server
     * has a newer privacy version.
     */
    private void dealPrivacyAgreement() {
        String is_agree = (String) getSharedPreferences("no_config", MODE_PRIVATE).getString("xieyi", "");
        if (!"1".equals(is_agree)) {
            try {
                // The one-second delay lets the splash image appear first. The isFinishing check
                // stops the dialog from being attached to an activity that is already closing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            ShowDialog.xieyiDialog(FlashActivity.this, new OnclickCallBackObject() {
                                @Override
                                public void onItemClickObject(Object whitch, AlertDialog mAlertDialog) {
                                    // Acceptance stores "xieyi"="1" and starts doIndustryFun
                                    // asynchronously. Its result is read later by the 1200 ms
                                    // runnable in requetNetYouKeLogin(1), which that path reaches
                                    // because FIRST_LOGIN_NEW is still "1" on first run.
                                    if (whitch.equals("ok")) {
                                        isFirstAgree = true;
                                        getSharedPreferences("no_config", MODE_PRIVATE).edit().putString("xieyi", "1").commit();

                                        doIndustryFun();

                                        // INTERNET is a normal permission granted at install time,
                                        // so the else branch is the usual path.
                                        if (ContextCompat.checkSelfPermission(FlashActivity.this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                                            ActivityCompat.requestPermissions(FlashActivity.this, new String[]{Manifest.permission.INTERNET}, 10);
                                        } else {
                                            if (mAlertDialog != null) {
                                                if (!isFinishing()) {
                                                    mAlertDialog.dismiss();
                                                }
                                            }
                                            requestNetGoMainMethod();
                                        }
                                    } else if (whitch.equals("cancel")) {

                                        // Declining first dismisses the dialog and then shows a
                                        // second prompt. "1" there accepts exactly as "ok" does.
                                        // Any other answer enters visitor mode without storing
                                        // "xieyi", so the consent dialog returns on the next
                                        // launch.
                                        if (mAlertDialog != null) {
                                            if (!isFinishing()) {
                                                mAlertDialog.dismiss();
                                            }
                                        }
                                        ShowDialog.showHintYinsi(FlashActivity.this, new OnclickCallBack() {
                                            @Override
                                            public void onItemClick(Object whitch) {
                                                if (whitch.equals("1")) {
                                                    isFirstAgree = true;
                                                    getSharedPreferences("no_config", MODE_PRIVATE).edit().putString("xieyi", "1").commit();
                                                    doIndustryFun();
                                                    if (ContextCompat.checkSelfPermission(FlashActivity.this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                                                        ActivityCompat.requestPermissions(FlashActivity.this, new String[]{Manifest.permission.INTERNET}, 10);
                                                    } else {
                                                        requestNetGoMainMethod();
                                                    }
                                                } else {
                                                    EntryToristMainActivity();
                                                }

                                            }
                                        });

                                    }
                                }
                            });
                        }
                    }
                }, 1000);
            } catch (Exception e) {
                // If scheduling the dialog throws, consent is skipped and entry continues through
                // the permission check.
                Log.e("tian", "弹窗erro:" + e.getMessage());
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INTERNET}, 10);
                } else {
                    requestNetGoMainMethod();
                }

            }

        } else {
            // Consent was given earlier, so only the server's privacy version is checked before
            // entry.
            doPrivateInfo();
        }
    }

    /**
     * Used only right after first acceptance. A missing stored version defaults to "1" here,
     * unlike doPrivateInfo. The method only updates industryAndProfessionShow and never navigates.
     */
    void doIndustryFun() {
        SharePreferenceHelp sharePreferenceHelp = new SharePreferenceHelp(this);
        String private_version = sharePreferenceHelp.getStringValue("private_version");
        if (TextUtils.isEmpty(private_version)) {
            private_version = "1";
        }

        LogUtils.e("从本地读出的     version：   " + private_version);

        ApiNewMethods.instance.private_info(private_version, new BaseNewObserver<PrivateInfoData>(mDisposables) {
            @Override
            public void doOnNext(PrivateInfoData data) {
                industryAndProfessionShow = data.getIndustryAndProfessionShow();
            }

            @Override
            public void doOnError(Throwable e) {
                LogUtils.e("private_info-->>出现异常----->>>" + e.getMessage());
            }
        });
    }

    /**
     * A missing stored version defaults to "0", so a device that never stored one gets the update
     * dialog for any server version of 1 or more with popup set. Example: stored "2" and server
     * version 3 with popup true shows the dialog; server version 2 continues to entry. An error
     * also continues, so a network failure does not block entry.
     */
    private void doPrivateInfo() {


        SharePreferenceHelp sharePreferenceHelp = new SharePreferenceHelp(this);
        String private_version = sharePreferenceHelp.getStringValue("private_version");
        if (TextUtils.isEmpty(private_version)) {
            private_version = "0";
        }

        LogUtils.e("从本地读出的     version：   " + private_version);
        String finalPrivate_version = private_version;


        ApiNewMethods.instance.private_info(private_version, new BaseNewObserver<PrivateInfoData>(mDisposables) {
            @Override
            public void doOnNext(PrivateInfoData data) {
                LogUtils.e("industryAndProfessionShow-------> " + industryAndProfessionShow);
                // The stored value is written only by getPrivateDialog as an int followed by "",
                // so it parses as a decimal number.
                if (data.getPopup() && Integer.parseInt(finalPrivate_version) < data.getVersion()) {
                    getPrivateDialog(data.getPrivateText(), data.getVersion());
                } else {
                    if (ContextCompat.checkSelfPermission(FlashActivity.this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(FlashActivity.this, new String[]{Manifest.permission.INTERNET}, 10);
                    } else {
                        requestNetGoMainMethod();
                    }
                }
            }

            @Override
            public void doOnError(Throwable e) {
                LogUtils.e("private_info-->>出现异常----->>>" + e.getMessage());
                if (ContextCompat.checkSelfPermission(FlashActivity.this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(FlashActivity.this, new String[]{Manifest.permission.INTERNET}, 10);
                } else {
                    requestNetGoMainMethod();
                }
            }
        });


    }

    /**
     * "ok" stores the accepted version so that the same version is not shown again, and then
     * continues entry. Any other answer opens TouristMainActivity with entry "2" and the version,
     * and finishes the splash without storing the version.
     */
    private void getPrivateDialog(String PrivateText, int version) {

        ShowDialog.xieyiUpdataDialog(this, PrivateText, new OnclickCallBackObject() {
            @Override
            public void onItemClickObject(Object whitch, AlertDialog mAlertDialog) {

                if (whitch.equals("ok")) {
                    SharePreferenceHelp sharePreferenceHelp = new SharePreferenceHelp(FlashActivity.this);
                    sharePreferenceHelp.setStringValue("private_version", version + "");

                    LogUtils.e("欢迎页存进本地-------------------------version:  " + version);

                    if (ContextCompat.checkSelfPermission(FlashActivity.this, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(FlashActivity.this, new String[]{Manifest.permission.INTERNET}, 10);
                    } else {
                        requestNetGoMainMethod();
                    }
                    mAlertDialog.dismiss();
                } else {
                    Intent intent = new Intent(FlashActivity.this, TouristMainActivity.class);
                    intent.putExtra("entry", "2");
                    intent.putExtra("version", version);

                    startActivity(intent);
                    finish();
                    mAlertDialog.dismiss();
                }
            }
        });

    }


    /**
     * 进入游客界面
     */
    private void EntryToristMainActivity() {
        requsetNetSearchHint();
        requetNetYouKeLogin(3);
    }

    /**
     * 网络请求进入
     */
    private void requestNetGoMainMethod() {
        // Picks the route. FIRST_LOGIN_NEW defaults to "1" and both branches set it to "0". A
        // first launch logs in as a visitor with mode 1. A logged-in user goes to MainActivity
        // after one second. A visitor with a stored auth key also goes there after one second. Any
        // other visitor logs in again with mode 2.
        requsetNetSearchHint();

        if (isFirstAgree) {
            Log.e("tian", "第一次点击初始化");
            LogUtils.e("走了--->FlashActivity");
            initUmeng();
        }
        SharedPreferences sharedPreferences = this.getSharedPreferences("no_config", MODE_PRIVATE);
        String is_first = sharedPreferences.getString(StrContent.FIRST_LOGIN_NEW, "1");
        if ("1".equals(is_first)) {
            Log.e("tian", "第一次进入");
            sharedPreferences.edit().putString(StrContent.FIRST_LOGIN_NEW, "0").commit();

            requetNetYouKeLogin(1);

        } else {
            sharedPreferences.edit().putString(StrContent.FIRST_LOGIN_NEW, "0").commit();
            Log.e("tian", "不是第一次进入");
            // getIsOld and requestNetGetUserinfo start at once and run alongside the one-second
            // timer; the jump does not wait for their results.
            if (SpUtil.getLoginStat(FlashActivity.this)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        homeSmoothFun();
                        jumpMainactivity();
                    }
                }, 1000);
                getIsOld();
                requestNetGetUserinfo();
            } else {
                LoginInfoSaveBean info = SpUtil.getUserInfo(FlashActivity.this);
                // A visitor counts as authorised only with a non-empty stored auth key; a null
                // info or a null or empty key forces a new visitor login.
                if (info != null && info.getAuth_key() != null && !TextUtils.isEmpty(info.getAuth_key())) {
                    Log.e("tian", "游客有授权码");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            homeSmoothFun();
                            jumpMainactivity();
                        }
                    }, 1000);
                } else {
                    Log.e("tian", "游客登录");
                    requetNetYouKeLogin(2);

                }
            }
        }
    }

    /**
     * Forwards the launching Uri so MainActivity receives the deep link, and finishes the splash
     * so that Back does not return to it.
     */
    private void jumpMainactivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }

    /**
     * 流畅度判断
     */
    private void homeSmoothFun() {
        // Counts calls up to two. Stored count 0 becomes 1 with issmooth true; 1 becomes 2 with
        // issmooth true; from 2 on, the count stays 2 and issmooth is false.
        int count = SpUtil.getInt(this, "smoothCount", 0);
        if (count < 2) {
            SpUtil.putInt(this, "smoothCount", ++count);
            SpUtil.putBoolean(this, "issmooth", true);
        } else {
            SpUtil.putBoolean(this, "issmooth", false);
        }
    }

    /**
     * 请求网络获取搜索提示
     */
    private void requsetNetSearchHint() {
        // The signature covers method, path, an empty accessToken, nonce and timestamp in seconds.
        // Example: nonce "abc" and timestamp 1000 sign
        // "GET/v4/templ/num?accessToken=&nonce=abc&timestamp=1000". The same nonce and timestamp
        // are sent in the map so the server can rebuild the string.
        HashMap<String, String> map = new HashMap<>();
        String nonce = RandomUtils.getSuiji();
        Log.e("tian", "nonce:" + nonce);
        long timestamp = System.currentTimeMillis() / 1000;
        Log.e("tian", "时间戳:" + timestamp);
        String signMessage = "GET" + "/v4/templ/num?" + "accessToken=" + "" + "&nonce=" + nonce + "&timestamp=" + timestamp;
        String sign = hmacSha1(signMessage);
        map.put("authKey", "");
        map.put("nonce", nonce);
        map.put("timestamp", timestamp + "");
        map.put("sign", sign);
        map.put("platform", "pic");
        map.put("userSource", HttpHeadUtils.getQuDaoId(this));
        map.put("appVersion", App.app.getAppVersionName());
        ApiNewMethods.instance.requestNetSearchHint(map, new BaseNewObserver<SearchHintBean>(mDisposables) {
            @Override
            public void doOnNext(SearchHintBean searchHintBean) {
                try {
                    SharePreferenceHelp sharePreferenceHelp = new SharePreferenceHelp(FlashActivity.this);

                    // Stored before the message check, so greyOnOff is saved whether or not a hint
                    // message came back.
                    sharePreferenceHelp.setIntValue("greyOnOff",searchHintBean.getGreyOnOff());

                    String message = searchHintBean.getMessage();
                    Log.e("tian", "获取搜索提示信息:" + searchHintBean.getMessage());
                    // A non-empty message needs at least two regular entries, two firm entries and
                    // one activity entry. Shorter lists throw IndexOutOfBoundsException, which the
                    // catch below logs after search_hint and any earlier keys have already been
                    // written.
                    if (!TextUtils.isEmpty(message)) {


                        getSharedPreferences("no_config", MODE_PRIVATE).edit().putString("search_hint", "" + searchHintBean.getMessage()).commit();


                        List<SearchHintBean.VipProtoBean> regularVipProtoList = searchHintBean.getRegularVipProtoList();
                        String regularVipProtoName1 = regularVipProtoList.get(0).getName();
                        String regularVipProtoLink1 = regularVipProtoList.get(0).getLink();

                        String regularVipProtoName2 = regularVipProtoList.get(1).getName();
                        String regularVipProtoLink2 = regularVipProtoList.get(1).getLink();
                        sharePreferenceHelp.setStringValue("regularVipProtoName1", regularVipProtoName1);
                        sharePreferenceHelp.setStringValue("regularVipProtoLink1", regularVipProtoLink1);
                        sharePreferenceHelp.setStringValue("regularVipProtoName2", regularVipProtoName2);
                        sharePreferenceHelp.setStringValue("regularVipProtoLink2", regularVipProtoLink2);

                        List<SearchHintBean.VipProtoBean> firmVipProtoList = searchHintBean.getFirmVipProtoList();
                        String firmVipProtoName1 = firmVipProtoList.get(0).getName();
                        String firmVipProtoLink1 = firmVipProtoList.get(0).getLink();
                        String firmVipProtoName2 = firmVipProtoList.get(1).getName();
                        String firmVipProtoLink2 = firmVipProtoList.get(1).getLink();
                        sharePreferenceHelp.setStringValue("firmVipProtoName1", firmVipProtoName1);
                        sharePreferenceHelp.setStringValue("firmVipProtoLink1", firmVipProtoLink1);
                        sharePreferenceHelp.setStringValue("firmVipProtoName2", firmVipProtoName2);
                        sharePreferenceHelp.setStringValue("firmVipProtoLink2", firmVipProtoLink2);

                        List<SearchHintBean.VipProtoBean> activityVipProtoList = searchHintBean.getActivityVipProtoList();
                        String firmVipProtoName3 = activityVipProtoList.get(0).getName();
                        String firmVipProtoLink3 = activityVipProtoList.get(0).getLink();
                        sharePreferenceHelp.setStringValue("activityVipProtoName1", firmVipProtoName3);
                        sharePreferenceHelp.setStringValue("activityVipProtoLink1", firmVipProtoLink3);

                    } else {
                        // An empty message falls back to built-in texts. The activity protocol
                        // keys are not written here, so they keep any earlier values.
                        getSharedPreferences("no_config", MODE_PRIVATE).edit().putString("search_hint", "在170万+精品模板中搜索").commit();

                        sharePreferenceHelp.setStringValue("regularVipProtoName1", "示例App用户协议");
                        sharePreferenceHelp.setStringValue("regularVipProtoLink1", "https://app.example/page/23");
                        sharePreferenceHelp.setStringValue("regularVipProtoName2", "个人VIP正版授权协议");
                        sharePreferenceHelp.setStringValue("regularVipProtoLink2", "https://app.example/page/56");
                        sharePreferenceHelp.setStringValue("firmVipProtoName1", "示例App用户协议");
                        sharePreferenceHelp.setStringValue("firmVipProtoLink1", "https://app.example/page/23");
                        sharePreferenceHelp.setStringValue("firmVipProtoName2", "企业商用VRF协议");
                        sharePreferenceHelp.setStringValue("firmVipProtoLink2", "https://app.example/page/15");


                    }
                } catch (Exception e) {
                    Log.e("tian", "获取搜索提示信息onError:" + e.getMessage());
                }


            }

            @Override
            public void doOnError(Throwable e) {
                Log.e("tian", "获取搜索提示信息onError" + e.getMessage());

            }
        });
    }


    /**
     * 初始化闪验
     */
    private void initShanyanSDK() {
        OneKeyLoginManager.getInstance().getMaEnable(false);
        OneKeyLoginManager.getInstance().setDebug(false);
        OneKeyLoginManager.getInstance().init(this, "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                LogUtils.e("jp---------------------->>>:" + code + "         result:" + result);
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void requestNetGetUserinfo() {
        // Rebuilds the stored login record from the server reply but copies auth_key and
        // register_time from the current record. If SpUtil.getUserInfo returns null, the resulting
        // exception is caught and nothing is saved. VIP name and device key fall back to "" when
        // empty.
        ApiNewMethods.instance.requestNetGetUserInfo(new BaseNewObserver<GetUserInfoBeanNew>(mDisposables) {
            @Override
            public void doOnNext(GetUserInfoBeanNew getUserInfoBean) {
                try {
                    Log.e("tian", "获取用户信息token");
                    LoginInfoSaveBean saveBean = new LoginInfoSaveBean();
                    saveBean.setAuth_key(SpUtil.getUserInfo(FlashActivity.this).getAuth_key());
                    saveBean.setAccess_token(getUserInfoBean.getAccessToken());
                    saveBean.setAmount_left(getUserInfoBean.getAmountLeft());
                    saveBean.setAvatar(getUserInfoBean.getAvatar());
                    saveBean.setId(getUserInfoBean.getId());
                    saveBean.setIs_login(getUserInfoBean.isIsLogin());
                    saveBean.setRegister_time(SpUtil.getUserInfo(FlashActivity.this).getRegister_time());
                    saveBean.setUsername(getUserInfoBean.getUsername());
                    saveBean.setVip_type(getUserInfoBean.getVipType());
                    saveBean.setCompanyVip(getUserInfoBean.isCompanyVip());
                    saveBean.setUpgrade(getUserInfoBean.isUpgrade());
                    saveBean.setExpire(getUserInfoBean.getExpire());
                    saveBean.setPopVipName(getUserInfoBean.getPopVipName());
                    saveBean.setIndustry(getUserInfoBean.getIndustry());
                    saveBean.setProfession(getUserInfoBean.getProfession());
                    saveBean.setUniqueId(getUserInfoBean.getUniqueId());
                    saveBean.setCloseOldEditor(getUserInfoBean.isCloseOldEditor());
                    saveBean.setNewVersionUser(getUserInfoBean.isNewVersionUser());

                    LogUtils.e("---isCloseOldEditor---:" + getUserInfoBean.isCloseOldEditor() + "---isNewVersionUser---:" + getUserInfoBean.isNewVersionUser());

                    saveBean.setRedEnvelopNewUser(getUserInfoBean.isRedEnvelopNewUser());
                    saveBean.setRemind(getUserInfoBean.getRemind());
                    saveBean.setVipKind(getUserInfoBean.getVipKind());
                    saveBean.setDownloadPrompt(getUserInfoBean.getDownloadPrompt());

                    if (!TextUtils.isEmpty(getUserInfoBean.getVipName())) {
                        saveBean.setVipName(getUserInfoBean.getVipName());
                    } else {
                        saveBean.setVipName("");
                    }

                    if (!TextUtils.isEmpty(App.app.getInfoSave().getDeviceKey())) {
                        saveBean.setDeviceKey(App.app.getInfoSave().getDeviceKey());
                    } else {
                        saveBean.setDeviceKey("");
                    }
                    SpUtil.putBoolean(getApplication(), "IsLogin", getUserInfoBean.isIsLogin());
                    SpUtil.putObject(getApplication(), "userInfo", saveBean);
                } catch (Exception e) {
                    Log.e("tian", "更新用户信息erro:" + e.getMessage());
                }

            }

            @Override
            public void doOnError(Throwable e) {
                Log.e("tian", "获取用户信息onError" + e.getMessage());
            }
        });
    }

    /**
     * Computes an HMAC-SHA1 digest of the UTF-8 bytes and returns it as lowercase hex: a 20-byte
     * digest becomes 40 characters. Any failure is rethrown unchecked, so callers never get a
     * partial signature.
     */
    public static String hmacSha1(String value) {
        {
            try {
                byte[] b1 = new byte[1];
                SecretKeySpec keySpec = new SecretKeySpec(b1, "HmacSHA1");

                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(keySpec);

                byte[] _value = value.getBytes("UTF-8");
                final byte[] dig = mac.doFinal(_value);

                byte[] lookup = new byte[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

                byte[] out = new byte[dig.length * 2];
                for (int i = 0; i < dig.length; i++) {
                    // Masking with 0xFF turns the signed byte into 0–255, so the shifts give two
                    // indexes from 0 to 15. Example: byte -1 becomes 255, which yields "f" and
                    // "f"; 0x3c yields "3" and "c".
                    final int d = dig[i] & 0xFF;
                    final int offset = i * 2;
                    out[offset] = lookup[d >>> 4];
                    out[offset + 1] = lookup[d & 0xF];
                }
                return new String(out).toLowerCase();
            } catch (Exception e) {
                Log.e("tian", "签名错误:" + e.getMessage());
                throw new RuntimeException(e);
            }
        }
    }


    /**
     * 游客登录
     */
    private void requetNetYouKeLogin(final int Isfrist) {
        HashMap<String, String> map = new HashMap<>();
        String nonce = RandomUtils.getSuiji();
        Log.e("tian", "nonce:" + nonce);
        long timestamp = System.currentTimeMillis() / 1000;
        Log.e("tian", "时间戳:" + timestamp);
        String signMessage = "GET" + "/v4/visitor/userInfo?" + "accessToken=" + "" + "&nonce=" + nonce + "&timestamp=" + timestamp;
        Log.e("tian", "游客登录message:" + signMessage);
        String sign = hmacSha1(signMessage);
        Log.e("tian", "游客登录sign:" + sign);
        map.put("authKey", "");
        map.put("nonce", nonce);
        map.put("timestamp", timestamp + "");
        map.put("sign", sign);
        map.put("platform", "pic");
        map.put("userSource", HttpHeadUtils.getQuDaoId(this));
        map.put("appVersion", App.app.getAppVersionName());
        Log.e("tian", "nonce" + nonce + "timestamp" + System.currentTimeMillis() / 1000);

        ApiNewMethods.instance.requsetNetYoukeLogin(map, new BaseNewObserver<YoukeLoginBeanNew>(mDisposables) {
            @Override
            public void doOnNext(YoukeLoginBeanNew youkeLoginBean) {
                try {
                    Log.e("tian", "游客登录auth");
                    LoginInfoSaveBean saveBean = new LoginInfoSaveBean();
                    // A visitor record always saves is_login false and IsLogin false, which
                    // requestNetGoMainMethod later reads through SpUtil.getLoginStat.
                    saveBean.setAuth_key(youkeLoginBean.getAuthKey());
                    saveBean.setAccess_token(youkeLoginBean.getAccessToken());
                    saveBean.setAvatar(youkeLoginBean.getAvatar());
                    saveBean.setId(youkeLoginBean.getId());
                    saveBean.setIs_login(false);
                    saveBean.setUsername(youkeLoginBean.getUsername());

                    SpUtil.putBoolean(getApplication(), "IsLogin", false);
                    SpUtil.putObject(getApplication(), "userInfo", saveBean);
                } catch (Exception e) {
                    Log.e("tian", "游客erro:" + e.getMessage());
                }


            }

            @Override
            public void doOnError(Throwable e) {
                Log.e("tian", "游客登录onError" + e.getMessage());
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Isfrist == 1) {

                    // industryAndProfessionShow is set by doIndustryFun's reply; it stays false if
                    // that reply has not arrived within the 1200 ms.
                    if (industryAndProfessionShow) {
                        Intent intent = new Intent(FlashActivity.this, IndustryOccupationActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        homeSmoothFun();
                        long time_conv = System.currentTimeMillis() / 1000;
                        // Stores the current time in seconds, cast to int.
                        PrefsAccessor.getInstance(App.app).saveInt("conv_time", (int) time_conv);
                        LogUtil.e("conv_time", time_conv);

                        SharePreferenceHelp sharePreferenceHelp = new SharePreferenceHelp(getApplicationContext());
                        boolean isUpload = sharePreferenceHelp.getBooleanValue("user_source");
                        // In this branch only submitUserResource navigates to MainActivity, and it
                        // is called only while "user_source" is not yet true.
                        if (!isUpload) {
                            submitUserResource();
                        }


                    }


                } else if (Isfrist == 2) {
                    homeSmoothFun();
                    jumpMainactivity();
                } else {
                    Intent intent = new Intent(FlashActivity.this, TouristMainActivity.class);
                    intent.putExtra("entry", "1");
                    startActivity(intent);
                    finish();
                }
            }
        }, 1200);


    }


    /**
     * Fetches a text reply on a new thread, takes the text from the first "{" to the first "}",
     * parses its "cip" field and stores it as "ip" in no_config. Message 1 is sent to handler for
     * any response code, but not when an exception is thrown.
     */
    public void getMobileIP() {
        new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    int responseCode = conn.getResponseCode();
                    LogUtils.e("-----------------------responseCode:     " + responseCode);
                    if (responseCode == 200) {
                        InputStream inputStream = conn.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                        StringBuilder response = new StringBuilder();
                        // ip is reused as the line buffer here, so it holds null after the loop
                        // until "cip" is parsed.
                        while ((ip = bufferedReader.readLine()) != null) {
                            response.append(ip + "\n");
                        }
                        int start = response.indexOf("{");
                        int end = response.indexOf("}");
                        inputStream.close();
                        String ret = response.substring(start, end + 1);
                        if (ret != null) {
                            try {
                                JSONObject json = new JSONObject(ret);
                                ip = json.optString("cip");
                                getSharedPreferences("no_config", MODE_PRIVATE).edit().putString("ip", FlashActivity.this.ip).apply();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);


                    } else {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * handleMessage runs there. msg.what is not checked.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SharePreferenceHelp sharePreferenceHelp = new SharePreferenceHelp(getApplicationContext());
            boolean isUpload = sharePreferenceHelp.getBooleanValue("user_source");
            if (!isUpload) {
                submitUserResource();
            }
        }

    };

    /**
     * Reads the channel that Walle stores in the APK; a null channel becomes "". Every path
     * records event "1234" and jumps to MainActivity. Only a successful reply sets "user_source"
     * to true, so after an error the upload is tried again on a later call. With no channel info,
     * no request is made.
     */
    private void submitUserResource() {
        final ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(FlashActivity.this);
        if (channelInfo != null) {
            String channel = channelInfo.getChannel();
            if (channel == null) {
                channel = "";
            }

            String trackId = HuaweiChannelUtils.getTrackId(FlashActivity.this);
            SpUtil.putString(App.app, "huaweichannel", trackId);

            ApiMethods.instance.change_usersource("", channel, new BaseObserver<String>(mDisposables) {
                @Override
                public void doOnNext(String s) {
                    Log.e("ip===", s);
                    // The reply is a raw JSON string parsed here with Gson, and its user_source
                    // value is stored as "UserSource".
                    UserSourceBean userSourceBean = new Gson().fromJson(s, UserSourceBean.class);
                    SharePreferenceHelp sharePreferenceHelp = new SharePreferenceHelp(App.app);
                    sharePreferenceHelp.setBooleanValue("user_source", true);
                    getSharedPreferences("no_config", MODE_PRIVATE).edit().putString("UserSource", userSourceBean.getUser_source()).apply();
                    BuryUtils.getInstance(getApplication()).setOtherBury("1234", BuryUtils.getMap());
                    jumpMainactivity();
                }

                @Override
                public void doOnError(Throwable e) {
                    BuryUtils.getInstance(getApplication()).setOtherBury("1234", BuryUtils.getMap());
                    jumpMainactivity();
                }
            });

        } else {
            BuryUtils.getInstance(getApplication()).setOtherBury("1234", BuryUtils.getMap());
            jumpMainactivity();
        }
    }

    /**
     * Copies server feature flags into preferences. isBuy true also records event 4008 unless
     * SpUtil.getIsShow is already true. scoreShow true also resets isLoadPic to false. On error,
     * only isBuy and scoreShow are set to false; the other keys keep their earlier values.
     */
    public void getIsOld() {
        ApiNewMethods.instance.requestNetSurveyEntry(new BaseNewObserver<SurveyEntryBean>(mDisposables) {

            @Override
            public void doOnNext(SurveyEntryBean surveyEntryBean) {
                LogUtils.e("isPicEditorQShow:" + surveyEntryBean.isPicEditorQShow());
                SpUtil.putBoolean(FlashActivity.this.getApplication(), "isShowWenJuan", surveyEntryBean.isPicEditorQShow());

                if (surveyEntryBean.isBuyShow()) {
                    SpUtil.putBoolean(FlashActivity.this.getApplication(), "isBuy", true);
                    if (!SpUtil.getIsShow(FlashActivity.this)) {

                        BuryUtils.getInstance(FlashActivity.this).setBury("4008");

                    }
                } else {
                    SpUtil.putBoolean(FlashActivity.this.getApplication(), "isBuy", false);
                }

                if (surveyEntryBean.isDown()) {
                    SpUtil.putBoolean(FlashActivity.this.getApplication(), "isDown", true);

                } else {
                    SpUtil.putBoolean(FlashActivity.this.getApplication(), "isDown", false);
                }

                if (surveyEntryBean.isScoreShow()) {
                    SpUtil.putBoolean(FlashActivity.this.getApplication(), "scoreShow", true);
                    SpUtil.putBoolean(FlashActivity.this.getApplication(), "isLoadPic", false);

                } else {
                    SpUtil.putBoolean(FlashActivity.this.getApplication(), "scoreShow", false);

                }

                if (surveyEntryBean.isSourceQShow()) {
                    SpUtil.putBoolean(FlashActivity.this.getApplication(), "scoreQShow", true);
                } else {
                    SpUtil.putBoolean(FlashActivity.this.getApplication(), "scoreQShow", false);
                }
            }

            @Override
            public void doOnError(Throwable e) {
                SpUtil.putBoolean(FlashActivity.this.getApplication(), "isBuy", false);
                SpUtil.putBoolean(FlashActivity.this.getApplication(), "scoreShow", false);
            }

        });
    }

    /**
     * Delegates to App.app.initSomeInfo; requestNetGoMainMethod calls it only after consent was
     * given in this launch.
     */
    public void initUmeng() {
        LogUtils.e("走了--->FlashActivity----App.app.initSomeInfo()");
        App.app.initSomeInfo();

    }


}
