/*
 * Hosts an H5 page in a BaseWebView and connects it to native screens over a JS bridge. loadWeb
 * builds the page URL from the saved login fields and loads it. It reloads on resume and on
 * certain EventBus events. Messages that the page sends to "onWebMessage" are parsed into
 * WebH5Bean and switched on their type string. Depending on the type, the handler opens native
 * activities, checks storage permission, launches photo pickers or starts a share. Results go back
 * to the page through callHandler("onAndroidMessage"). The fields type and id carry state from a
 * bridge message to the later onActivityResult or cancel event that answers it.
 */
package com.daltarel.frags;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.daltarel.App;
import com.daltarel.BuryUtils;
import com.daltarel.LoginActivity;
import com.daltarel.R;
import com.daltarel.activity.AiPayActivity;
import com.daltarel.activity.NewWebActivity;
import com.daltarel.activity.SearchActivity;
import com.daltarel.activity.eventbus.MyMessageEvent;
import com.daltarel.activity.my.NewRechargeCenterActivity;
import com.daltarel.activity.my.RechargeCenterActivity;
import com.daltarel.common.base.BaseFragment;
import com.daltarel.common.bean.LoginInfoSaveBean;
import com.daltarel.common.dialog.ShowDialog;
import com.daltarel.common.entity.WechatBean;
import com.daltarel.common.network.UrlManager;
import com.daltarel.common.newNetWork.BaseNewObserver;
import com.daltarel.common.newNetWork.bean.MattingBean;
import com.daltarel.common.utils.AbScreenUtils;
import com.daltarel.common.utils.AppUtil;
import com.daltarel.common.utils.FileUtil;
import com.daltarel.common.utils.OnclickCallBack;
import com.daltarel.common.utils.SpUtil;
import com.daltarel.common.utils.ThridShareUtils;
import com.daltarel.h5.H5UrlConfig;
import com.daltarel.h5.javascript.AndroidH5Bean;
import com.daltarel.h5.javascript.WebH5Bean;
import com.daltarel.h5.webview.BaseWebView;
import com.daltarel.netApi.ApiNewMethods;
import com.daltarel.selectPhoto.PhotoBuild;
import com.daltarel.selectPhoto.activity.PhotoSelectActivity;
import com.zalratec.jsbridge.BridgeHandler;
import com.zalratec.jsbridge.CallBackFunction;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with EventBus from initView until onDestroyView. Keeps one lazily created
 * RxPermissions instance that every permission path shares.
 */
public class SpaceFragment extends BaseFragment {

    /**
     * Log tag for the bridge handler, loadWeb, MattingNum and downloadAndShareToQQ.
     */
    public static final String TAG = "WebFragment";
    /**
     * Assigned in initView. h5SendData, loadWeb, onMessageEvent and onActivityResult all
     * dereference it, so none of them may run before initView.
     */
    BaseWebView mWebView;
    /**
     * Stays true until initView has done its first load. onResume reloads only once this flag has
     * been cleared.
     */
    boolean isFirst = true;
    /**
     * Base page address. loadWeb and the OPEN_MY_DESIGN branch append the login query string to
     * it, so it must not already contain a "?".
     */
    String url = "";
    TextView tv_test;

