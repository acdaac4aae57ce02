/*
 * Builds and sends analytics ("埋点") requests. Each send gathers a random nonce, a timestamp in
 * seconds, and the stored user's auth key and access token. It signs a query-style string with
 * HmacSHA1, keyed by the auth key, and adds device, platform, version and an A/B flag read from
 * preferences. It then posts the map through the shared HttpService on an IO thread and observes
 * the result on the main thread. getInstance must run first, because it stores the Context and
 * fills the version fields that the send methods read. sendBuryMap and setOtherBury work on one
 * static map shared across calls, while setBury builds a fresh local map for each send.
 */
package com.daltarel;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.daltarel.common.utils.HmacSHA1;
import com.daltarel.common.utils.RandomUtils;
import com.daltarel.common.utils.SpUtil;
import com.daltarel.common.utils.UUID.DeviceUuidFactory;
import com.daltarel.content.HttpHeadUtils;
import com.daltarel.net.CommonObserver;
import com.daltarel.net.HttpService;
import com.daltarel.net.MyFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class BuryUtils {


    /**
     * Set together with sSharedApi on the first getInstance call; later calls return this same
     * object.
     */
    public static BuryUtils buryUtils;
    /**
     * Shared parameter map, exposed by getMap, so callers can put extra parameters in it before
     * sendBuryMap(true, ...) adds the standard fields and sends it.
     */
    private static Map<String, String> map = new HashMap<>();
    /**
     * Overwritten by every getInstance call, so user info and preferences are read through the
     * most recent Context passed in.
     */
    private static Context context;
    private static HttpService sSharedApi;
    /**
     * Holds the last Base64 result of getUi; each successful encode reassigns it.
     */
    private static String ui = "";


    /**
     * Filled once in getInstance from the package info and sent as "ver" on every request.
     */
    private static String versionName;
    /**
     * The device SDK level as a string, for example "30", filled once in getInstance and sent as
     * "sv".
     */
    private static String sv;

    /**
     * 获取所有请求参数
     *
     * @return Map
     */
    public static Map<String, String> getMap() {
        return map;
    }


    public static BuryUtils getInstance(Context context) {
        BuryUtils.context = context;
        // A null sSharedApi is the first-call test, so the instance, the API and the version
        // values are built only once.
        if (sSharedApi == null) {
            buryUtils = new BuryUtils();
            sSharedApi = MyFactory.getSharedSingleton();
            //获取版本号相关信息
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = null;
            try {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            versionName = String.valueOf(packageInfo.versionName);//获取版本号名字
            sv = Build.VERSION.SDK_INT + "";

            return buryUtils;
        }
        return buryUtils;
    }

    /**
     * Replaces the whole shared map with mData and sends it with isSingle true, so nothing from
     * earlier calls survives but the signing and device fields are still added; for example, mData
     * {"a":"1"} is sent as "a" plus all the standard keys.
     */
    public void setOtherBury(String pid, Map<String, String> mData) {
        if (map == null || map.size() == 0) {
            map = new HashMap<>();
        }
        //重新清空map
        map.clear();
        map.putAll(mData);
        sendBuryMap(true, pid);
    }

    /**
     * 发送埋点
     *
     * @param isSingle true保留当前map中已有的参数  false先清空map
     * @param pid
     */
    public void sendBuryMap(boolean isSingle, String pid) {
        try {
            // An empty map is replaced with a new one; a non-empty map is cleared only when
            // isSingle is false, otherwise its caller-added entries are sent along.
            if (map == null || map.size() == 0) {
                map = new HashMap<>();

            } else {
                if (!isSingle) {
                    map.clear();
                }
            }
            String suiji = RandomUtils.getSuiji();//随机数

            long timestamp = System.currentTimeMillis() / 1000;
            String auth_key = "";
            String access_token_key = "";
            try {
                // Any exception while reading user info, such as no stored user, leaves both
                // values as empty strings, and the send still goes ahead.
                if (!TextUtils.isEmpty(SpUtil.getUserInfo(context).getAuth_key())) {
                    auth_key = SpUtil.getUserInfo(context).getAuth_key();
                }
                if (!TextUtils.isEmpty(SpUtil.getUserInfo(context).getAccess_token())) {
                    access_token_key = SpUtil.getUserInfo(context).getAccess_token();
                }
            } catch (Exception e) {
                // 未登录时使用空值
            }

            // The nonce and timestamp placed in this signed string are the same values put into
            // the "nonce" and "timestamp" fields below.
            String siframeUrl = "GET/p.gif?accessToken=" + access_token_key + "&nonce=" + suiji + "&timestamp=" + timestamp;
            String sign = HmacSHA1.hmacSha1(auth_key, siframeUrl);

            map.put("auth_key", auth_key);
            map.put("nonce", suiji);
            map.put("timestamp", timestamp + "");
            map.put("sign", sign);
            map.put("xcx_type", "pic");


            // v is in milliseconds while timestamp is in seconds; a send at 12345678901 ms gives v
            // "12345678901" and timestamp "12345678".
            long v = System.currentTimeMillis();
            map.put("ui", getUi(context));
            map.put("u", "");
            map.put("pt", "android");
            map.put("v", String.valueOf(v));
            map.put("sv", sv);
            map.put("ver", versionName);
            map.put("pid", pid);
            //ab参数
            SharedPreferences sp = context.getSharedPreferences("no_config", 0);
            // Falls back to "o" when the testABC key has never been written.
            String trueOrFalse = sp.getString("testABC", "o");
            map.put("ab", trueOrFalse);

            // A copy of the map is sent, so later changes to the shared map do not alter a request
            // already in flight.
            sSharedApi.saveBury(new HashMap<>(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver<String>() {
                        @Override
                        public void doOnNext(String result) {
                            Log.e("jp", "埋点 doOnNext:" + result + "");
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Log.e("jp", "埋点 onError:" + e.getMessage());
                        }

                    });

        } catch (Exception e) {
            // Any exception while building or sending is only logged, so a failed send never
            // reaches the caller.
            Log.e("jp", "埋点catch:" + e.getMessage());
        }
    }

    /**
     * Uses the same fields and signing as sendBuryMap, but in a new local map that shadows the
     * static one, so the shared map is left untouched; the local map is cleared once the request
     * succeeds or fails.
     */
    public void setBury(String pid) {
        try {


            Map<String, String> map = new HashMap<>();
            {

                String suiji = RandomUtils.getSuiji();//随机数

                long timestamp = System.currentTimeMillis() / 1000;
                String auth_key = "";
                String access_token_key = "";
                try {

                    if (!TextUtils.isEmpty(SpUtil.getUserInfo(context).getAuth_key()))
                        auth_key = SpUtil.getUserInfo(context).getAuth_key();
                    if (!TextUtils.isEmpty(SpUtil.getUserInfo(context).getAccess_token()))
                        access_token_key = SpUtil.getUserInfo(context).getAccess_token();
                } catch (Exception e) {
                    // 未登录时使用空值
                }

                String siframeUrl = "GET/p.gif?accessToken=" + access_token_key + "&nonce=" + suiji + "&timestamp=" + timestamp;
                String sign = HmacSHA1.hmacSha1(auth_key, siframeUrl);

                map.put("auth_key", auth_key);
                map.put("nonce", suiji);
                map.put("timestamp", timestamp + "");
                map.put("sign", sign);
                map.put("xcx_type", "pic");


                long v = System.currentTimeMillis();
                map.put("ui", getUi(context));
                map.put("u", "");
                map.put("pt", "android");
                map.put("v", String.valueOf(v));
                map.put("sv", sv);
                map.put("ver", versionName);
                map.put("pid", pid);
                //ab参数
                SharedPreferences sp = context.getSharedPreferences("no_config", 0);
                String trueOrFalse = sp.getString("testABC", "o");
                map.put("ab", trueOrFalse);
                sSharedApi.saveBury(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonObserver<String>() {
                            @Override
                            public void doOnNext(String result) {
                                map.clear();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                map.clear();
                            }

                        });
            }

        } catch (Exception e) {
            Log.e("tian", "埋点erro:" + e.getMessage());
        }
    }

    /**
     * Builds a query-like string of the user id, VIP type, channel id, a fixed gr=0 and the device
     * UUID, then Base64-encodes its UTF-8 bytes.
     */
    public static String getUi(Context context) {

        String uuid = "";
        try {
            // If reading the UUID throws, the t field is sent empty.
            DeviceUuidFactory.getInstance(App.app);
            uuid = DeviceUuidFactory.getUuid().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String s = "uid=" + App.app.getInfoSave().getId() + "&v=" + App.app.getInfoSave().getVip_type() + "&us=" + HttpHeadUtils.getQuDaoId(context) + "&gr=0&t=" + uuid;

        Log.e("uiString===", s);
        try {
            // Base64.DEFAULT inserts line breaks; the regex strips whitespace, '*', tab, newline
            // and carriage return so the value stays on one line.
            ui = Base64.encodeToString(s.getBytes("utf-8"), Base64.DEFAULT).replaceAll("[\\s*\t\n\r]", "");
            return ui;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 encoding is unsupported, and then the plain string is returned
        // unencoded.
        return s;
    }


}
