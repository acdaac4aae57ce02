/*
 * Hosts a bridge-enabled web page and turns messages from its JavaScript into native actions.
 * initView loads the "url" extra into the BaseWebView. h5SendData registers one "onWebMessage"
 * handler that parses each message with Gson and branches on its type string: it opens screens,
 * asks for storage permission, starts photo pickers, shares or downloads files. The upload flows
 * share state through the fields id and type: the handler records the page's id and sets type, and
 * onActivityResult later reads both to choose between opening the editor and answering the page
 * with OPEN_UPLOAD_FINISH. Downloads are written on a worker thread and report back through
 * mhandler, which closes the loading indicator and shows a toast. An EventBus subscription answers
 * the page with OPEN_UPLOAD_CANCEL.
 */
package com.daltarel.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.daltarel.BuryUtils;
import com.daltarel.LoadSuccessNewActivity;
import com.daltarel.LoginActivity;
import com.daltarel.R;
import com.daltarel.activity.eventbus.MyMessageEvent;
import com.daltarel.activity.my.MyDesignActivity;
import com.daltarel.activity.my.RechargeCenterActivity;
import com.daltarel.common.base.BaseActivity;
import com.daltarel.common.bean.LoginInfoSaveBean;
import com.daltarel.common.dialog.ShowDialog;
import com.daltarel.common.entity.WechatBean;
import com.daltarel.common.network.UrlManager;
import com.daltarel.common.newNetWork.BaseNewObserver;
import com.daltarel.common.newNetWork.bean.MattingBean;
import com.daltarel.common.utils.AbScreenUtils;
import com.daltarel.common.utils.FileUtil;
import com.daltarel.common.utils.OnclickCallBack;
import com.daltarel.common.utils.SpUtil;
import com.daltarel.common.utils.ThridShareUtils;
import com.daltarel.common.utils.ToastUtil;
import com.daltarel.h5.DownloadListener;
import com.daltarel.h5.DownloadUtil;
import com.daltarel.h5.H5EditorActivity;
import com.daltarel.h5.H5UrlConfig;
import com.daltarel.h5.javascript.AndroidH5Bean;
import com.daltarel.h5.javascript.WebH5Bean;
import com.daltarel.h5.webview.BaseWebView;
import com.daltarel.net.HttpService;
import com.daltarel.net.MyFactory;
import com.daltarel.netApi.ApiNewMethods;
import com.daltarel.selectPhoto.PhotoBuild;
import com.daltarel.selectPhoto.activity.PhotoSelectActivity;
import com.zalratec.jsbridge.BridgeHandler;
import com.zalratec.jsbridge.CallBackFunction;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewWebActivity extends BaseActivity {


    /**
     * Log tag for the loaded URL, raw bridge messages and matting errors; its text differs from
     * the class name, so filter logs by this value.
     */
    public static final String TAG = "WebFragment";
    /**
     * Read from the "url" intent extra and loaded once in initView. An OPEN_WEBVIEW message with a
     * HOME target starts another instance of this activity that carries its own url extra.
     */
    String url;
    BaseWebView mWebView;
    /**
     * Created lazily by the first bridge message that needs storage access and then reused, which
     * is why every branch checks it for null before use.
     */
    RxPermissions rxPermission;
    /**
     * Assigned at the end of initData and used only by download, which calls downloadFile on it to
     * fetch the file body.
     */
    private HttpService service;
    /**
     * Message codes that the download path posts to mhandler; both lead to closeLoading, and they
     * differ only in the toast shown.
     */
    private final int CLOSE_LOADING = 103;
    /**
     * Posted when the request itself fails and also when an exception is thrown while the body is
     * written to disk.
     */
    private final int CLOSE_LOADING_FAIL = 104;
    /**
     * Identifier sent by the page in its most recent OPEN_UPLOAD message; it is echoed back
     * unchanged in both the OPEN_UPLOAD_FINISH and OPEN_UPLOAD_CANCEL replies.
     */
    String id;
    /**
     * Chooses what onActivityResult does with a picked image. MattingNum sets 0, which leads to
     * the editor; OPEN_UPLOAD sets 1, which leads to a reply to the page. It holds the last value
     * written, so whichever flow ran most recently decides.
     */
    int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_web;
    }

    @Override
    public void initData() {

        // registerHandler dereferences mWebView, which only initView assigns, so this call depends
        // on initView having run before initData.
        h5SendData();
        service = MyFactory.getSharedSingleton();
    }

    @Override
    public void initView() {
        // Subscribes this activity so that onMessageEvent receives MyMessageEvent posts.
        EventBus.getDefault().register(this);
        url = getIntent().getStringExtra("url");
        mWebView = findViewById(R.id.web_view);

        // With LOAD_NO_CACHE every load bypasses the WebView cache and goes to the network, so
        // page changes show up at once; network images are explicitly left unblocked.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setTextZoom(100);//避免被系统内部字体调整
        // Keeps the WebView from offering to store passwords typed into page forms.
        mWebView.getSettings().setSavePassword(false);
        // The page is loaded before the INIT message below is sent, so the bridge call goes to the
        // page that was just requested.
        mWebView.loadUrl(url);
        Log.e(TAG, url);

        // Sends an INIT handshake to the page's onAndroidMessage handler. The payload is a
        // JavaScript-style object literal with unquoted keys, not strict JSON, and the page's
        // reply is ignored.
        mWebView.callHandler("onAndroidMessage", "{type: 'INIT', p: 'ANDROID',data: {test: 'android success'}}", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * Registers the single entry point for page messages. Each message is JSON parsed into
     * WebH5Bean, and its type picks one branch of the if-else chain; a type that matches no branch
     * is dropped silently. Branches that need an account call isLogin first, which opens the login
     * screen and returns false when the user is not logged in, ending that branch.
     */
    private void h5SendData() {
        mWebView.registerHandler("onWebMessage", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e(TAG, data);

                // Gson returns null for an empty input, so the check below also drops empty
                // messages, along with any message that has no type field.
                WebH5Bean bean = new Gson().fromJson(data, WebH5Bean.class);
                if (bean == null || bean.getType() == null) {
                    return;
                }
                // Matting entry: this needs the login flag, a stored access token and auth key,
                // and storage permission, and only then does MattingNum check the remaining quota.
                if (bean.getType().equals("OPEN_KOU_TU")) { //扣图
                    // The event code is recorded before the login check, so it is logged even when
                    // the user ends up on the login screen.
                    BuryUtils.getInstance(NewWebActivity.this).setBury("7885");

                    if (!isLogin()) return;
                    LoginInfoSaveBean infoBean = SpUtil.getUserInfo(NewWebActivity.this);
                    // isLogin checks only the saved flag, so stored credentials can still be
                    // empty; in that case the message ends here with no feedback.
                    if (TextUtils.isEmpty(infoBean.getAccess_token()) || TextUtils.isEmpty(infoBean.getAuth_key()))
                        return;
                    if (rxPermission == null) {
                        rxPermission = new RxPermissions(NewWebActivity.this);
                    }
                    // When the permission is missing, an explanatory dialog stays on screen during
                    // the system request and is dismissed as soon as a result arrives. When the
                    // permission is already granted, the quota check runs directly.
                    if (!rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        final AlertDialog dialog = new AlertDialog.Builder(NewWebActivity.this).create();
                        // Not cancelable, so the explanation cannot be dismissed before the
                        // permission result closes it.
                        dialog.setCancelable(false);
                        // A transparent window background lets the inflated
                        // dialog_check_permission layout supply the visible frame.
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        Window mWindow = dialog.getWindow();
                        if (mWindow != null) {
                            // The current attributes are copied first so that only size, gravity
                            // and the offset change. With Gravity.TOP, y = 150 places the dialog
                            // 150 pixels below the top edge, clear of the system prompt.
                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            lp.copyFrom(mWindow.getAttributes());
                            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            lp.gravity = Gravity.TOP;
                            lp.y = 150;
                            mWindow.setAttributes(lp);
                        }
                        View view = View.inflate(NewWebActivity.this, R.layout.dialog_check_permission, null);
                        TextView tvDesc = view.findViewById(R.id.tv_desc);
                        TextView title = view.findViewById(R.id.tv_title);
                        title.setText("媒体权限使用说明:");
                        tvDesc.setText("用于上传本地图片、音频和视频等场景，同时以便于为您更好的保存设计。");
                        dialog.setView(view);
                        dialog.show();

                        // requestEach emits one Permission result per requested name; with a
                        // single name, accept runs once.
                        rxPermission
                                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) {
                                        dialog.dismiss();
                                        // A grant continues the flow. A denial with
                                        // shouldShowRequestPermissionRationale false means the
                                        // system will no longer prompt, so the toast points the
                                        // user to app settings. A plain denial only closes the
                                        // dialog.
                                        if (permission.granted) {
                                            MattingNum();
                                        } else if (!permission.shouldShowRequestPermissionRationale) {
                                            AbScreenUtils.showToast(NewWebActivity.this, "请在应用信息中手动打开存储空间的权限");
                                        }
                                    }
                                });
                    } else {
                        MattingNum();
                    }
                } else if (bean.getType().equals("OPEN_AI_DRAW")) { //AI绘图
                    BuryUtils.getInstance(NewWebActivity.this).setBury("7886");

                    if (!isLogin()) return;
                    LoginInfoSaveBean infoBean = SpUtil.getUserInfo(NewWebActivity.this);
                    if (TextUtils.isEmpty(infoBean.getAccess_token()) || TextUtils.isEmpty(infoBean.getAuth_key()))
                        return;

                    ARouter.getInstance().build("/view/AiActivity")
                            .withString("url", UrlManager.url_818ps + "/aihua/h5?authKey=" + infoBean.getAuth_key() + "&accessToken=" + infoBean.getAccess_token() + "&pt=android&isApp=1")
                            .navigation();

                } else if (bean.getType().equals("OPEN_PIN_TU")) { //拼图
                    // Uses the same event code as OPEN_PING_TU_HAIBAO below. Unlike matting, it
                    // checks only the login flag and not the stored credentials.
                    BuryUtils.getInstance(NewWebActivity.this).setBury("7887");

                    if (!isLogin()) return;
                    if (rxPermission == null) {
                        rxPermission = new RxPermissions(NewWebActivity.this);
                    }
                    if (!rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        final AlertDialog dialog = new AlertDialog.Builder(NewWebActivity.this).create();
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        Window mWindow = dialog.getWindow();
                        if (mWindow != null) {
                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            lp.copyFrom(mWindow.getAttributes());
                            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            lp.gravity = Gravity.TOP;
                            lp.y = 150;
                            mWindow.setAttributes(lp);
                        }
                        View view = View.inflate(NewWebActivity.this, R.layout.dialog_check_permission, null);
                        TextView tvDesc = view.findViewById(R.id.tv_desc);
                        TextView title = view.findViewById(R.id.tv_title);
                        title.setText("媒体权限使用说明:");
                        tvDesc.setText("用于上传本地图片、音频和视频等场景，同时以便于为您更好的保存设计。");
                        dialog.setView(view);
                        dialog.show();

                        rxPermission
                                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) {
                                        dialog.dismiss();
                                        if (permission.granted) {
                                            // On a grant, PhotoBuild starts its picker with type
                                            // 2, at most 9 images, no video and no crop; the
                                            // already-granted branch below starts the same picker.
                                            new PhotoBuild.Build(NewWebActivity.this)
                                                    .setType(2)
                                                    .setMaxNumber(9)
                                                    .setVideo(false)
                                                    .setCrop(false)
                                                    .build().start();
                                        } else if (!permission.shouldShowRequestPermissionRationale) {
                                            AbScreenUtils.showToast(NewWebActivity.this, "请在应用信息中手动打开存储空间的权限");
                                        }
                                    }
                                });
                    } else {
                        new PhotoBuild.Build(NewWebActivity.this)
                                .setType(2)
                                .setMaxNumber(9)
                                .setVideo(false)
                                .setCrop(false)
                                .build().start();
                    }
                } else if (bean.getType().equals("OPEN_ADD_WATER_MARK")) { //水印

                    // Same permission flow as the puzzle branch, but the picker takes a single
                    // image with PhotoBuild type 1.
                    BuryUtils.getInstance(NewWebActivity.this).setBury("7890");

                    if (!isLogin()) return;
                    if (rxPermission == null) {
                        rxPermission = new RxPermissions(NewWebActivity.this);
                    }
                    if (!rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        final AlertDialog dialog = new AlertDialog.Builder(NewWebActivity.this).create();
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        Window mWindow = dialog.getWindow();
                        if (mWindow != null) {
                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            lp.copyFrom(mWindow.getAttributes());
                            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            lp.gravity = Gravity.TOP;
                            lp.y = 150;
                            mWindow.setAttributes(lp);
                        }
                        View view = View.inflate(NewWebActivity.this, R.layout.dialog_check_permission, null);
                        TextView tvDesc = view.findViewById(R.id.tv_desc);
                        TextView title = view.findViewById(R.id.tv_title);
                        title.setText("媒体权限使用说明:");
                        tvDesc.setText("用于上传本地图片、音频和视频等场景，同时以便于为您更好的保存设计。");
                        dialog.setView(view);
                        dialog.show();

                        rxPermission
                                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) {
                                        dialog.dismiss();
                                        if (permission.granted) {
                                            new PhotoBuild.Build(NewWebActivity.this)
                                                    .setType(1)
                                                    .setMaxNumber(1)
                                                    .setVideo(false)
                                                    .setCrop(false)
                                                    .build().start();
                                        } else if (!permission.shouldShowRequestPermissionRationale) {
                                            AbScreenUtils.showToast(NewWebActivity.this, "请在应用信息中手动打开存储空间的权限");
                                        }
                                    }
                                });
                    } else {
                        new PhotoBuild.Build(NewWebActivity.this)
                                .setType(1)
                                .setMaxNumber(1)
                                .setVideo(false)
                                .setCrop(false)
                                .build().start();
                    }
                } else if (bean.getType().equals("OPEN_EFFECT_TMPL")) { //效果模板

                    // Needs no login and records no event code; it opens SearchActivity with a
                    // fixed keyword.
                    Intent intent = new Intent(NewWebActivity.this, SearchActivity.class);
                    intent.putExtra("keyword", "效果模板");
                    startActivity(intent);

                } else if (bean.getType().equals("OPEN_LOGO_MAKE")) { //logo
                    BuryUtils.getInstance(NewWebActivity.this).setBury("7888");

                    Intent intent = new Intent(NewWebActivity.this, SearchActivity.class);
                    intent.putExtra("keyword", "logo");
                    startActivity(intent);

                } else if (bean.getType().equals("OPEN_AVATAR_MAKE")) { //头像
                    BuryUtils.getInstance(NewWebActivity.this).setBury("7889");

                    Intent intent = new Intent(NewWebActivity.this, SearchActivity.class);
                    intent.putExtra("keyword", "头像");
                    startActivity(intent);
                } else if (bean.getType().equals("OPEN_PING_TU_HAIBAO")) { //海报
                    // Shares event code 7887 with OPEN_PIN_TU, but instead of opening a picker it
                    // opens a keyword search.
                    BuryUtils.getInstance(NewWebActivity.this).setBury("7887");

                    Intent intent = new Intent(NewWebActivity.this, SearchActivity.class);
                    intent.putExtra("keyword", "拼图");
                    startActivity(intent);

                } else if (bean.getType().equals("OPEN_SEARCH")) { //搜索
                    BuryUtils.getInstance(NewWebActivity.this).setBury("7877");

                    // A keyword takes precedence over data.type. When the keyword is empty and
                    // data.type is "1", an empty keyword extra is still put, so SearchActivity
                    // sees the key with an empty value; otherwise no keyword extra is added. Each
                    // later field is copied only when non-empty. Example: {keyword:"", type:"1",
                    // sortType:"2"} gives keyword="" and sortType="2", with no classId, extras or
                    // top_id.
                    Intent intent = new Intent(NewWebActivity.this, SearchActivity.class);
                    if (!TextUtils.isEmpty(bean.getData().getKeyword())) {
                        intent.putExtra("keyword", bean.getData().getKeyword());
                    } else if (!TextUtils.isEmpty(bean.getData().getType()) && "1".equals(bean.getData().getType())) {
                        intent.putExtra("keyword", "");
                    }
                    if (!TextUtils.isEmpty(bean.getData().getSortType())) {
                        intent.putExtra("sortType", bean.getData().getSortType());
                    }
                    if (!TextUtils.isEmpty(bean.getData().getClassId())) {
                        intent.putExtra("classId", bean.getData().getClassId());
                    }
                    if (!TextUtils.isEmpty(bean.getData().getExtras())) {
                        intent.putExtra("extras", bean.getData().getExtras());
                    }
                    if (!TextUtils.isEmpty(bean.getData().getTop_id())) {
                        intent.putExtra("top_id", bean.getData().getTop_id());
                    }
                    startActivity(intent);
                } else if (bean.getType().equals("OPEN_VIP_CENTER")) { //vip
                    BuryUtils.getInstance(NewWebActivity.this).setBury("7878");
                    Intent intent = new Intent(NewWebActivity.this, PrivilegeActivity.class);
                    startActivity(intent);
                } else if (bean.getType().equals("OPEN_WEBVIEW")) { //webview  无target在当前页加载，"HOME" 新页面  "EDITOR" 编辑器页面
                    // An empty target reuses this WebView. Any non-empty target other than HOME or
                    // EDITOR is ignored.
                    if (TextUtils.isEmpty(bean.getData().getTarget())) {
                        mWebView.loadUrl(bean.getData().getUrl());
                    } else if ("HOME".equals(bean.getData().getTarget())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", bean.getData().getUrl());
                        // Starts a new instance of this activity on top of the current one,
                        // leaving this page and its bridge state as they are.
                        Intent intent = new Intent(NewWebActivity.this, NewWebActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if ("EDITOR".equals(bean.getData().getTarget())) {
                        ARouter.getInstance().build("/view/H5Activity")
                                .withString("url", bean.getData().getUrl())
                                .navigation();
                    }
                } else if (bean.getType().equals("OPEN_MY_DESIGN")) { //我的设计
                    BuryUtils.getInstance(NewWebActivity.this).setBury("7879");
                    Intent intent = new Intent(NewWebActivity.this, MyDesignActivity.class);
                    startActivity(intent);
                } else if (bean.getType().equals("GO_BACK")) { //关闭
                    // Closes only this activity; any NewWebActivity instances below it in the
                    // stack stay open.
                    finish();
                } else if (bean.getType().equals("OPEN_UPLOAD")) { //上传
                    // The id is stored before the login check, so a message that ends at the login
                    // screen still replaces any id kept from an earlier upload.
                    id = bean.getData().getId();

                    if (!isLogin()) return;
                    if (rxPermission == null) {
                        rxPermission = new RxPermissions(NewWebActivity.this);
                    }
                    if (!rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        final AlertDialog dialog = new AlertDialog.Builder(NewWebActivity.this).create();
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        Window mWindow = dialog.getWindow();
                        if (mWindow != null) {
                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            lp.copyFrom(mWindow.getAttributes());
                            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            lp.gravity = Gravity.TOP;
                            lp.y = 150;
                            mWindow.setAttributes(lp);
                        }
                        View view = View.inflate(NewWebActivity.this, R.layout.dialog_check_permission, null);
                        TextView tvDesc = view.findViewById(R.id.tv_desc);
                        TextView title = view.findViewById(R.id.tv_title);
                        title.setText("媒体权限使用说明:");
                        tvDesc.setText("用于上传本地图片、音频和视频等场景，同时以便于为您更好的保存设计。");
                        dialog.setView(view);
                        dialog.show();

                        rxPermission
                                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) {
                                        dialog.dismiss();
                                        if (permission.granted) {
                                            // type = 1 marks the picked image to be sent back to
                                            // the page by onActivityResult; the picker runs with
                                            // PhotoBuild type 999 and a single image.
                                            type = 1;
                                            new PhotoBuild.Build(NewWebActivity.this)
                                                    .setType(999)
                                                    .setMaxNumber(1)
                                                    .setVideo(false)
                                                    .setCrop(false)
                                                    .build().start();

                                        } else if (!permission.shouldShowRequestPermissionRationale) {
                                            AbScreenUtils.showToast(NewWebActivity.this, "请在应用信息中手动打开存储空间的权限");
                                        }
                                    }
                                });
                    } else {
                        type = 1;
                        new PhotoBuild.Build(NewWebActivity.this)
                                .setType(999)
                                .setMaxNumber(1)
                                .setVideo(false)
                                .setCrop(false)
                                .build().start();
                    }

                } else if (bean.getType().equals("OPEN_LOGIN")) { //登录
                    // Opens login without a login check; isFinish is false here, just as in
                    // isLogin.
                    Intent intent = new Intent(NewWebActivity.this, LoginActivity.class);
                    intent.putExtra("isFinish", false);
                    startActivity(intent);

                } else if (bean.getType().equals("OPEN_RECHARGE")) { //充值

                    // Opens AiPayActivity only for a logged-in user; nothing in this activity
                    // waits for the outcome.
                    if (!isLogin()) return;
                    Intent intent = new Intent(NewWebActivity.this, AiPayActivity.class);
                    startActivity(intent);

                } else if (bean.getType().equals("OPEN_SHARE")) { //分享

                    if (!isLogin()) return;
                    // Only IMAGE and VIDEO shares are handled; any other data.type does nothing
                    // after the login check.
                    if ("IMAGE".equals(bean.getData().getType()) || "VIDEO".equals(bean.getData().getType())) {
                        // Wraps the page's URL with an empty first argument; both share targets
                        // below read the address back through getUrl.
                        final WechatBean wechatBean = new WechatBean("", bean.getData().getUrl());

                        // The dialog reports the chosen target through onItemClick. "2" downloads
                        // the image and shares a local copy through saveBitmap, "3" passes the
                        // remote URL to doWeiboShare, and other values are not handled here.
                        ShowDialog.showShareHomeDialog(NewWebActivity.this, bean.getData().getUrl(),
                                bean.getData().getUtid(), new OnclickCallBack() {
                            @Override
                            public void onItemClick(Object object) {
                                if ("2".equals(object)) {
                                    int mm_permission = ContextCompat.checkSelfPermission(NewWebActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    // When storage is not granted, this pass only makes the
                                    // request with request code 10; the image is neither loaded
                                    // nor shared in that pass.
                                    if (mm_permission != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(NewWebActivity.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                                    } else {
                                        Log.e("tian", "qq分享");
                                        // onResourceReady runs only after Glide has decoded the
                                        // image. It skips saving when external storage is not
                                        // mounted, because saveBitmap writes a file before
                                        // sharing.
                                        Glide.with(NewWebActivity.this)
                                                .asBitmap() //必须设置为asBitmap
                                                .load(wechatBean.getUrl())
                                                .into(new SimpleTarget<Bitmap>() {
                                                    @Override
                                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                                            return;
                                                        }
                                                        // typeQQ 1 selects shareLocalPicToQQ inside
                                                        // saveBitmap.
                                                        saveBitmap(resource, 1);
                                                    }
                                                });
                                    }
                                } else if ("3".equals(object)) {
                                    ThridShareUtils wechatShareUtils = ThridShareUtils.getInstance(NewWebActivity.this);
                                    // Registration is done just before each share; the remote URL
                                    // is passed directly, with no download or storage permission.
                                    wechatShareUtils.regSina();
                                    wechatShareUtils.doWeiboShare(wechatBean.getUrl());
                                    Log.e("微博分享图片地址：", wechatBean.getUrl());

                                }

                            }
                        });

                    }

                } else if (bean.getType().equals("DOWNLOAD")) { // DOWNLOAD 下载

                    // Requires login and storage permission, then hands the page's URL and type to
                    // download, which supports IMAGE and VIDEO.
                    if (!isLogin()) return;
                    if (rxPermission == null) {
                        rxPermission = new RxPermissions(NewWebActivity.this);
                    }
                    if (!rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        final AlertDialog dialog = new AlertDialog.Builder(NewWebActivity.this).create();
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        Window mWindow = dialog.getWindow();
                        if (mWindow != null) {
                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            lp.copyFrom(mWindow.getAttributes());
                            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            lp.gravity = Gravity.TOP;
                            lp.y = 150;
                            mWindow.setAttributes(lp);
                        }
                        View view = View.inflate(NewWebActivity.this, R.layout.dialog_check_permission, null);
                        TextView tvDesc = view.findViewById(R.id.tv_desc);
                        TextView title = view.findViewById(R.id.tv_title);
                        title.setText("媒体权限使用说明:");
                        tvDesc.setText("用于上传本地图片、音频和视频等场景，同时以便于为您更好的保存设计。");
                        dialog.setView(view);
                        dialog.show();

                        rxPermission
                                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) {
                                        dialog.dismiss();
                                        if (permission.granted) {
                                            // bean is captured from the enclosing handler call, so
                                            // the result that arrives later still refers to the
                                            // message that triggered the request.
                                            download(bean.getData().getUrl(), bean.getData().getType());
                                        } else if (!permission.shouldShowRequestPermissionRationale) {
                                            // This branch's denial toast goes through ToastUtil
                                            // with the application context; the other branches use
                                            // AbScreenUtils.
                                            ToastUtil.showTextToast(getApplicationContext(), "请在应用信息中手动打开存储空间的权限");
                                        }
                                    }
                                });
                    } else {
                        download(bean.getData().getUrl(), bean.getData().getType());
                    }

                } else if (bean.getType().equals("OPEN_CATEGORY")) { //分类
                    // "movie" routes to ClassifyInfo with type 1 and class id "760". Any other
                    // value posts a MyMessageEvent with tag 5 and closes this page, so the
                    // reaction is left to whichever subscriber handles tag 5.
                    if ("movie".equals(bean.getData().getType())) {
                        ARouter.getInstance().build("/view/group/ClassifyInfo")
                                .withInt("type", 1)
                                .withString("move_gif_class_id", "760")
                                .navigation();
                    } else {
                        MyMessageEvent messageEvent = new MyMessageEvent();
                        messageEvent.setTag(5);
                        EventBus.getDefault().post(messageEvent);
                        finish();
                    }

                }else if (bean.getType().equals("H5_RELEASE")){  // 分享的h5参数
                    // Copies five fields from the message into H5EditorActivity extras. The keys,
                    // including the mixed-case "PiC_PREVIEW", must match exactly what that
                    // activity reads.
                    Intent intent = new Intent();
                    intent.setClass(NewWebActivity.this, H5EditorActivity.class);

                    intent.putExtra("H5_URL",bean.getData().getH5Url());
                    intent.putExtra("H5_TITLE",bean.getData().getTitle());
                    intent.putExtra("PiC_PREVIEW",bean.getData().getPreview());
                    intent.putExtra("UTID",bean.getData().getUtid());
                    intent.putExtra("TYPE",bean.getData().getType());
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Shows a loading indicator, fetches imageUrl through service, and writes the body on a new
     * thread so that the callback thread is not blocked by disk I/O. The indicator is closed only
     * through mhandler, with CLOSE_LOADING after a writer finishes and CLOSE_LOADING_FAIL after a
     * failed request or a thrown exception.
     */
    private void download(final String imageUrl, final String type) {
        showLoading("保存中");

        //构建一个下载请求
        service.downloadFile(imageUrl).enqueue(new Callback<ResponseBody>() {
            //在子线程中写入文件
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            if ("IMAGE".equals(type)) { //图片

                                // The format flag comes from the URL text alone. For example,
                                // ".../p.jpg" gives true and ".../p.png" gives false, and the flag
                                // is passed straight to writePic2Disk together with the fixed
                                // false.
                                boolean isJpg = imageUrl.contains(".jpg");
                                DownloadUtil.writePic2Disk(NewWebActivity.this, false, isJpg, response, new DownloadListener() {
                                    @Override
                                    public void onFinish(String filePath) {
                                        // This callback can run off the main thread, so the
                                        // indicator is closed by a message to mhandler and not by
                                        // calling closeLoading directly.
                                        NewWebActivity.this.mhandler.sendEmptyMessage(CLOSE_LOADING);

                                        Intent intent = new Intent(NewWebActivity.this, LoadSuccessNewActivity.class);
                                        intent.putExtra("isVideo", false);
                                        // The success screen receives the source URL, not the
                                        // saved filePath.
                                        intent.putExtra("url", imageUrl);
                                        startActivity(intent);

                                    }
                                });
                            } else if ("VIDEO".equals(type)) { //视频
                                // Same pattern as the image branch, but the success screen gets
                                // isVideo true and the source URL under both videoUrl and url.
                                DownloadUtil.writeVideo2Disk(NewWebActivity.this, response, filePath -> {

                                    NewWebActivity.this.mhandler.sendEmptyMessage(CLOSE_LOADING);
                                    Intent intent = new Intent(NewWebActivity.this, LoadSuccessNewActivity.class);
                                    intent.putExtra("isVideo", true);
                                    intent.putExtra("videoUrl", imageUrl);
                                    intent.putExtra("url", imageUrl);
                                    startActivity(intent);

                                });

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception thrown inside the writer calls is caught here, so the
                            // user sees the failure toast instead of the thread dying.
                            NewWebActivity.this.mhandler.sendEmptyMessage(CLOSE_LOADING_FAIL);
                        }

                    }
                }.start();

            }


            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network-level failures take this path; the indicator is closed and the failure
                // toast is shown.
                NewWebActivity.this.mhandler.sendEmptyMessage(CLOSE_LOADING_FAIL);
            }
        });
    }

    /**
     * Created with the no-argument Handler constructor as a field initializer, so it is bound to
     * the looper of the thread that builds the activity, the main thread. Messages from the
     * download thread are therefore handled where views may be touched.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CLOSE_LOADING) {
                NewWebActivity.this.closeLoading();
                NewWebActivity.this.showToast("下载成功");
            } else if (msg.what == CLOSE_LOADING_FAIL) {
                NewWebActivity.this.closeLoading();
                NewWebActivity.this.showToast("下载失败");
            }
        }
    };

    /**
     * Writes the bitmap as a PNG named "PIC_" plus the current millisecond time, then registers
     * and shares that local path. typeQQ 1 calls shareLocalPicToQQ and any other value calls
     * shareLocalPicToQQKongjian. Any exception during saving or sharing is only logged, so the
     * caller gets no signal.
     */
    public void saveBitmap(Bitmap bmp, int typeQQ) {
        try {
            String imgPath = FileUtil.saveBitmap(bmp, "PIC_" + System.currentTimeMillis() + ".png", Bitmap.CompressFormat.PNG).getPath();
            Log.e("tian", "图片路径:" + imgPath);
            if (typeQQ == 1) {
                ThridShareUtils wechatShareUtils = ThridShareUtils.getInstance(this);
                wechatShareUtils.regQQ();
                wechatShareUtils.shareLocalPicToQQ(imgPath);
            } else {
                ThridShareUtils wechatShareUtils = ThridShareUtils.getInstance(this);
                wechatShareUtils.regQQ();
                wechatShareUtils.shareLocalPicToQQKongjian(imgPath);
            }

        } catch (Exception e) {
            Log.e("tian", "图片erro:" + e.getMessage());
        }
    }

    /**
     * Asks the server for the remaining matting count. With a positive count it sets type to 0 and
     * opens PhotoSelectActivity with request code 1, so onActivityResult takes the editor path.
     * With zero or less it opens RechargeCenterActivity with GO_TO_PAY. Errors are only logged.
     */
    private void MattingNum() {

        // The observer receives the activity's mDisposables, so this request is kept with the
        // activity's other subscriptions.
        ApiNewMethods.instance.MattingNum(new BaseNewObserver<MattingBean>(NewWebActivity.this.mDisposables) {
            @Override
            public void doOnNext(MattingBean mattingBean) {
                if (mattingBean.getNum() > 0) {
                    type = 0;

                    // The picker settings are built by hand under the "photo_build" extra: one
                    // image, no video, no crop and type 999.
                    Bundle bundle = new Bundle();
                    bundle.putInt("max_photo_number", 1);
                    bundle.putBoolean("is_video", false);
                    bundle.putBoolean("is_crop", false);
                    bundle.putInt("type", 999);

                    Intent intent = new Intent(NewWebActivity.this, PhotoSelectActivity.class);
                    intent.putExtra("photo_build", bundle);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(NewWebActivity.this, RechargeCenterActivity.class);
                    NewWebActivity.this.startActivityForResult(intent, GO_TO_PAY);
                }

            }

            @Override
            public void doOnError(Throwable e) {
                Log.e(TAG, "-------------HomeTabData--------->doOnError: " + e.getMessage());
            }
        });


    }

    /**
     * Request code for the recharge screen; onActivityResult does not branch on it, so a return
     * from recharging triggers nothing here.
     */
    static final private int GO_TO_PAY = 101;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null) {

                Log.e("pic_id===", data.getStringExtra("pic_id"));
                String pic_id = data.getStringExtra("pic_id");
                byte[] bytes = Base64.decode(pic_id, Base64.DEFAULT);
                // new String(bytes) uses the platform default charset, which is UTF-8 on Android.
                String imgId = new String(bytes);
                String split[] = imgId.split(",");
                // type is 0 after MattingNum, so the first decoded field opens the editor through
                // H5UrlConfig.gotH5Auto; any other value sends the picked image back to the page.
                if (type == 0) {
                    H5UrlConfig.gotH5Auto(false, false, false, 0, "",1, imgId.split(",")[0]);

                }else{ //h5那边跳过来的，把上传的ID传给h5
                    AndroidH5Bean androidH5Bean = new AndroidH5Bean();
                    androidH5Bean.setType("OPEN_UPLOAD_FINISH");
                    androidH5Bean.setP("ANDROID");

                    AndroidH5Bean.AndroidH5InfoBean androidH5InfoBean = new AndroidH5Bean.AndroidH5InfoBean();

                    // Echoes the id from the page's OPEN_UPLOAD message so the page can match this
                    // reply to its request.
                    androidH5InfoBean.setId(this.id);
                    androidH5InfoBean.setType("url");
                    ArrayList<AndroidH5Bean.AndroidH5ImgInfoBean> resourceBeans = new ArrayList<>();
                    AndroidH5Bean.AndroidH5ImgInfoBean androidH5ImgInfoBean = new AndroidH5Bean.AndroidH5ImgInfoBean();

                    androidH5ImgInfoBean.setId(split[0]);
                    androidH5ImgInfoBean.setUrl(split[1]);
                    androidH5ImgInfoBean.setWidth(split[2]);
                    androidH5ImgInfoBean.setHeight(split[3]);
                    resourceBeans.add(androidH5ImgInfoBean);
                    androidH5InfoBean.setResource(resourceBeans);
                    androidH5Bean.setData(androidH5InfoBean);
                    // Gson serializes the bean, so the JSON field names follow AndroidH5Bean's
                    // fields.
                    String json=new Gson().toJson(androidH5Bean);
                    //回传给H5，上传完成
                    mWebView.callHandler("onAndroidMessage", json, new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                        }
                    });


                }
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which is needed because callHandler
     * talks to the WebView. Only tag 15 is handled; the reply carries the stored id and no
     * resource list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyMessageEvent event) {

        if (event.getTag() == 15) {
            //回传给H5，用户取消上传
            AndroidH5Bean androidH5Bean = new AndroidH5Bean();
            androidH5Bean.setType("OPEN_UPLOAD_CANCEL");
            androidH5Bean.setP("ANDROID");
            AndroidH5Bean.AndroidH5InfoBean androidH5InfoBean = new AndroidH5Bean.AndroidH5InfoBean();
            androidH5InfoBean.setId(this.id);
            androidH5Bean.setData(androidH5InfoBean);
            String json=new Gson().toJson(androidH5Bean);
            mWebView.callHandler("onAndroidMessage", json, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }
    }


    /**
     * Reads the saved login flag. When it is false, LoginActivity opens with isFinish false and
     * false is returned, so every caller uses the result as a guard and stops. No check is made on
     * the stored tokens.
     */
    private boolean isLogin() {

        boolean loginStat = SpUtil.getLoginStat(this);
        if (!loginStat) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("isFinish", false);
            startActivity(intent);
        }
        return loginStat;
    }
}