    /**
     * Registers for events, configures and loads the WebView, and sends the page an INIT message.
     * It also wires the tv_test view to open a separate dev-host page.
     */
    @Override
    public void initView(View view) {
        url = "https://app.design-site.example/my-design";
        // EventBus throws if the same subscriber registers twice. The unregister in onDestroyView
        // is what lets a recreated view run this line again.
        EventBus.getDefault().register(this);
        mWebView = view.findViewById(R.id.web_view);

        // LOAD_NO_CACHE makes every loadWeb call fetch from the network, so reloads reflect the
        // current login fields.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setBlockNetworkImage(false);
        // A fixed 100 percent zoom keeps page text from scaling with the system font size.
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setSavePassword(false);
        // loadWeb must run before isFirst is cleared. Otherwise the flag would allow onResume to
        // reload before the first load had happened.
        loadWeb();
        isFirst = false;

        // The payload is written as an object literal with unquoted keys, not strict JSON. The
        // reply callback below ignores whatever the page returns.
        String apiStr = "{type: 'INIT', p: 'ANDROID',data: {test: 'android success'}}";
        mWebView.callHandler("onAndroidMessage", apiStr, new CallBackFunction() {

            @Override
            public void onCallBack(String data) {

            }
        });

        tv_test = view.findViewById(R.id.tv_test);
        // Opens NewWebActivity on the dev_web_host string resource. It uses the same authkey,
        // token, uid, platform, version and ui parameters as loadWeb, but without isSpace.
        tv_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String id = App.app.getInfoSave().getId();
                // This local url shadows the field, so the base address is not modified here.
                String url = getString(R.string.dev_web_host) + "?authkey=" + App.app.getInfoSave().getAuth_key() + "&token=" + App.app.getInfoSave().getAccess_token() + "&uid=" + id + "&platform=android&version=" + AppUtil.getAppVersion()
                        + "&ui=" + BuryUtils.getUi(getActivity());

                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                Intent intent = new Intent(getActivity(), NewWebActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Registers the bridge handler. It needs mWebView from initView.
     */
    @Override
    public void initData() {
        h5SendData();
    }

    /**
     * Set only by OPEN_UPLOAD from the page's data. It is echoed back as the id in
     * OPEN_UPLOAD_FINISH and OPEN_UPLOAD_CANCEL so the page can match each reply to its request.
     */
    String id;

    /**
     * Installs the single "onWebMessage" handler that dispatches every page request by type. Types
     * with no matching branch are ignored, and no branch ever invokes the CallBackFunction.
     */
    private void h5SendData() {
        //H5==>NATIVE
        mWebView.registerHandler("onWebMessage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(TAG, data);
                // Gson returns null for empty input, and a message without a type field yields a
                // null type. The guard below drops both cases before any equals call.
                WebH5Bean webH5Bean = new Gson().fromJson(data, WebH5Bean.class);
                if (webH5Bean == null || webH5Bean.getType() == null) {
                    return;
                }
                // Records bury event 7885, requires login, then requires a non-empty access token
                // and auth key in SpUtil's user info. If either is empty, nothing happens and no
                // message is shown.
                if (webH5Bean.getType().equals("OPEN_KOU_TU")) {// 抠图
                    BuryUtils.getInstance(getActivity()).setBury("7885");
                    if (!isLogin()) {
                        return;
                    }
                    LoginInfoSaveBean loginInfoSaveBean = SpUtil.getUserInfo(getActivity());
                    if (!TextUtils.isEmpty(loginInfoSaveBean.getAccess_token()) && !TextUtils.isEmpty(loginInfoSaveBean.getAuth_key())) {
                        // Created on first use and reused by every branch and by handleQQShare.
                        if (rxPermission == null) {
                            rxPermission = new RxPermissions(getActivity());
                        }
                        // When permission is missing, an explanatory dialog is shown first and
                        // stays visible while the system prompt is open. Each emission below
                        // dismisses it.
                        if (!rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                            dialog.setCancelable(false);
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            Window window = dialog.getWindow();
                            if (window != null) {
                                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                lp.copyFrom(window.getAttributes());
                                // 设置宽度
                                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                // Pins the explanation dialog 150 pixels below the top of the
                                // window so it does not cover the centred system permission
                                // prompt.
                                lp.gravity = Gravity.TOP;    //这里设置弹出位置
                                lp.y = 150;        //这里设置弹出高度

                                window.setAttributes(lp);
                            }

                            final View view = View.inflate(getActivity(), R.layout.dialog_check_permission, null);
                            TextView textView = view.findViewById(R.id.tv_desc);
                            TextView title = view.findViewById(com.bytedance.sdk.open.aweme.R.id.tv_title);
                            title.setText("媒体权限使用说明:");
                            textView.setText("用于上传本地图片、音频和视频等场景，同时以便于为您更好的保存设计。");
                            dialog.setView(view);
                            dialog.show();
                            // requestEach emits one Permission per requested name. With a single
                            // name, accept runs once, so the dialog is dismissed exactly once.
                            rxPermission.requestEach(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                                    .subscribe(new Consumer<Permission>() {
                                        @Override
                                        public void accept(@NonNull Permission permission) {
                                            dialog.dismiss();
                                            // Only a grant continues to the server-side count
                                            // check in MattingNum.
                                            if (permission.granted) {
                                                MattingNum();
                                            } else if (!permission.shouldShowRequestPermissionRationale) {
                                                // A denial where the rationale flag is false means
                                                // the system will not prompt again, so the user is
                                                // sent to app settings. A plain denial shows
                                                // nothing.
                                                AbScreenUtils.showToast(getActivity(), "请在应用信息中手动打开存储空间的权限");
                                            }
                                        }
                                    });
                        } else {
                            // Already granted, so the dialog is skipped and the count check runs
                            // directly.
                            MattingNum();
                        }
                    }
                } else if (webH5Bean.getType().equals("OPEN_AI_DRAW")) {// 图片转卡通
                    // Records bury 7886, requires login and a non-empty token and auth key, then
                    // routes to /view/AiActivity.
                    BuryUtils.getInstance(getActivity()).setBury("7886");
                    if (!isLogin()) {
                        return;
                    }

                    LoginInfoSaveBean loginInfoSaveBean = SpUtil.getUserInfo(getActivity());
                    if (!TextUtils.isEmpty(loginInfoSaveBean.getAccess_token()) && !TextUtils.isEmpty(loginInfoSaveBean.getAuth_key())) {
                        // Builds the route URL from UrlManager.url_818ps, the auth key, the token
                        // and the style field of the page's data. The data object must therefore
                        // be present in the message.
                        ARouter.getInstance().build("/view/AiActivity")
                                .withString("url", UrlManager.url_818ps + "/aihua/h5?authKey=" + loginInfoSaveBean.getAuth_key() + "&accessToken=" + loginInfoSaveBean.getAccess_token() + "&pt=android&isApp=1&style=" + webH5Bean.getData().getStyle()).navigation();
                    }
                } else if (webH5Bean.getType().equals("OPEN_PIN_TU")) {// 拼图
                    // Same permission flow as the branch above, but a grant opens PhotoBuild with
                    // type 2 and up to 9 images, no video and no crop.
                    BuryUtils.getInstance(getActivity()).setBury("7887");
                    if (!isLogin()) {
                        return;
                    }

                    if (rxPermission == null) {
                        rxPermission = new RxPermissions(getActivity());
                    }
                    if (!rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        Window window = dialog.getWindow();
                        if (window != null) {
                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            lp.copyFrom(window.getAttributes());
                            // 设置宽度
                            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            lp.gravity = Gravity.TOP;    //这里设置弹出位置
                            lp.y = 150;        //这里设置弹出高度

                            window.setAttributes(lp);
                        }

                        final View view = View.inflate(getActivity(), R.layout.dialog_check_permission, null);
                        TextView textView = view.findViewById(R.id.tv_desc);
                        TextView title = view.findViewById(com.bytedance.sdk.open.aweme.R.id.tv_title);
                        title.setText("媒体权限使用说明:");
                        textView.setText("用于上传本地图片、音频和视频等场景，同时以便于为您更好的保存设计。");
                        dialog.setView(view);
                        dialog.show();
                        rxPermission.requestEach(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(@NonNull Permission permission) {
                                        dialog.dismiss();
                                        if (permission.granted) {
                                            // Duplicated in the already-granted path below. Any
                                            // change to these builder settings must be made in
                                            // both places.
                                            new PhotoBuild.Build(getActivity())
                                                    .setType(2)
                                                    .setMaxNumber(9)
                                                    .setVideo(false)
                                                    .setCrop(false)
                                                    .build()
                                                    .start();
                                        } else if (!permission.shouldShowRequestPermissionRationale) {
                                            AbScreenUtils.showToast(getActivity(), "请在应用信息中手动打开存储空间的权限");
                                        }
                                    }
                                });
                    } else {

                        new PhotoBuild.Build(getActivity())
                                .setType(2)
                                .setMaxNumber(9)
                                .setVideo(false)
                                .setCrop(false)
                                .build()
                                .start();
                    }
                } else if (webH5Bean.getType().equals("OPEN_ADD_WATER_MARK")) {// 水印
                    // Records bury 7890. Same permission flow, but it opens PhotoBuild with type 1
                    // and exactly one image. Both picker calls must stay in step.
                    BuryUtils.getInstance(getActivity()).setBury("7890");
                    if (!isLogin()) {
                        return;
                    }
                    if (rxPermission == null) {
                        rxPermission = new RxPermissions(getActivity());
                    }
                    if (!rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        Window window = dialog.getWindow();
                        if (window != null) {
                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            lp.copyFrom(window.getAttributes());
                            // 设置宽度
                            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            lp.gravity = Gravity.TOP;    //这里设置弹出位置
                            lp.y = 150;        //这里设置弹出高度

                            window.setAttributes(lp);
                        }

                        final View view = View.inflate(getActivity(), R.layout.dialog_check_permission, null);
                        TextView textView = view.findViewById(R.id.tv_desc);
                        TextView title = view.findViewById(com.bytedance.sdk.open.aweme.R.id.tv_title);
                        title.setText("媒体权限使用说明:");
                        textView.setText("用于上传本地图片、音频和视频等场景，同时以便于为您更好的保存设计。");
                        dialog.setView(view);
                        dialog.show();
                        rxPermission.requestEach(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(@NonNull Permission permission) {
                                        dialog.dismiss();
                                        if (permission.granted) {
                                            new PhotoBuild.Build(getActivity())
                                                    .setType(1)
                                                    .setMaxNumber(1)
                                                    .setVideo(false)
                                                    .setCrop(false)
                                                    .build()
                                                    .start();
                                        } else if (!permission.shouldShowRequestPermissionRationale) {
                                            AbScreenUtils.showToast(getActivity(), "请在应用信息中手动打开存储空间的权限");
                                        }
                                    }
                                });
                    } else {
                        new PhotoBuild.Build(getActivity())
                                .setType(1)
                                .setMaxNumber(1)
                                .setVideo(false)
                                .setCrop(false)
                                .build()
                                .start();
                    }
                } else if (webH5Bean.getType().equals("OPEN_EFFECT_TMPL")) {//效果模板
                    // The only routed branch with neither a login check nor a bury event.
                    ARouter.getInstance().build("/view/group/AllClassify").withInt("sortSearch", 0).withString("select_title", "效果模板").navigation();
                } else if (webH5Bean.getType().equals("OPEN_LOGO_MAKE")) {//logo在线设计
                    BuryUtils.getInstance(getActivity()).setBury("7888");
                    // The logo, avatar and jigsaw-poster branches differ only in their bury code
                    // and the fixed search keyword passed to SearchActivity.
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("keyword", "logo");
                    startActivity(intent);
                } else if (webH5Bean.getType().equals("OPEN_AVATAR_MAKE")) {// 头像制作
                    BuryUtils.getInstance(getActivity()).setBury("7889");
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("keyword", "头像");
                    startActivity(intent);
                } else if (webH5Bean.getType().equals("OPEN_PING_TU_HAIBAO")) {// 拼图海报
                    // Uses the same bury code, 7887, as the OPEN_PIN_TU branch.
                    BuryUtils.getInstance(getActivity()).setBury("7887");
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("keyword", "拼图");
                    startActivity(intent);
                } else if (webH5Bean.getType().equals("OPEN_SEARCH")) {//跳转搜索
                    BuryUtils.getInstance(getActivity()).setBury("7877");

                    // Each optional extra is added only when the page supplies a non-empty value,
                    // so SearchActivity sees a missing extra rather than an empty one.
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    // A non-empty keyword wins. Without one, a data type of "1" puts an explicit
                    // empty keyword. For example, keyword "" with type "1" gives keyword "", while
                    // type "2" adds no keyword extra at all.
                    if (!TextUtils.isEmpty(webH5Bean.getData().getKeyword())) {
                        intent.putExtra("keyword", webH5Bean.getData().getKeyword());
                    } else {
                        if (!TextUtils.isEmpty(webH5Bean.getData().getType())) {
                            if ("1".equals(webH5Bean.getData().getType())) {
                                intent.putExtra("keyword", "");
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(webH5Bean.getData().getSortType())) {
                        intent.putExtra("sortType", webH5Bean.getData().getSortType());
                    }
                    if (!TextUtils.isEmpty(webH5Bean.getData().getClassId())) {
                        intent.putExtra("classId", webH5Bean.getData().getClassId());
                    }
                    if (!TextUtils.isEmpty(webH5Bean.getData().getExtras())) {
                        intent.putExtra("extras", webH5Bean.getData().getExtras());
                    }
                    if (!TextUtils.isEmpty(webH5Bean.getData().getTop_id())) {
                        intent.putExtra("top_id", webH5Bean.getData().getTop_id());
                    }
                    startActivity(intent);
                } else if (webH5Bean.getType().equals("OPEN_VIP_CENTER")) {// vip商城
                    if (!isLogin()) {
                        return;
                    }
                    // Unlike the other login-gated branches, the bury event here is recorded only
                    // after login succeeds.
                    BuryUtils.getInstance(getActivity()).setBury("7878");
                    Intent intent = new Intent(getActivity(), NewRechargeCenterActivity.class);
                    intent.putExtra("formto", "1531");
                    startActivity(intent);
                } else if (webH5Bean.getType().equals("OPEN_WEBVIEW")) {
                    // With no target, the URL replaces the current page in this WebView. HOME
                    // opens it in a new NewWebActivity and EDITOR routes it to /view/H5Activity.
                    // Any other target is ignored.
                    if (TextUtils.isEmpty(webH5Bean.getData().getTarget())) {
                        mWebView.loadUrl(webH5Bean.getData().getUrl());
                    } else {
                        if ("HOME".equals(webH5Bean.getData().getTarget())) {//打开一个新的h5页面
                            Bundle bundle = new Bundle();
                            bundle.putString("url", webH5Bean.getData().getUrl());
                            Intent intent = new Intent(getActivity(), NewWebActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else if ("EDITOR".equals(webH5Bean.getData().getTarget())) {//打开编辑器
                            ARouter.getInstance().build("/view/H5Activity").withString("url", webH5Bean.getData().getUrl()).navigation();
                        }
                    }

                } else if (webH5Bean.getType().equals("OPEN_MY_DESIGN")) {// 我的设计
                    BuryUtils.getInstance(getActivity()).setBury("7879");
                    if (!isLogin()) {
                        return;
                    }
                    // These locals shadow the id field, so this branch leaves the pending upload
                    // id untouched.
                    String id = App.app.getInfoSave().getId();
                    String auth_key = App.app.getInfoSave().getAuth_key();
                    String access_token = App.app.getInfoSave().getAccess_token();
                    // Same query as loadWeb minus "&isSpace=1". The page opened in NewWebActivity
                    // therefore gets the login parameters without the isSpace marker.
                    String s1 = url + "?";
                    s1 += "authkey=" + auth_key + "&token=" + access_token + "&uid=" + id + "&platform=android&version=" + AppUtil.getAppVersion()
                            + "&ui=" + BuryUtils.getUi(getActivity());
                    Bundle bundle = new Bundle();
                    bundle.putString("url", s1);
                    Intent intent = new Intent(getActivity(), NewWebActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (webH5Bean.getType().equals("OPEN_UPLOAD")) {// 上传图片
                    // Stored before the login check. A message rejected for login still overwrites
                    // the id that a later cancel event will echo.
                    id = webH5Bean.getData().getId();
                    if (!isLogin()) {
                        return;
                    }
                    if (rxPermission == null) {
                        rxPermission = new RxPermissions(getActivity());
                    }
                    // Same dialog and permission flow as the earlier branches. The difference is
                    // that type is set to 1 before the single-image picker with type 999 opens.
                    if (!rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                        Window window = dialog.getWindow();
                        if (window != null) {
                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            lp.copyFrom(window.getAttributes());
                            // 设置宽度
                            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

                            lp.gravity = Gravity.TOP;    //这里设置弹出位置
                            lp.y = 150;        //这里设置弹出高度

                            window.setAttributes(lp);
                        }

                        final View view = View.inflate(getActivity(), R.layout.dialog_check_permission, null);
                        TextView textView = view.findViewById(R.id.tv_desc);
                        TextView title = view.findViewById(com.bytedance.sdk.open.aweme.R.id.tv_title);
                        title.setText("媒体权限使用说明:");
                        textView.setText("用于上传本地图片、音频和视频等场景，同时以便于为您更好的保存设计。");
                        dialog.setView(view);
                        dialog.show();
                        rxPermission.requestEach(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(@NonNull Permission permission) {
                                        dialog.dismiss();
                                        if (permission.granted) {
                                            // Sets type to 1 so onActivityResult reports the
                                            // picked image to the page as OPEN_UPLOAD_FINISH
                                            // instead of starting the cutout flow.
                                            type = 1;//资源文件
                                            new PhotoBuild.Build(getActivity())
                                                    .setType(999)
                                                    .setMaxNumber(1)
                                                    .setVideo(false)
                                                    .setCrop(false)
                                                    .build()
                                                    .start();

                                        } else if (!permission.shouldShowRequestPermissionRationale) {
                                            AbScreenUtils.showToast(getActivity(), "请在应用信息中手动打开存储空间的权限");
                                        }
                                    }
                                });
                    } else {
                        // Must be set on this already-granted path too. Otherwise type would keep
                        // whatever value the last flow left.
                        type = 1;//资源文件
                        new PhotoBuild.Build(getActivity())
                                .setType(999)
                                .setMaxNumber(1)
                                .setVideo(false)
                                .setCrop(false)
                                .build()
                                .start();
                    }

                } else if (webH5Bean.getType().equals("OPEN_LOGIN")) {
                    //登录
                } else if (webH5Bean.getType().equals("OPEN_RECHARGE")) {// 充值
                    // Only gated by login; AiPayActivity starts with no extras.
                    if (!isLogin()) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), AiPayActivity.class);
                    startActivity(intent);
                } else if (webH5Bean.getType().equals("OPEN_SHARE")) {// 分享
                    if (!isLogin()) {
                        return;
                    }
                    // Only IMAGE and VIDEO shares show a dialog; any other data type does nothing.
                    if ("IMAGE".equals(webH5Bean.getData().getType()) || "VIDEO".equals(webH5Bean.getData().getType())) {//图片或视频分享
                        WechatBean wechatBean = new WechatBean("", webH5Bean.getData().getUrl());

                        // A missing utid is passed to the dialog as an empty string rather than
                        // null.
                        String utid = "";
                        if (webH5Bean.getData().getUtid() != null) {
                            utid = webH5Bean.getData().getUtid();
                        }


                        // The dialog reports the chosen channel as a string. "2" and "3" are
                        // handled here, and other values fall through without action.
                        ShowDialog.showShareHomeDialog(getActivity(), webH5Bean.getData().getUrl(), utid, new OnclickCallBack() {
                            @Override
                            public void onItemClick(Object info) {
                                // Takes the storage-permission, download and save path in
                                // handleQQShare before anything is shared.
                                if ("2".equals(info)) {//分享QQ图片
                                    handleQQShare(wechatBean.getUrl());
                                } else if ("3".equals(info)) {//分享微博
                                    // Registers first, then shares the remote URL directly, with
                                    // no download or storage permission.
                                    ThridShareUtils thridShareUtils = ThridShareUtils.getInstance(getActivity());
                                    thridShareUtils.regSina();
                                    thridShareUtils.doWeiboShare(wechatBean.getUrl());
                                    Log.e("微博分享图片地址：", wechatBean.getUrl());
                                }
                            }
                        });


                    }
                } else if (webH5Bean.getType().equals("OPEN_CATEGORY")) {
                    //打开分类跳转相应的页面
                    if ("movie".equals(webH5Bean.getData().getType())) {//动态gif
                        // The "movie" category routes to ClassifyInfo with a fixed type 1 and
                        // class id "760". Every other category posts event tag 5 instead.
                        ARouter.getInstance().build("/view/group/ClassifyInfo").withInt("type", 1).withString("move_gif_class_id", "760").navigation();
                    } else {
                        // Posted to EventBus for other subscribers. This fragment's onMessageEvent
                        // takes no action for tag 5.
                        MyMessageEvent myMessageEvent = new MyMessageEvent();
                        myMessageEvent.setTag(5);
                        EventBus.getDefault().post(myMessageEvent);
                    }
                }
            }
        });
    }

    /**
     * Selects the branch in onActivityResult: 0 is set by MattingNum before the cutout picker and
     * 1 by OPEN_UPLOAD. The last writer wins.
     */
    int type;

    /**
     * 抠图次数检查
     */
    private void MattingNum() {

        // Asks the server for the remaining cutout count and only opens the picker when the count
        // is positive.
        ApiNewMethods.instance.MattingNum(new BaseNewObserver<MattingBean>(mDisposables) {
            @Override
            public void doOnNext(MattingBean mattingBean) {
                // A count of 0 or below sends the user to RechargeCenterActivity instead of the
                // picker.
                if (mattingBean.getNum() > 0) {

                    // Set just before the picker launches, so the result for request code 1 is
                    // treated as a cutout image.
                    type = 0;//处理图片

                    Bundle bundle = new Bundle();
                    bundle.putInt("max_photo_number", 1);
                    bundle.putBoolean("is_video", false);
                    bundle.putBoolean("is_crop", false);
                    bundle.putInt("type", 999);
                    Intent intent = new Intent(getActivity(), PhotoSelectActivity.class);
                    intent.putExtra("photo_build", bundle);
                    // Request code 1 is the only code onActivityResult acts on. The bundle keys
                    // mirror the PhotoBuild settings for one image with type 999.
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(getActivity(), RechargeCenterActivity.class);

                    // onActivityResult does not branch on GO_TO_PAY, so a result for this request
                    // reaches only the super call.
                    startActivityForResult(intent, GO_TO_PAY);
                }
            }

            @Override
            public void doOnError(Throwable e) {
                // Errors are only logged; the user gets no feedback and no screen opens.
                Log.e(TAG, "-------------HomeTabData--------->doOnError: " + e.getMessage());
            }
        });

    }

    /**
     * Request code for the recharge screen started when no cutouts remain.
     */
    private static final int GO_TO_PAY = 101;

    /**
     * Reads the login fields from App.app.getInfoSave() on each call, so a reload after login or
     * logout picks up the current values.
     */
    private void loadWeb() {
        String id = App.app.getInfoSave().getId();
        String auth_key = App.app.getInfoSave().getAuth_key();
        String access_token = App.app.getInfoSave().getAccess_token();
        // For example, with auth_key "k", token "t" and id "5", s1 becomes url +
        // "?authkey=k&token=t&uid=5&platform=android&version=" + the app version + "&ui=" + the ui
        // value + "&isSpace=1".
        String s1 = url + "?";
        s1 += "authkey=" + auth_key + "&token=" + access_token + "&uid=" + id + "&platform=android&version=" + AppUtil.getAppVersion()
                + "&ui=" + BuryUtils.getUi(getActivity()) + "&isSpace=1";
        // The full URL, including the token and auth key, is also written to the log on the next
        // line.
        mWebView.loadUrl(s1);
        Log.e(TAG, s1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_space;
    }

    /**
     * MAIN delivery keeps the WebView calls below on the UI thread, whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyMessageEvent event) {
        // Tags 6 and 8 both just rebuild the URL and reload the page. Other tags besides 15 are
        // ignored.
        if (event.getTag() == 6) {
            loadWeb();
        } else if (event.getTag() == 8) {
            loadWeb();
        } else if (event.getTag() == 15) {
            // Tells the page that the upload it requested was cancelled, using the same message
            // shape as OPEN_UPLOAD_FINISH but with no resource list.
            AndroidH5Bean androidH5Bean = new AndroidH5Bean();
            androidH5Bean.setType("OPEN_UPLOAD_CANCEL");
            androidH5Bean.setP("ANDROID");
            AndroidH5Bean.AndroidH5InfoBean androidH5InfoBean = new AndroidH5Bean.AndroidH5InfoBean();
            // Echoes the id stored by the last OPEN_UPLOAD message, or null if no such message has
            // arrived.
            androidH5InfoBean.setId(id);
            androidH5Bean.setData(androidH5InfoBean);
            String s = new Gson().toJson(androidH5Bean);

            mWebView.callHandler("onAndroidMessage", s, new CallBackFunction() {

                @Override
                public void onCallBack(String data) {

                }
            });
        }
    }

    /**
     * Handles only request code 1 with non-null data. It decodes pic_id and either starts the
     * cutout H5 flow or reports the upload back to the page, depending on type.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker that returns no Intent is skipped here. Any other request code
        // reaches only the super call.
        if (requestCode == 1 && data != null) {
            Log.e("pic_id===", data.getStringExtra("pic_id"));
            String picId = data.getStringExtra("pic_id");
            // pic_id is Base64 text that decodes to comma-separated fields. Only the first field
            // is used in the cutout branch, while the upload branch reads four fields.
            String decode = new String(Base64.decode(picId, Base64.DEFAULT));
            String[] arr = decode.split(",");
            // type 0 comes from MattingNum, and any other value is treated as an OPEN_UPLOAD
            // result.
            if (type == 0) {//抠图
                // Only the first decoded field, the picture id, is passed on. The other arguments
                // are fixed.
                H5UrlConfig.gotH5Auto(false, false, false, 0, "", 1, arr[0]);
            } else {//自定义
                AndroidH5Bean androidH5Bean = new AndroidH5Bean();
                androidH5Bean.setType("OPEN_UPLOAD_FINISH");
                androidH5Bean.setP("ANDROID");
                AndroidH5Bean.AndroidH5InfoBean androidH5InfoBean = new AndroidH5Bean.AndroidH5InfoBean();
                // Uses the same stored id that the page sent with OPEN_UPLOAD, so the page can
                // match this reply to its request.
                androidH5InfoBean.setId(id);
                androidH5InfoBean.setType("url");
                ArrayList<AndroidH5Bean.AndroidH5ImgInfoBean> resource = new ArrayList<>();
                AndroidH5Bean.AndroidH5ImgInfoBean androidH5ImgInfoBean = new AndroidH5Bean.AndroidH5ImgInfoBean();
                androidH5ImgInfoBean.setId(arr[0]);
                androidH5ImgInfoBean.setUrl(arr[1]);
                androidH5ImgInfoBean.setWidth(arr[2]);
                androidH5ImgInfoBean.setHeight(arr[3]);
                resource.add(androidH5ImgInfoBean);
                androidH5InfoBean.setResource(resource);
                androidH5Bean.setData(androidH5InfoBean);
                String s = new Gson().toJson(androidH5Bean);
                // The reply to this call is ignored, as with every other callHandler in this
                // class.
                mWebView.callHandler("onAndroidMessage", s, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }


        }

    }

    /**
     * Every return to this fragment reloads the page after the first load, so login changes made
     * elsewhere take effect.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirst) {
            loadWeb();
        }
    }

    /**
     * Pairs with the register in initView so the fragment receives no events once its view, and
     * mWebView with it, is gone.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 分享到QQ的处理逻辑
     */
    private void handleQQShare(final String imageUrl) {
        // 检查存储权限
        if (rxPermission == null) {
            // Shares the same lazily created instance as the bridge handler branches.
            rxPermission = new RxPermissions(getActivity());
        }


        // Unlike the bridge branches, no explanation dialog is shown. Any denial, permanent or
        // not, gets the same toast.
        if (!rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            rxPermission.requestEach(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(@NonNull Permission permission) {
                            if (permission.granted) {
                                // 权限已获取，开始下载分享
                                downloadAndShareToQQ(imageUrl);
                            } else {
                                // No retry is offered. The user must start the share again from
                                // the dialog.
                                AbScreenUtils.showToast(getActivity(), "存储权限被拒绝，无法分享到QQ");
                            }
                        }
                    });
        } else {
            // 权限已获取，开始下载分享
            downloadAndShareToQQ(imageUrl);
        }
    }

    /**
     * 下载图片并分享到QQ
     */
    private void downloadAndShareToQQ(String imageUrl) {
        // Loads the remote image as a Bitmap and saves it to storage before it is shared. This
        // path needs storage permission, unlike the direct share in the "3" branch.
        Glide.with(getActivity())
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Saving is skipped with a toast when external storage is not mounted.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            // Always passes 1, so this path uses shareLocalPicToQQ rather than
                            // shareLocalPicToQQKongjian.
                            try {
                                // 保存图片并分享到QQ，type=1 表示分享到QQ好友
                                saveBitmap(resource, 1);
                            } catch (Exception e) {
                                Log.e(TAG, "QQ分享失败: " + e.getMessage());
                                AbScreenUtils.showToast(getActivity(), "分享失败，请重试");
                            }
                        } else {
                            AbScreenUtils.showToast(getActivity(), "存储不可用，无法分享");
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Called by Glide when the URL cannot be loaded, whether from a network
                        // failure or a bad address.
                        AbScreenUtils.showToast(getActivity(), "图片下载失败，请检查网络");
                    }
                });
    }

    /**
     * Writes the bitmap as a PNG through FileUtil and shares the resulting path. type 1 selects
     * shareLocalPicToQQ, and any other value selects shareLocalPicToQQKongjian.
     */
    public void saveBitmap(Bitmap bitmap, int type) {
        try {
            // The millisecond timestamp keeps names unique across saves, for example
            // "PIC_1700000000000.png".
            String fileName = "PIC_" + System.currentTimeMillis() + ".png"; // 获取系统当前时间
            String path2 = FileUtil.saveBitmap(bitmap, fileName, Bitmap.CompressFormat.PNG).getPath();
            Log.e("tian", "图片路径:" + path2);
            // regQQ is called on both paths before sharing, so registration always precedes the
            // share call.
            if (type == 1) {
                ThridShareUtils thridShareUtils = ThridShareUtils.getInstance(getActivity());
                thridShareUtils.regQQ();
                thridShareUtils.shareLocalPicToQQ(path2);
            } else {
                ThridShareUtils thridShareUtils = ThridShareUtils.getInstance(getActivity());
                thridShareUtils.regQQ();
                thridShareUtils.shareLocalPicToQQKongjian(path2);
            }

        } catch (Exception e) {
            // Failures here are only logged. The caller's catch does not see them, so the user
            // gets no toast.
            Log.e("tian", "图片erro:" + e.getMessage());
        }
    }

    /**
     * 是否登录
     */
    private boolean isLogin() {
        // Has a side effect. When logged out, it starts LoginActivity with isFinish false before
        // returning false, and callers just stop; the original action does not resume after login.
        boolean loginStat = SpUtil.getLoginStat(getActivity());
        if (!loginStat) {//如果没有登录，载入登录界面
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("isFinish", false);
            startActivity(intent);
        }
        return loginStat;
    }

    /**
     * Null until the first permission check. Each check initialises it before use.
     */
    RxPermissions rxPermission;
}
