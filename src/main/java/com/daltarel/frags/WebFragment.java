/*
 * Hosts the main web page in a bridged WebView and turns the page's messages into native screens,
 * permission requests and uploads. initView sets up the WebView, loads the page through loadWeb
 * and subscribes to EventBus, and initData registers the "onWebMessage" handler that dispatches on
 * the message type. Some flows span several calls: OPEN_UPLOAD stores the element id and sets type
 * to 1, while MattingNum sets type to 0. onActivityResult later reads both fields to decide
 * whether a picked image goes to H5UrlConfig or is sent back to the page as OPEN_UPLOAD_FINISH.
 * EventBus tags 6 and 8 reload the page, and tag 15 reports a cancelled upload.
 */
package com.daltarel.frags;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.daltarel.common.network.UrlManager;
import com.daltarel.common.newNetWork.BaseNewObserver;
import com.daltarel.common.newNetWork.bean.MattingBean;
import com.daltarel.common.utils.AbScreenUtils;
import com.daltarel.common.utils.AppUtil;
import com.daltarel.common.utils.OnclickCallBackObject;
import com.daltarel.common.utils.SpUtil;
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
 * Fragment whose WebView page drives most of the native navigation. The fields below the handler
 * method hold the state shared between the bridge callbacks, the picker results and the event
 * subscriber.
 */
public class WebFragment extends BaseFragment {
    /**
     * Bridge-capable WebView used both to load pages and to exchange JSON strings with the page
     * through callHandler and registerHandler.
     */
    BaseWebView mWebView;
    /**
     * Base page address, assigned in initView before the first loadWeb. loadWeb adds a query
     * string to it, and OPEN_MY_DESIGN adds "/my-design" to it.
     */
    String url;
    public static final String TAG = "WebFragment";
    /**
     * Tappable view that opens a second page built from the dev_web_host string resource.
     */
    TextView tv_test;

    /**
     * Builds the WebView and loads the page, so mWebView exists before initData registers handlers
     * on it.
     */
    @Override
    public void initView(View view) {
        // Must be set before loadWeb on the lines below, because loadWeb starts its URL from this
        // field.
        url = "https://app.example";
        // Paired with the unregister in onDestroyView. EventBus throws if the same subscriber is
        // registered twice, so a second initView call without onDestroyView between them would
        // fail here.
        EventBus.getDefault().register(this);
        mWebView = view.findViewById(R.id.web_view);
        //设置不使用缓存，只从网络获取数据
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Lets images load from the network, even though pages are always fetched without the
        // cache.
        mWebView.getSettings().setBlockNetworkImage(false);
        //重新设置原始WebView界面的放大比例为100%，不放大
        mWebView.getSettings().setTextZoom(100);
        // Stops the WebView from offering to store form passwords.
        mWebView.getSettings().setSavePassword(false);
        // Loads the page with the current credentials and the stored agreement flag.
        loadWeb();
        // Sends an INIT message to the page right after the load starts. The reply callback is
        // empty, so any answer from the page is ignored.
        mWebView.callHandler("onAndroidMessage", "{type: 'INIT', p: 'ANDROID',data: {test: 'android success'}}", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
        tv_test = view.findViewById(R.id.tv_test);
        tv_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local url below shadows the field, so this tap never changes the page that
                // loadWeb builds.
                String uid = App.app.getInfoSave().getId();
                // Same query layout as loadWeb, but the host comes from a string resource and "ui"
                // is always added, whatever the agreement flag says.
                String url = getString(R.string.dev_web_host) + "?authkey=" + App.app.getInfoSave().getAuth_key() + "&token=" + App.app.getInfoSave().getAccess_token() + "&uid=" + uid + "&platform=android&version=" + AppUtil.getAppVersion() + "&ui=" + BuryUtils.getUi(getActivity());
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                Intent intent = new Intent(getActivity(), NewWebActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // Registers the page-to-native bridge only after initView has created mWebView.
        h5SendData();
    }

    /**
     * 接收h5消息
     */
    private void h5SendData() {
        // Every page request arrives here as one JSON string with a "type" and an optional "data"
        // object. Types that match no branch below are ignored without any action.
        mWebView.registerHandler("onWebMessage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(TAG, data);
                Gson gson = new Gson();
                // Gson returns null for empty input. The next check drops that case, and also
                // messages that have no type.
                WebH5Bean webH5Bean = gson.fromJson(data, WebH5Bean.class);
                if (webH5Bean == null || webH5Bean.getType() == null) {
                    return;
                }

                // Cut-out flow. The user must be logged in with a stored token and auth key, and
                // storage permission must be granted before MattingNum checks the remaining quota.
                if (webH5Bean.getType().equals("OPEN_KOU_TU")) {//扣图
                    // Records event code 7885 even when the login check below then stops the flow.
                    BuryUtils.getInstance(getActivity()).setBury("7885");
                    // isLogin also opens the login screen when it returns false, so returning here
                    // leaves the user there.
                    if (!isLogin())
                        return;
                    LoginInfoSaveBean infoSaveBean = SpUtil.getUserInfo(getActivity());
                    // Both credentials are needed, since stopping here prevents a quota request
                    // that has no credentials.
                    if (TextUtils.isEmpty(infoSaveBean.getAccess_token()) || TextUtils.isEmpty(infoSaveBean.getAuth_key()))
                        return;
                    // Created lazily and shared by every permission branch in this handler.
                    if (rxPermission == null)
                        rxPermission = new RxPermissions(getActivity());
                    // Only when storage access is missing does the handler show the explainer
                    // dialog and the system request. When access is already granted it skips both
                    // and goes straight to MattingNum.
                    if (!rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Non-cancelable explainer shown while the system permission prompt is up.
                        // It is dismissed when the first Permission result arrives.
                        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        Window window = dialog.getWindow();
                        if (window != null) {

                            // Copies the window's current attributes, then overrides size and
                            // position. The dialog wraps its content and sits at the top of the
                            // screen, 150 pixels down, so it does not cover the system prompt.
                            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                            //赋值
                            layoutParams.copyFrom(window.getAttributes());
                            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            layoutParams.gravity = Gravity.TOP;
                            layoutParams.y = 150;
                            window.setAttributes(layoutParams);
                        }
                        // The same dialog_check_permission layout is used by every permission
                        // branch. Only the title and description are filled in here.
                        View view = View.inflate(getActivity(), R.layout.dialog_check_permission, null);
                        TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
                        TextView tv_title = (TextView) view.findViewById(com.bytedance.sdk.open.aweme.R.id.tv_title);
                        tv_title.setText("媒体权限使用说明:");
                        tv_desc.setText("用于上传本地图片、音频和视频等场景，同时以便于为您更好的保存设计。");
                        dialog.setView(view);
                        dialog.show();
                        // requestEach emits one Permission per requested name. With a single
                        // permission, accept runs once.
                        rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) {
                                        dialog.dismiss();
                                        // On a denial where the system will still show its prompt
                                        // again (rationale true), nothing happens. On a permanent
                                        // denial (rationale false), the toast below points the
                                        // user to app settings.
                                        if (permission.granted) {
                                            MattingNum();
                                        } else if (!permission.shouldShowRequestPermissionRationale) {
                                            AbScreenUtils.showToast(getActivity(), "请在应用信息中手动打开存储空间的权限");
                                        }
                                    }
                                });
                    } else {
                        // Permission was already granted, so no dialog is shown.
                        MattingNum();
                    }

                } else if (webH5Bean.getType().equals("OPEN_AI_DRAW")) {//AI作图
                    // AI drawing flow. It needs a login and both stored credentials, then opens an
                    // ARouter page. No permission is asked for.
                    BuryUtils.getInstance(getActivity()).setBury("7886");
                    if (!isLogin())
                        return;
                    LoginInfoSaveBean infoSaveBean = SpUtil.getUserInfo(getActivity());
                    if (TextUtils.isEmpty(infoSaveBean.getAccess_token()) || TextUtils.isEmpty(infoSaveBean.getAuth_key()))
                        return;
                    // Builds a URL on the UrlManager host, passing the credentials and the
                    // page-supplied style. Example: style "3" with key K and token T gives
                    // ".../aihua/h5?authKey=K&accessToken=T&pt=android&isApp=1&style=3".
                    String url = UrlManager.url_818ps + "/aihua/h5?authKey=" + infoSaveBean.getAuth_key() + "&accessToken=" + infoSaveBean.getAccess_token() + "&pt=android&isApp=1&style=" + webH5Bean.getData().getStyle();
                    ARouter.getInstance().build("/view/AiActivity").withString("url", url).navigation();
                } else if (webH5Bean.getType().equals("OPEN_PIN_TU")) {//拼图
                    // Collage flow. It needs a login and storage permission, but unlike the
                    // cut-out flow it does not check the stored credentials.
                    BuryUtils.getInstance(getActivity()).setBury("7887");
                    if (!isLogin())
                        return;
                    if (rxPermission == null)
                        rxPermission = new RxPermissions(getActivity());
                    // Same dialog and request sequence as the cut-out branch. Only the action
                    // taken after the grant differs.
                    if (!rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        Window window = dialog.getWindow();
                        if (window != null) {

                            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                            //赋值
                            layoutParams.copyFrom(window.getAttributes());
                            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            layoutParams.gravity = Gravity.TOP;
                            layoutParams.y = 150;
                            window.setAttributes(layoutParams);
                        }
                        View view = View.inflate(getActivity(), R.layout.dialog_check_permission, null);
                        TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
                        TextView tv_title = (TextView) view.findViewById(com.bytedance.sdk.open.aweme.R.id.tv_title);
                        tv_title.setText("媒体权限使用说明:");
                        tv_desc.setText("用于上传本地图片、音频和视频等场景，同时以便于为您更好的保存设计。");
                        dialog.setView(view);
                        dialog.show();
                        rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) {
                                        dialog.dismiss();
                                        if (permission.granted) {
                                            // Opens the photo picker in mode 2, allowing up to 9
                                            // photos and no video or crop.
                                            PhotoBuild.Build build = new PhotoBuild.Build(getActivity());//初始化PhotSelect对象
                                            build.setType(2)
                                                    .setMaxNumber(9)//构建照片张数，用于多选
                                                    .setVideo(false)//是否开启视频选择
                                                    .setCrop(false)//是否裁剪
                                                    .build()//创建构建者
                                                    .start();//开始选择照片
                                        } else if (!permission.shouldShowRequestPermissionRationale) {
                                            AbScreenUtils.showToast(getActivity(), "请在应用信息中手动打开存储空间的权限");
                                        }
                                    }
                                });
                    } else {
                        // Same picker setup as in the granted callback above, used when permission
                        // was already held.
                        PhotoBuild.Build build = new PhotoBuild.Build(getActivity());//初始化PhotSelect对象
                        build.setType(2)
                                .setMaxNumber(9)//构建照片张数，用于多选
                                .setVideo(false)//是否开启视频选择
                                .setCrop(false)//是否裁剪
                                .build()//创建构建者
                                .start();//开始选择照片
                    }
                } else if (webH5Bean.getType().equals("OPEN_ADD_WATER_MARK")) {//批量加水印
                    // Batch watermark flow. It has the same permission sequence as the collage
                    // flow, but opens the picker in mode 1 with a single photo.
                    BuryUtils.getInstance(getActivity()).setBury("7890");
                    if (!isLogin())
                        return;

                    if (rxPermission == null)
                        rxPermission = new RxPermissions(getActivity());
                    if (!rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        Window window = dialog.getWindow();
                        if (window != null) {

                            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                            //赋值
                            layoutParams.copyFrom(window.getAttributes());
                            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            layoutParams.gravity = Gravity.TOP;
                            layoutParams.y = 150;
                            window.setAttributes(layoutParams);
                        }
                        View view = View.inflate(getActivity(), R.layout.dialog_check_permission, null);
                        TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
                        TextView tv_title = (TextView) view.findViewById(com.bytedance.sdk.open.aweme.R.id.tv_title);
                        tv_title.setText("媒体权限使用说明:");
                        tv_desc.setText("用于上传本地图片、音频和视频等场景，同时以便于为您更好的保存设计。");
                        dialog.setView(view);
                        dialog.show();
                        rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) {
                                        dialog.dismiss();
                                        if (permission.granted) {
                                            PhotoBuild.Build build = new PhotoBuild.Build(getActivity());//初始化PhotSelect对象
                                            // Picker mode 1 with a maximum of 1 photo.
                                            build.setType(1)
                                                    .setMaxNumber(1)//构建照片张数，用于多选
                                                    .setVideo(false)//是否开启视频选择
                                                    .setCrop(false)//是否裁剪
                                                    .build()//创建构建者
                                                    .start();//开始选择照片
                                        } else if (!permission.shouldShowRequestPermissionRationale) {
                                            AbScreenUtils.showToast(getActivity(), "请在应用信息中手动打开存储空间的权限");
                                        }
                                    }
                                });
                    } else {
                        PhotoBuild.Build build = new PhotoBuild.Build(getActivity());//初始化PhotSelect对象
                        // Same as the granted callback above: mode 1, one photo.
                        build.setType(1)
                                .setMaxNumber(1)//构建照片张数，用于多选
                                .setVideo(false)//是否开启视频选择
                                .setCrop(false)//是否裁剪
                                .build()//创建构建者
                                .start();//开始选择照片
                    }

                } else if (webH5Bean.getType().equals("OPEN_EFFECT_TMPL")) {//跳转效果模板
                    // Opens the template category screen with sortSearch 0. No login check or
                    // event code is used.
                    ARouter.getInstance()
                            .build("/view/group/AllClassify")
                            .withInt("sortSearch", 0)
                            .withString("select_title", "效果模板")
                            .navigation();//界面在此开始跳转
                } else if (webH5Bean.getType().equals("OPEN_LOGO_MAKE")) {
                    // The logo, avatar and collage-poster branches all open SearchActivity with a
                    // fixed keyword and from "home". Each records its own event code.
                    BuryUtils.getInstance(getActivity()).setBury("7888");
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("keyword", "logo");
                    intent.putExtra("from", "home");
                    startActivity(intent);
                } else if (webH5Bean.getType().equals("OPEN_AVATAR_MAKE")) {
                    BuryUtils.getInstance(getActivity()).setBury("7889");
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("keyword", "头像");
                    intent.putExtra("from", "home");
                    startActivity(intent);
                } else if (webH5Bean.getType().equals("OPEN_PING_TU_HAIBAO")) {
                    // Records event code 7887, the same code as OPEN_PIN_TU.
                    BuryUtils.getInstance(getActivity()).setBury("7887");
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("keyword", "拼图");
                    intent.putExtra("from", "home");
                    startActivity(intent);
                } else if (webH5Bean.getType().equals("OPEN_SEARCH")) {//点击搜索五个标签的跳转
                    // Search branch. It forwards only the data fields that are non-empty, so
                    // SearchActivity sees an extra only when the page supplied it.
                    BuryUtils.getInstance(getActivity()).setBury("7877");
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    // Keyword rule: a non-empty keyword is passed as is. Otherwise, data type "1"
                    // passes an explicit empty keyword, and any other case adds no keyword extra
                    // at all.
                    if (!TextUtils.isEmpty(webH5Bean.getData().getKeyword())) { // 无关键词且type为1时，关键词留空
                        intent.putExtra("keyword", webH5Bean.getData().getKeyword());
                    } else if (!TextUtils.isEmpty(webH5Bean.getData().getType()) && "1".equals(webH5Bean.getData().getType())) {
                        intent.putExtra("keyword", "");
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
                    intent.putExtra("from", "home");
                    startActivity(intent);

                } else if (webH5Bean.getType().equals("OPEN_VIP_CENTER")) {//打开VIP
                    // Checks login before recording event code 7878. A logged-out user is sent to
                    // login without that event being recorded.
                    if (!isLogin())
                        return;
                    BuryUtils.getInstance(getActivity()).setBury("7878");
                    Intent intent = new Intent(getActivity(), NewRechargeCenterActivity.class);
                    // Fixed "formto" value passed to the recharge screen.
                    intent.putExtra("formto", "1531");
                    startActivity(intent);
                } else if (webH5Bean.getType().equals("OPEN_WEBVIEW")) {//打开h5页面接口
                    // The target decides where the URL opens. Empty means reuse this WebView,
                    // "HOME" means NewWebActivity, and "EDITOR" means the ARouter H5 page. Any
                    // other target does nothing.
                    if (TextUtils.isEmpty(webH5Bean.getData().getTarget())) {
                        mWebView.loadUrl(webH5Bean.getData().getUrl());
                    } else if ("HOME".equals(webH5Bean.getData().getTarget())) {
                        // NewWebActivity reads the address from the "url" bundle key, as it does
                        // for the tv_test tap.
                        Bundle bundle = new Bundle();
                        bundle.putString("url", webH5Bean.getData().getUrl());
                        Intent intent = new Intent(getActivity(), NewWebActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if ("EDITOR".equals(webH5Bean.getData().getTarget())) {
                        ARouter.getInstance().build("/view/H5Activity").withString("url", webH5Bean.getData().getUrl()).navigation();
                    }

                } else if (webH5Bean.getType().equals("OPEN_MY_DESIGN")) {//我的设计
                    // Records event code 7879 before the login check, so the event is recorded
                    // even for logged-out users.
                    BuryUtils.getInstance(getActivity()).setBury("7879");
                    if (!isLogin())
                        return;
                    // Credentials come from App.app here, while the cut-out and AI branches read
                    // them from SpUtil.
                    String uid = App.app.getInfoSave().getId();
                    String authKey = App.app.getInfoSave().getAuth_key();
                    String accessToken = App.app.getInfoSave().getAccess_token();
                    String s2 = url + "/my-design?";
                    StringBuilder builder = new StringBuilder();
                    builder.append(s2);
                    builder.append("authkey=");
                    builder.append(authKey);
                    builder.append("&token=");
                    builder.append(accessToken);
                    builder.append("&uid=");
                    builder.append(uid);
                    builder.append("&platform=");
                    builder.append("android");
                    builder.append("&version=");
                    builder.append(AppUtil.getAppVersion());
                    builder.append("&ui=");
                    builder.append(BuryUtils.getUi(getActivity()));
                    String s1 = builder.toString();
                    Bundle bundle = new Bundle();
                    bundle.putString("url", s1);
                    Intent intent = new Intent(getActivity(), NewWebActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);


                } else if (webH5Bean.getType().equals("OPEN_UPLOAD")) {//上传原生
                    // Stored before the login check. A later OPEN_UPLOAD_FINISH or
                    // OPEN_UPLOAD_CANCEL echoes this id back to the page, and each new OPEN_UPLOAD
                    // overwrites it.
                    id = webH5Bean.getData().getId();
                    if (!isLogin())
                        return;
                    if (rxPermission == null)
                        rxPermission = new RxPermissions(getActivity());
                    // Same permission sequence as the other picker branches. This one marks the
                    // result as an upload by setting type to 1.
                    if (!rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        Window window = dialog.getWindow();
                        if (window != null) {

                            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                            //赋值
                            layoutParams.copyFrom(window.getAttributes());
                            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            layoutParams.gravity = Gravity.TOP;
                            layoutParams.y = 150;
                            window.setAttributes(layoutParams);
                        }
                        View view = View.inflate(getActivity(), R.layout.dialog_check_permission, null);
                        TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
                        TextView tv_title = (TextView) view.findViewById(com.bytedance.sdk.open.aweme.R.id.tv_title);
                        tv_title.setText("媒体权限使用说明:");
                        tv_desc.setText("用于上传本地图片、音频和视频等场景，同时以便于为您更好的保存设计。");
                        dialog.setView(view);
                        dialog.show();
                        rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) {
                                        dialog.dismiss();
                                        if (permission.granted) {
                                            // Set before the picker starts, so onActivityResult
                                            // takes the upload path and not the cut-out path.
                                            type = 1;
                                            PhotoBuild.Build build = new PhotoBuild.Build(getActivity());//初始化PhotSelect对象
                                            build.setType(999)
                                                    .setMaxNumber(1)//构建照片张数，用于多选
                                                    .setVideo(false)//是否开启视频选择
                                                    .setCrop(false)//是否裁剪
                                                    .build()//创建构建者
                                                    .start();//开始选择照片
                                        } else if (!permission.shouldShowRequestPermissionRationale) {
                                            AbScreenUtils.showToast(getActivity(), "请在应用信息中手动打开存储空间的权限");
                                        }
                                    }
                                });
                    } else {
                        // Permission already granted: same type flag and picker mode 999 with one
                        // photo.
                        type = 1;
                        PhotoBuild.Build build = new PhotoBuild.Build(getActivity());//初始化PhotSelect对象
                        build.setType(999)
                                .setMaxNumber(1)//构建照片张数，用于多选
                                .setVideo(false)//是否开启视频选择
                                .setCrop(false)//是否裁剪
                                .build()//创建构建者
                                .start();//开始选择照片
                    }
                } else if (webH5Bean.getType().equals("OPEN_LOGIN")) {
                    // isFinish false is the same extra that isLogin passes when it opens the login
                    // screen.
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("isFinish", false);
                    startActivity(intent);
                } else if (webH5Bean.getType().equals("OPEN_RECHARGE")) {
                    // Recharge screen. It opens only for logged-in users.
                    if (!isLogin())
                        return;
                    Intent intent = new Intent(getActivity(), AiPayActivity.class);
                    startActivity(intent);
                } else if (webH5Bean.getType().equals("OPEN_AGREEMENT")) {
                    // Shows the agreement dialog. Its callback returns "ok" or "cancel" together
                    // with the dialog to dismiss.
                    ShowDialog.xieyiDialog(requireContext(), new OnclickCallBackObject() {
                        @Override
                        public void onItemClickObject(Object object, AlertDialog dialog) {
                            // The callback is expected to pass a non-null object, because equals
                            // is called on it directly.
                            if (object.equals("ok")) {
                                SharedPreferences preferences = requireActivity().getSharedPreferences("no_config", Activity.MODE_PRIVATE);

                                // Stores the acceptance under "xieyi" in the "no_config" prefs,
                                // which is the flag loadWeb reads.
                                preferences.edit().putString("xieyi", "1").apply();
                                dialog.dismiss();
                                // Reloads so the page URL carries isAgreement=1 and the "ui"
                                // parameter.
                                loadWeb();
                            } else if (object.equals("cancel")) {
                                dialog.dismiss();
                            }
                        }
                    });

                }


            }
        });
    }

    /**
     * Request code for the recharge screen started by MattingNum. onActivityResult acts only on
     * code 1, so returning from recharge causes no further step in this fragment.
     */
    private static final int GO_TO_PAY = 101;
    /**
     * Created on first use by any permission branch, then reused.
     */
    RxPermissions rxPermission;
    /**
     * Tells onActivityResult which flow started the picker: 0 means cut-out (set in MattingNum),
     * and 1 means upload (set by OPEN_UPLOAD).
     */
    int type;
    /**
     * Element id from the most recent OPEN_UPLOAD message. It is null until one arrives.
     */
    String id;

    /**
     * Asks the server how many cut-outs remain. If any remain, it opens the picker for a result,
     * and if none remain it opens the recharge screen.
     */
    private void MattingNum() {
        ApiNewMethods.instance.MattingNum(new BaseNewObserver<MattingBean>(mDisposables) {
                                                   @Override
                                                   public void doOnNext(MattingBean mattingBean) {
                                                       // A count of 1 or more allows the cut-out. A count
                                                       // of 0 or less sends the user to recharge.
                                                       if (mattingBean.getNum() > 0) {
                                                           // Marks the picker result as a cut-out for
                                                           // onActivityResult.
                                                           type = 0;
                                                           Bundle build = new Bundle();
                                                           build.putInt("max_photo_number", 1);//构建照片张数，用于多选
                                                           build.putBoolean("is_video", false);//是否开启视频选择
                                                           build.putBoolean("is_crop", false);//是否裁剪
                                                           build.putInt("type", 999);
                                                           Intent intent = new Intent(getActivity(), PhotoSelectActivity.class);
                                                           intent.putExtra("photo_build", build);
                                                           // Request code 1 is the only code onActivityResult
                                                           // handles. The bundle asks for one photo in mode
                                                           // 999, with no video or crop.
                                                           startActivityForResult(intent, 1);
                                                       } else {
                                                           Intent intent = new Intent(getActivity(), RechargeCenterActivity.class);
                                                           //跳转支付界面
                                                           startActivityForResult(intent, GO_TO_PAY);
                                                       }
                                                   }


                                                   // Failures are only logged, so the user sees no
                                                   // message and no screen opens.
                                                   @Override
                                                   public void doOnError(Throwable t) {
                                                       Log.e(TAG, "-------------HomeTabData--------->doOnError: " + t.getMessage());
                                                   }
                                               }
        );
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super so no event is delivered while the view is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web;
    }


    /**
     * Runs on the main thread, which is required because the handlers touch the WebView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyMessageEvent myMessageEvent) {
        // Tags 6 and 8 rebuild the page URL, so new credentials or a new agreement flag take
        // effect.
        if (myMessageEvent.getTag() == 6 || myMessageEvent.getTag() == 8) {
            loadWeb();

        } else if (myMessageEvent.getTag() == 15) {
            // Tag 15 tells the page that the upload for the stored id was cancelled. If no upload
            // was started, id is null, and Gson by default leaves null fields out of the JSON.
            AndroidH5Bean bean = new AndroidH5Bean();
            bean.setType("OPEN_UPLOAD_CANCEL");
            bean.setP("ANDROID");
            AndroidH5Bean.AndroidH5InfoBean infoBean = new AndroidH5Bean.AndroidH5InfoBean();
            infoBean.setId(id);
            bean.setData(infoBean);

            String json = new Gson().toJson(bean);
            mWebView.callHandler("onAndroidMessage", json, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }
    }


    /**
     * Builds the page URL from the base url, the current credentials, the app version and the
     * stored agreement flag, then loads it in this WebView.
     */
    private void loadWeb() {
        SharedPreferences preferences = requireActivity().getSharedPreferences("no_config", Activity.MODE_PRIVATE);
        // The agreement flag is "0" until the user accepts in the OPEN_AGREEMENT dialog, which
        // stores "1".
        String projectName = preferences.getString("xieyi","0");

        // These values are appended as they are. StringBuilder writes a null one as the text
        // "null", for example before any login.
        String uid = App.app.getInfoSave().getId();
        String authKey = App.app.getInfoSave().getAuth_key();
        String accessToken = App.app.getInfoSave().getAccess_token();
        StringBuilder stringBuilder = new StringBuilder(url + "?");
        stringBuilder.append("authkey=");
        stringBuilder.append(authKey);
        stringBuilder.append("&token=");
        stringBuilder.append(accessToken);
        stringBuilder.append("&uid=");
        stringBuilder.append(uid);
        stringBuilder.append("&platform=");
        stringBuilder.append("android");
        stringBuilder.append("&version=");
        stringBuilder.append(AppUtil.getAppVersion());
        // "ui" is added only after the agreement is accepted.
        if ("1".equals(projectName)) {
            stringBuilder.append("&ui=");
            stringBuilder.append(BuryUtils.getUi(getActivity()));

        }

        // isAgreement is always added and repeats the stored flag, either "0" or "1".
        stringBuilder.append("&isAgreement=");
        stringBuilder.append(projectName);
        String link = stringBuilder.toString();
        // Replaces whatever page is shown, because loadUrl does not keep the earlier query.
        mWebView.loadUrl(link);
        Log.e(TAG, link);
    }


    /**
     * Returns the stored login state. When that state is false, it also opens LoginActivity, so
     * callers only need to return early.
     */
    private boolean isLogin() {
        boolean isLogin = SpUtil.getLoginStat(getActivity());
        if (!isLogin) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("isFinish", false);
            startActivity(intent);
        }
        return isLogin;
    }

    /**
     * Handles the picker result started by MattingNum, and receives results from any other picker
     * launch that uses code 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. A result is processed when the code is 1 and data is present.
        if (requestCode == 1) {
            if (data != null) {
                Log.e("pic_id===", data.getStringExtra("pic_id"));

                String pic_id = data.getStringExtra("pic_id");
                String states = new String(Base64.decode(pic_id, Base64.DEFAULT));
                String[] split = states.split(",");
                // The type field decides the path: 0 sends the first field to H5UrlConfig, and 1
                // replies to the page.
                if (type == 0) {//扣图
                    H5UrlConfig.gotH5Auto(false, false, false, 0, "", 1, split[0]);
                } else {//上传原生
                    // Builds an OPEN_UPLOAD_FINISH message with the stored element id and one
                    // image entry. The entry needs all four decoded fields, because it reads
                    // split[0] through split[3].
                    AndroidH5Bean bean = new AndroidH5Bean();
                    bean.setType("OPEN_UPLOAD_FINISH");
                    bean.setP("ANDROID");
                    AndroidH5Bean.AndroidH5InfoBean infoBean = new AndroidH5Bean.AndroidH5InfoBean();
                    infoBean.setId(id);
                    infoBean.setType("url");
                    ArrayList<AndroidH5Bean.AndroidH5ImgInfoBean> list = new ArrayList<>();
                    AndroidH5Bean.AndroidH5ImgInfoBean imgInfoBean = new AndroidH5Bean.AndroidH5ImgInfoBean();
                    // Fields keep their decoded order: id, then URL, then width, then height. All
                    // stay as strings.
                    imgInfoBean.setId(split[0]);
                    imgInfoBean.setUrl(split[1]);
                    imgInfoBean.setWidth(split[2]);
                    imgInfoBean.setHeight(split[3]);
                    list.add(imgInfoBean);
                    infoBean.setResource(list);
                    bean.setData(infoBean);
                    String json = new Gson().toJson(bean);
                    mWebView.callHandler("onAndroidMessage", json, new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                        }
                    });

                }
            }
        }
    }
}
