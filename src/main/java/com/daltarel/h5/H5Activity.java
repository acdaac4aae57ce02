/*
 * Hosts a bridge-enabled WebView page and carries out the native work that page asks for. Route
 * arguments are injected into the public fields. initView then finds the container, title bar and
 * web view and installs a file-chooser client. initData records analytics, wires listeners and the
 * container's callbacks, optionally copies cookies and loads url. Downloads run on network
 * callbacks and worker threads and return to the main thread through mhandler, while the down_*
 * fields keep the last request so a failed save can be retried. Login results come back through
 * EventBus, which rebuilds or reloads the page URL and pushes fresh credentials to the page.
 */
package com.daltarel.h5;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.daltarel.App;
import com.daltarel.BuryUtils;
import com.daltarel.LoadSuccessNewActivity;
import com.daltarel.LoginActivity;
import com.daltarel.R;
import com.daltarel.activity.eventbus.MyMessageEvent;
import com.daltarel.activity.my.MyDesignActivity;
import com.daltarel.activity.my.NewRechargeCenterActivity;
import com.daltarel.activity.my.RechargeCenterActivity;
import com.daltarel.common.base.BaseActivity;
import com.daltarel.common.bean.LoginInfoSaveBean;
import com.daltarel.common.bean.RefreshMyFragmentBean;
import com.daltarel.common.bean.UpdateUserBean;
import com.daltarel.common.dialog.H5DownDialog;
import com.daltarel.common.newNetWork.BaseNewObserver;
import com.daltarel.common.newNetWork.bean.FindNewUserBean;
import com.daltarel.common.newNetWork.bean.SyncUserBean;
import com.daltarel.common.utils.LogUtils;
import com.daltarel.common.utils.OnclickCallBack;
import com.daltarel.common.utils.SharePreferenceHelp;
import com.daltarel.common.utils.SpUtil;
import com.daltarel.common.utils.SpUtilExceptUser;
import com.daltarel.common.utils.ToastUtil;
import com.daltarel.content.EventTag;
import com.daltarel.h5.javascript.ApiManager;
import com.daltarel.h5.javascript.TitleBar;
import com.daltarel.h5.webview.BaseWebView;
import com.daltarel.h5.webview.WebViewContainer;
import com.daltarel.net.HttpService;
import com.daltarel.net.MyFactory;
import com.daltarel.netApi.ApiNewMethods;
import com.daltarel.selectPhoto.PhotoBuild;
import com.zalratec.jsbridge.CallBackFunction;
import com.zalratec.jsbridge.webview.BaseWebChromeClient;
import com.zalratec.jsbridge.webview.BaseWebViewClient;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.Serializable;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Route(path = "/view/H5Activity")
public class H5Activity extends BaseActivity implements BaseWebChromeClient.OpenFileChooserCallBack, BaseWebViewClient.OnWebPageLifeCycleListener {


    /**
     * Starting page address. onBackPressed, onResume and synCookie all read it. onMessageEvent
     * rewrites it after login, but onNewIntent loads a new address without storing it here.
     */
    @Autowired(name = "url")
    public String url = H5UrlConfig.H5_BASE_URL;

    /**
     * Defaults to true, so cookies from ApiManager are copied for url's host before the first load
     * unless the caller opts out.
     */
    @Autowired(name = "isSetCookie")
    public boolean isSetCookie = true;

    @Autowired(name = "title")
    public String mTitle;

    /**
     * Only the title bar's back icon reads this: when true it finishes at once instead of walking
     * the page history. The hardware back key goes through onBackPressed, which ignores it.
     */
    @Autowired(name = "backFinish")
    public boolean mBackFinish;

    /**
     * Forwarded unchanged to the preview route and to the download-success screen.
     */
    @Autowired(name = "isMarketing")
    public boolean isMarketing;

    /**
     * Sent with analytics events and passed into H5UrlConfig.getH5Url whenever the editor URL is
     * rebuilt.
     */
    @Autowired(name = "keyWord")
    public String keyWord;

    /**
     * Starts as an empty string rather than null. onMessageEvent therefore takes its URL-rewrite
     * branch unless injection set it to null. It is also sent as s0 with every image-download
     * analytics event.
     */
    @Autowired(name = "redID")
    public String redID="";

    /**
     * Forwarded to the preview route and the success screen.
     */
    @Autowired(name = "templ_id")
    public long templ_id;

    /**
     * Chosen per screen, not per request: a single-URL download saves a video when this is true
     * and an image otherwise.
     */
    @Autowired(name = "isVideo")
    public boolean isVideo;

    /**
     * Used as the picture shown on the success screen after a video download, since the video
     * itself is passed separately.
     */
    @Autowired(name = "coverVideoUrl")
    public String coverVideoUrl;

    @Autowired(name = "videoTitle")
    public String videoTitle;
    /**
     * Decides how toLogin leaves: with 1 the login screen is started for a result and this page
     * stays; with any other value the page finishes after starting login.
     */
    @Autowired(name= "tempType")
    public int tempType;

    /**
     * Query parameter that, when equal to "true" in any letter case and no title was passed, makes
     * the title bar visible.
     */
    private static final String NEEDS_NAVIGATION_BAR = "_needsNavigationBar";
    private WebViewContainer mWebViewContainer;
    private BaseWebView mWebView;
    private TitleBar mTitleBar;
    /**
     * True from page start until page finish. While it is true, onResume skips the reload it would
     * otherwise do.
     */
    private boolean isNotFinish;

    /**
     * The pending page upload callbacks set by the chooser client installed in setInputPic: the
     * single-Uri form for openFileChooser and the array form for onShowFileChooser. Each is
     * answered once in onActivityResult and then cleared.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Answered with null and cleared by clearUploadMsg whenever a returning activity result is not
     * OK.
     */
    private ValueCallback<Uri> mUploadMsg;
    private ValueCallback<Uri[]> mUploadMsg5Plus;
    /**
     * Single shared player for the page's preview video. mIsPerpared becomes true only in the
     * prepared listener, and start, pause and release are all gated on it.
     */
    private MediaPlayer mediaPlayer;
    private boolean mIsPerpared;
    /**
     * First-level title and tab read from shared preferences in initData. They are attached to
     * many analytics events and to the preview route.
     */
    String top_title = "";
    String index_top = "";
    /**
     * Created lazily by the first permission request and reused afterwards.
     */
    private RxPermissions rxPermission;
    /**
     * Network service set in initData. Both download methods use it, so they must not run before
     * initData.
     */
    private HttpService service;
    /**
     * The arguments of the last doDownLoadFun request, kept so the retry dialog can repeat it.
     */
    private String down_id;
    private String down_url;
    private boolean down_isGif;
    private double down_videoRatio;
    private String down_compressImg;
    private int down_imgSize;
    private String down_redImageUrl;
    /**
     * Auth key captured when initData runs, before any login on this screen. syncUserInfo sends it
     * only when it is non-empty.
     */
    private String visitor_auth_key;  //游客
    /**
     * Request code for the system file chooser opened by the web chrome client.
     */
    private int FILECHOOSER_RESULTCODE = 200;
    /**
     * Visible window height at the first layout pass. Zero means not yet measured. It is never
     * updated afterwards, so every later difference is measured from that first height.
     */
    private int mWindowHeight = 0;
    /**
     * Number of finished pieces in a multi-URL download. It is only changed inside a block
     * synchronized on the activity and goes back to zero when the last piece arrives.
     */
    private int num=0;
    /**
     * Set in initView. initData reports the milliseconds elapsed since then as a timing analytics
     * value.
     */
    private long stime = 0L;

    private final int CLOSE_LOADING = 103;
    private final int CLOSE_LOADING_FAIL = 104;
    private static final int GO_TO_PAY = 101;
    /**
     * Created with the no-argument Handler constructor while the activity is built on the main
     * thread, so messages are handled there. Download threads post to it so that loading and
     * dialog UI is only touched on the main thread.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Success: the loading indicator closes and a saved toast is shown.
            if (msg.what == CLOSE_LOADING) {
                closeLoading();
                showToast("下载成功");

            } else if (msg.what == CLOSE_LOADING_FAIL) {
                closeLoading();
                doDownAgainfun();
            }
        }
    };

    /**
     * Shows the retry dialog. When the callback reports "1", the last download is repeated:
     * downImageFun if down_redImageUrl was recorded, otherwise doDownLoadFun with the saved down_*
     * arguments.
     */
    private void doDownAgainfun() {
        H5DownDialog.showAgainDownDialog(this, new OnclickCallBack() {
            @Override
            public void onItemClick(Object title) {
                if (title == "1") {
                    if (down_redImageUrl != null) {
                        downImageFun(down_redImageUrl);
                    } else {
                        doDownLoadFun(down_id, down_url, down_isGif, down_videoRatio, down_compressImg, down_imgSize);
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subsequent;
    }

    /**
     * Runs after initView, whose mWebView, mTitleBar and mWebViewContainer it uses right away. It
     * sends entry analytics, prepares the window for the page, attaches every listener and bridge
     * callback, then loads url and decides whether the title bar is shown.
     */
    @Override
    public void initData() {

        // SpUtil's stored user is read before any login on this screen, so this holds the key of
        // whoever was signed in when the page opened.
        visitor_auth_key =  SpUtil.getUserInfo(this).getAuth_key();
        String point=SpUtilExceptUser.getString(this,"point");
        Map<String, String> map = new HashMap<>();
        map.put("s0", point);
        map.put("s1", keyWord);
        BuryUtils.getInstance(getApplication()).setOtherBury("6539", map);

        // Signed-out users always get topSwitchUI set to "1". tocChangeUIFun later overwrites it
        // with whatever the page reports.
        if (!App.app.getLoginStat()) {
            App.app.getSharedPreferences("no_config", Context.MODE_PRIVATE).edit().putString("topSwitchUI", "1").apply();
        }

        // Must be set before any download callback fires, since both download methods call it
        // directly.
        service = MyFactory.getSharedSingleton();
        // Pages under this host prefix render with a software layer.
        if (url.startsWith("https://gif.designapp.example")) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        Log.e("url==", url);
        mTitleBar.setLeftIcon(getResources().getDrawable(R.drawable.ic_back));
        // Pages that H5UrlConfig.isNeed accepts get a black background and status bar, a window
        // that does not resize for the keyboard, and an isCanDown message telling the page whether
        // storage writing is allowed.
        if (H5UrlConfig.isNeed(url)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);   //输入法不挤占布局
            // If any styling call throws, the rest of the styling is skipped but the page still
            // loads normally.
            try {
                mWebView.setBackgroundColor(getResources().getColor(android.R.color.black));
                this.getWindow().setStatusBarColor(getResources().getColor(android.R.color.black));
                this.getWindow().getDecorView().setSystemUiVisibility(0);
            } catch (Exception e) {
                //UnsupportedOperationException
            }

            // The answer is sent to the page as the string "true" or "false". The page's reply is
            // only logged.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 在android 6.0之前会默认返回true
                mWebView.callHandler("isCanDown", String.valueOf("false"), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        LogUtils.e("dev-------------没有存储权限----------->>>>>>" + data);
                    }
                });
            } else {
                mWebView.callHandler("isCanDown", String.valueOf("true"), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        LogUtils.e("dev------------有存储权限------------>>>>>>" + data);
                    }
                });
            }
        }
        Map<String, String> map3 = new HashMap<>();
        map3.put("kw", keyWord);//二层标题
        // These preference values are kept in fields because many later callbacks reuse them.
        SharePreferenceHelp sharePreferenceHelp = new SharePreferenceHelp(this);
        top_title = sharePreferenceHelp.getStringValue("top_title");
        index_top = sharePreferenceHelp.getStringValue("index_top");
        map3.put("s0", top_title);//一级标题
        map3.put("s1", index_top);//一级tab
        BuryUtils.getInstance(getApplication()).setOtherBury("1366", map3);

        /**
         * 软键盘弹起和隐藏回退对应 bridge
         */
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        // The page's own title is ignored. Every received title either shows mTitle or hides the
        // bar. A page that reports a title therefore hides a bar that NEEDS_NAVIGATION_BAR had
        // made visible when no mTitle was passed.
        mWebView.setOnReceivedTitleListener(new BaseWebChromeClient.onReceivedTitleListener() {
            @Override
            public void onReceivedTitle(WebView webview, String title) {
                if (null != mTitle && !TextUtils.isEmpty(mTitle)) {
                    mTitleBar.setTitle(mTitle);
                } else {
                    mTitleBar.setVisibility(View.GONE);
                }
            }
        });
        // With mBackFinish set, the icon closes the screen. Otherwise it steps back through page
        // history and closes only when there is none.
        mTitleBar.setLeftIconClicklistener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBackFinish) {
                    finish();
                } else {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });

        // This listener drives isNotFinish through onWebPageStarted and onWebPageFinished, and
        // onDestroy removes it.
        mWebView.addOnWebPageLifeCycleListener(this);

        // Returning false leaves long presses to the web view's default handling.
        mWebView.setLongClickable(true);
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
        // Everything the page asks of the app arrives through these container callbacks. Most of
        // them either start another screen or answer the page through mWebView.callHandler.
        mWebViewContainer.setOnMyClickListener(new WebViewContainer.OnMyClickListener() {
            // Posts a refresh event for the personal-centre screen before closing, so that screen
            // reloads even though this one is gone.
            @Override
            public void toFinish(boolean isPush, String utid) {
                RefreshMyFragmentBean refreshMyFragmentBean  = new RefreshMyFragmentBean();
                refreshMyFragmentBean.setTag(EventTag.REFRESH_MY_FRAGMENT);
                EventBus.getDefault().post(refreshMyFragmentBean);
                finish();

            }

            // Stores the id in remarkUtid so that a later login can rebuild the editor URL for the
            // same item.
            @Override
            public void toPreview(int id, int imgSize, int videoSize) {
                remarkUtid = id + "";
                ARouter.getInstance().build("/view/group/Preview").withString("id", id + "").withInt("text",
                        imgSize).withInt("img", videoSize).withBoolean("isMarketing", isMarketing).withString("keyWord", keyWord)
                        .withString("topTitle", top_title).withString("indexTop", index_top).
                        withLong("templ_id", templ_id).navigation();
            }

            // Records every argument for the retry dialog and clears down_redImageUrl, so a retry
            // repeats this request rather than an earlier single-image download.
            @Override
            public void toDown(String id, String url, boolean isGif, double videoRatio, String compressImg, int imgSize) {
                LogUtils.e("dev-----点击下载-------");
                showLoading("保存中");
                down_id = id;
                down_url = url;
                down_isGif = isGif;
                down_videoRatio = videoRatio;
                down_compressImg = compressImg;
                down_imgSize = imgSize;
                down_redImageUrl = null;
                doDownLoadFun(id, url, isGif, videoRatio, compressImg, imgSize);
            }

            // Maps the page's id onto the recharge screen's jumpType: 0 gives 1, 1 gives 2, 2
            // gives 3, and any other value, for example 5, falls back to 1.
            @Override
            public void toPay(int type, int id, String origin) {
                BuryUtils.getInstance(getApplication()).setBury("1529");
                Intent intent = new Intent(H5Activity.this, NewRechargeCenterActivity.class);
                intent.putExtra("formto", "1529");
                intent.putExtra("origin", origin);
                if (id == 0) {
                    intent.putExtra("jumpType", 1);
                } else if (id == 1) {
                    intent.putExtra("jumpType", 2);
                } else if (id == 2) {
                    intent.putExtra("jumpType", 3);
                } else {
                    intent.putExtra("jumpType", 1);
                }
                startActivityForResult(intent, GO_TO_PAY);
            }

            // Remembers utid for DoReLoadWebViewFun. For tempType 1 the login screen returns a
            // result to this page; for any other value this page finishes behind it.
            @Override
            public void toLogin(String utid) {
                LogUtils.e("------------toLogin------------>>>>utid:  "+utid);
                /**
                 * webview中的界面点击登录状态的时候，跳转到登录界面。
                 */
                H5Activity.this.remarkUtid=utid;

                Intent intent = new Intent(H5Activity.this, LoginActivity.class);
                intent.putExtra("isMain", true);
                intent.putExtra("downLimit", true);
                intent.putExtra("tempType", tempType);

                if (tempType != 1) {
                    startActivity(intent);
                    finish();
                } else {
                    startActivityForResult(intent, GET_LOAD_BACK_CODE);
                }
            }

            // Shows an explanation dialog only while storage writing is not yet allowed, and
            // dismisses it as soon as the system request answers. A grant tells the page isCanDown
            // "true". A refusal with no rationale to show means the user chose not to be asked
            // again, so a toast points to app settings; other refusals do nothing. When permission
            // is already held, the page is told "true" at once.
            @Override
            public void toPermission() {
                if (rxPermission == null) {
                    rxPermission = new RxPermissions(H5Activity.this);
                }
                if (!rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The dialog cannot be cancelled by touch or back, so it closes only through
                    // the permission result.
                    final AlertDialog dialog = new AlertDialog.Builder(H5Activity.this).create();//解决对话框背景灰色
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//解决文字在一条实现问题
                    Window window = dialog.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        lp.copyFrom(window.getAttributes());
                        //这里是设置窗口宽度
                        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        lp.gravity = Gravity.TOP;
                        // Places the wrap-content dialog 150 pixels below the top of the screen.
                        lp.y = 150;//VIEW Y轴设置偏移   这个值就是就是初始高度顶部的值
                        window.setAttributes(lp);
                    }
                    View v = View.inflate(H5Activity.this, R.layout.dialog_check_permission, null);
                    TextView tv_desc = v.findViewById(R.id.tv_desc);
                    TextView tv_title = v.findViewById(R.id.tv_title);
                    tv_title.setText("媒体权限使用说明:");
                    tv_desc.setText("用于上传本地图片、音频和视频等场景，同时以便于为您更好的保存设计。");
                    dialog.setView(v);
                    dialog.show();
                    // requestEach emits once for each requested permission, so with one permission
                    // this consumer runs once.
                    rxPermission
                            .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(final Permission permission) {
                                    dialog.dismiss();
                                    LogUtils.e("dev----权限判断----permission.granted:" + permission.granted);

                                    if (permission.granted) {
                                        LogUtils.e("dev----用户已经同意该权限----permission.granted:" + permission.granted);

                                        mWebView.callHandler("isCanDown", String.valueOf("true"), new CallBackFunction() {
                                            @Override
                                            public void onCallBack(String data) {

                                            }
                                        });
                                    } else if (!permission.shouldShowRequestPermissionRationale) {
                                        ToastUtil.showTextToast(getApplicationContext(), "请在应用信息中手动打开存储空间的权限");
                                    }
                                }
                            });
                } else {
                    mWebView.callHandler("isCanDown", String.valueOf("true"), new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {

                        }
                    });
                }
            }

            // Opens the app's own picker for a single image with no video and no cropping.
            @Override
            public void toChoosePic() {
                LogUtils.e("dev------调起本地相册-----");
                PhotoBuild photoBuild = new PhotoBuild.Build(H5Activity.this)
                        .setType(999)
                        .setMaxNumber(1)
                        .setVideo(false)
                        .setCrop(false)
                        .build();
                photoBuild.start();
            }

            // Any earlier player is paused and released before a new one is built. Preparation is
            // asynchronous, so play requests only take effect after the prepared listener sets
            // mIsPerpared. If setDataSource throws IOException, the flag is set false and the new
            // player is left unprepared.
            @Override
            public void toVideoPerpare(String url) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(url);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            Log.e("tag", "播放");
                            mIsPerpared = true;
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    mIsPerpared = false;
                }


            }
            // A play request before preparation finishes is dropped, not queued.
            @Override
            public void toVideoPlay() {
                if (mediaPlayer != null) {
                    if (mIsPerpared) mediaPlayer.start();
                }
            }

            // Only a prepared player that is currently playing is paused.
            @Override
            public void toVideoPause() {
                if (mediaPlayer != null && mediaPlayer.isPlaying() && mIsPerpared) {
                    mediaPlayer.pause();
                }
            }

            // Only a prepared player is released here. An unprepared one remains until the next
            // toVideoPerpare or onDestroy.
            @Override
            public void toVideoClear() {
                if (mediaPlayer != null) {
                    if (mIsPerpared) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                }
            }

            // Opens the chat route with the user's VIP name and an explicit null for the bean
            // extra.
            @Override
            public void toAppealPic() {
                ARouter.getInstance().build("/view/mine/chatActivity").
                        withString("vipTypeName", App.app.getInfoSave().getVipName())
                        .withSerializable("bean", (Serializable) null)
                        .navigation();

            }

            // Opens another instance of this same activity through its route, with a fixed rules
            // page and title.
            @Override
            public void toCheckPicRule() {
                ARouter.getInstance().build("/view/H5Activity")
                        .withString("url", "https://designapp.example/page/40")
                        .withString("title", "图片监测规则")
                        .navigation();
            }

            // A non-empty s0 sends an event with that parameter under sk, even when sk is empty.
            // With no s0, a plain event is sent only when sk is non-empty, so two empty values
            // send nothing.
            @Override
            public void toBury(String sk, String s0) {
                if (!TextUtils.isEmpty(s0)) {    //有传参的话 上传参数
                    Log.e("tag", "s0传参" + s0);
                    Map<String, String> map2 = new HashMap<>();
                    map2.put("s0", s0);
                    BuryUtils.getInstance(H5Activity.this).setOtherBury(sk, map2);
                } else {    //没有s0传参 进行普通埋点
                    if (!TextUtils.isEmpty(sk)) {
                        BuryUtils.getInstance(H5Activity.this).setBury(sk);
                    }
                }
            }

            @Override
            public void toDownBuryPoint() {
                Map<String, String> map = new HashMap<>();
                map.put("s0", top_title);
                map.put("s1", index_top);
                BuryUtils.getInstance(H5Activity.this).setOtherBury("1850", map);
            }

            @Override
            public void toLimitBuryPoint() {
                Map<String, String> map = new HashMap<>();
                map.put("s0", top_title);
                map.put("s1", index_top);
                BuryUtils.getInstance(H5Activity.this).setOtherBury("819", map);
            }

            // Stores the editor-version flag as a string. Template id 0 also stores IsMIne true
            // and builds the URL with true. Any other id reads IsMIne back, defaulting to false.
            // For example, isTemplateId 3 with nothing stored builds getH5Url(false, false, false,
            // utid, keyWord).
            @Override
            public void tocChangeUIFun(int isNewUI, int isTemplateId, String utid) {

                LogUtils.e("dev---------------isNewUI--------------:" + isNewUI);
                App.app.getSharedPreferences("no_config", Context.MODE_PRIVATE).edit().putString("topSwitchUI", isNewUI + "").apply();
                LogUtils.e("切换新旧版编辑器：  isTemplateId   ：" + isTemplateId);
                if (isTemplateId == 0) {
                    App.app.getSharedPreferences("no_config",
                            Context.MODE_PRIVATE).edit().putBoolean("IsMIne", true).apply();
                    String h5Url = H5UrlConfig.getH5Url(true, false, false, utid, keyWord);
                    LogUtils.e("dev-----》切换新旧版编辑器：  h5Url   ：" + h5Url);
                    mWebView.loadUrl(h5Url);
                } else {
                    //H5点击作品设计师编辑  点返回的时候，SP保存为：true；编辑器为模板编辑 点返回的时候，SP保存为：false
                    boolean isMine = App.app.getSharedPreferences("no_config",
                            Context.MODE_PRIVATE).getBoolean("IsMIne", false);
                    String h5Url = H5UrlConfig.getH5Url(isMine, false, false, utid, keyWord);
                    LogUtils.e("dev-----》切换新旧版编辑器：  h5Url   ：" + h5Url);
                    mWebView.loadUrl(h5Url);
                }
            }

            /**
             * 抠图支付调取
             */
            @Override
            public void toMatting() {
                // Shares GO_TO_PAY as its request code with the recharge flow in toPay.
                Intent intent = new Intent(H5Activity.this, RechargeCenterActivity.class);
                startActivityForResult(intent, GO_TO_PAY);
            }

            // Signed-out users get an analytics event and a login screen started for a result with
            // tempType 1, so this page stays open. Signed-in users go through the same permission
            // dialog as toPermission, and only a grant sends the confirm event and starts
            // downImageFun.
            @Override
            public void toRedBookDown(String imageUrl) {
                //判断是否已经登录了
                if (!App.app.getLoginStat()) {
                    /**
                     * 未登录状态，红书详情---下载
                     */
                    //神策埋点
                    Map<String, String> map = new HashMap<>();
                    map.put("s0", redID);
                    map.put("s1", "6362");
                    BuryUtils.getInstance(H5Activity.this).setOtherBury("6366", map);

                    //直接跳转登录页面
                    Intent intent = new Intent(H5Activity.this, LoginActivity.class);
                    intent.putExtra("isMain", true);
                    intent.putExtra("downLimit", true);
                    intent.putExtra("tempType", 1);
                    startActivityForResult(intent, GET_LOAD_BACK_CODE);
                } else {
                    /**
                     * 已登录状态，红书详情---下载
                     * 提示用户授权存储权限 弹窗
                     * 判断是否有存储权限
                     */
                    //1.先添加一个弹窗，提示用户同意授权
                    if (rxPermission == null) {
                        rxPermission = new RxPermissions(H5Activity.this);
                    }
                    if (!rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        final AlertDialog dialog = new AlertDialog.Builder(H5Activity.this).create();//解决对话框背景灰色
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);//解决文字在一条实现问题
                        Window window = dialog.getWindow();
                        if (window != null) {
                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            lp.copyFrom(window.getAttributes());
                            //这里是设置窗口宽度
                            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            lp.gravity = Gravity.TOP;
                            lp.y = 150;//VIEW Y轴设置偏移   这个值就是就是初始高度顶部的值
                            window.setAttributes(lp);
                        }
                        View v = View.inflate(H5Activity.this, R.layout.dialog_check_permission, null);

                        TextView tv_desc = v.findViewById(R.id.tv_desc);
                        TextView tv_title = v.findViewById(R.id.tv_title);
                        tv_title.setText("媒体权限使用说明:");
                        tv_desc.setText("用于上传本地图片、音频和视频等场景，同时以便于为您更好的保存设计。");
                        dialog.setView(v);

                        dialog.show();

                        rxPermission
                                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(final Permission permission) {
                                        dialog.dismiss();
                                        LogUtils.e("dev----权限判断----permission.granted:" + permission.granted);

                                        if (permission.granted) {
                                            //1.神策埋点 下载确认
                                            Map<String, String> map = new HashMap<>();
                                            map.put("s0", redID);
                                            map.put("s1", "6362");
                                            BuryUtils.getInstance(H5Activity.this).setOtherBury("6368", map);
                                            //2.实现下载功能
                                            downImageFun(imageUrl);

                                            LogUtils.e("dev----用户已经同意该权限----permission.granted:" + permission.granted);

                                        } else if (!permission.shouldShowRequestPermissionRationale) {

                                            ToastUtil.showTextToast(getApplicationContext(), "请在应用信息中手动打开存储空间的权限");
                                        }
                                    }
                                });
                    } else {
                        //1.神策埋点 下载确认
                        Map<String, String> map = new HashMap<>();
                        // When permission is already held, the confirm event and the download run
                        // at once, with no dialog.
                        map.put("s0", redID);
                        map.put("s1", "6362");
                        BuryUtils.getInstance(H5Activity.this).setOtherBury("6368", map);

                        //2.实现下载功能
                        downImageFun(imageUrl);
                    }
                }
            }
            /**
             * 跳转到我的设计
             */
            @Override
            public void videoAsyncDown(int utid) {
                // The utid is passed as an int extra.
                Intent intent = new Intent(H5Activity.this, MyDesignActivity.class);
                intent.putExtra("utid", utid);
                startActivity(intent);

            }

            /**
             * 切换 安卓状态栏
             */
            @Override
            public void statusBar(boolean IsDarkStatusBar) {
                // Dark mode sets a white bar with the light-status-bar flag so icons are drawn
                // dark. The other branch writes 0, which clears every system UI flag at once.
                if (IsDarkStatusBar) {
                    //状态栏亮色且黑色字体

                    getWindow().setStatusBarColor(getColor(R.color.white));
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    //状态栏暗色且白色字

                    getWindow().setStatusBarColor(getColor(R.color.black));
                    getWindow().getDecorView().setSystemUiVisibility(0);
                }

            }
            /**
             * 把登录信息传给H5
             */
            @Override
            public void toUpdateUser() {
                // The stored auth key and access token are serialized with Gson and handed to the
                // page's updateUser handler. onMessageEvent sends the same payload after a login.
                LoginInfoSaveBean loginInfo = SpUtil.getUserInfo(H5Activity.this);
                UpdateUserBean updateUserBean = new UpdateUserBean();
                updateUserBean.setAuthKey(loginInfo.getAuth_key());
                updateUserBean.setAccessToken(loginInfo.getAccess_token());

                mWebView.callHandler("updateUser", new Gson().toJson(updateUserBean), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });

            }
        });
        // Cookies are written before the first loadUrl so that the first request already carries
        // them.
        if (isSetCookie) {
            synCookie();
        }
        mWebView.loadUrl(url);
        // A raw Map lets a long duration sit beside string values in the same event.
        Map map2 = new HashMap<>();
        map2.put("s0", "edit");
        map2.put("st",System.currentTimeMillis()-stime);
        BuryUtils.getInstance(this).setOtherBury("167", map2);

        // mTitle wins. Without it, a URL such as one ending in "?_needsNavigationBar=TRUE" shows
        // an empty bar. Anything else hides the bar.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleBar.setTitle(mTitle);
            mTitleBar.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(Uri.parse(url).getQueryParameter(NEEDS_NAVIGATION_BAR))
                && Uri.parse(url).getQueryParameter(NEEDS_NAVIGATION_BAR).equalsIgnoreCase("true")) {
            mTitleBar.setVisibility(View.VISIBLE);
        } else {
            mTitleBar.setVisibility(View.GONE);
        }
    }

    /**
     * 红书详情页面 单个下载
     */
    private void downImageFun(String imageUrl) {
        // Recorded first so the retry dialog repeats this image download. The file is treated as
        // JPEG whenever the URL contains ".jpg" anywhere. The analytics event below fires when the
        // request is queued, not when it completes.
        down_redImageUrl = imageUrl;
        //下载
        service.downloadFile(imageUrl).enqueue(new Callback<ResponseBody>() {
            // Retrofit delivers this callback on the main thread, so the disk write is moved to
            // its own thread. Its outcome goes back through mhandler.
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            boolean isJPG=false;
                            if (imageUrl.contains(".jpg")){
                                isJPG=true;
                            }
                            DownloadUtil.writePic2Disk(H5Activity.this, false, isJPG, response, new DownloadListener() {
                                @Override
                                public void onFinish(String path) {
                                    mhandler.sendEmptyMessage(CLOSE_LOADING);
                                    LogUtils.e("下载成功:");
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            mhandler.sendEmptyMessage(CLOSE_LOADING_FAIL);
                        }

                    }
                }.start();

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mhandler.sendEmptyMessage(CLOSE_LOADING_FAIL);

            }
        });
        //神策埋点
        Map<String, String> map = new HashMap<>();
        map.put("s0", redID);
        map.put("s1", "6362");
        BuryUtils.getInstance(this).setOtherBury("6367", map);
    }

    /**
     * A URL list joined by commas is a collage: each piece is downloaded on its own, and only the
     * last piece to finish closes loading and opens the success screen. A single URL is saved as a
     * video when the isVideo field is set and as an image otherwise. All failures post
     * CLOSE_LOADING_FAIL, which leads to the retry dialog.
     */
    private void doDownLoadFun(String id, String url, boolean isGif, double videoRatio, String compressImg, int imgSize) {
        if (url.contains(",")) {   //拼图
            // For "a.jpg,b.png" this gives two pieces, so two requests are started. a.jpg is saved
            // as JPEG and b.png is not.
            final String[] split = url.split(",");

            for (int i = 0; i < split.length; i++) { // 111,222
                String pic_url = split[i];
                service.downloadFile(pic_url).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();

                                boolean isJPG=false;
                                if (pic_url.contains(".jpg")){
                                    isJPG=true;
                                }
                                try {
                                    DownloadUtil.writePic2Disk(H5Activity.this, isGif, isJPG, response, path -> {
                                        boolean isLast;
                                        // Pieces finish on different worker threads, so the
                                        // counter is read and changed under the activity's lock.
                                        // With two pieces, the first completion leaves num at 1.
                                        // The second completion makes it equal to the piece count,
                                        // marks that call as last and resets num to zero for the
                                        // next download.
                                        synchronized (H5Activity.this) {
                                            num++;
                                            isLast = num == split.length;
                                            if (isLast) {
                                                num = 0;
                                            }
                                        }
                                        if (isLast) {
                                            mhandler.sendEmptyMessage(CLOSE_LOADING);
                                            HashMap<String, String> downPointMap = new HashMap<>();
                                            downPointMap.put("ut", id + "");
                                            downPointMap.put("s0", top_title);
                                            downPointMap.put("s1", index_top);
                                            BuryUtils.getInstance(H5Activity.this).setOtherBury("4330", downPointMap);

                                            Intent intent = new Intent(H5Activity.this, LoadSuccessNewActivity.class);
                                            intent.putExtra("contentId", id);
                                            // The success screen always shows the first piece,
                                            // whichever piece finished last.
                                            intent.putExtra("url", split[0]);
                                            intent.putExtra("imgSize", imgSize);
                                            intent.putExtra("isMarketing", isMarketing);
                                            intent.putExtra("keyWord", keyWord);
                                            intent.putExtra("origin", "android_noWatermarkDownload");
                                            intent.putExtra("templ_id", templ_id);
                                            startActivity(intent);

                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    mhandler.sendEmptyMessage(CLOSE_LOADING_FAIL);

                                }

                            }
                        }.start();

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        mhandler.sendEmptyMessage(CLOSE_LOADING_FAIL);

                    }
                });
            }
        } else {
            service.downloadFile(url).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(final Call<ResponseBody> call,
                                       final Response<ResponseBody> response) {

                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                // The field, not an argument, selects the video path, so every
                                // single-URL download on this screen is of the same kind.
                                if (isVideo) {
                                    DownloadUtil.writeVideo2Disk(H5Activity.this, response, path -> {
                                        mhandler.sendEmptyMessage(CLOSE_LOADING);
                                        HashMap<String, String> downPointMap = new HashMap<>();
                                        downPointMap.put("ut", id + "");
                                        downPointMap.put("s0", top_title);
                                        downPointMap.put("s1", index_top);
                                        BuryUtils.getInstance(H5Activity.this).setOtherBury("4330", downPointMap);

                                        Intent intent = new Intent(H5Activity.this, LoadSuccessNewActivity.class);
                                        intent.putExtra("contentId", id);
                                        // For a video, the cover image is shown and the downloaded
                                        // file path and original URL are passed separately.
                                        intent.putExtra("url", coverVideoUrl);
                                        intent.putExtra("imgSize", imgSize);
                                        intent.putExtra("isMarketing", isMarketing);
                                        intent.putExtra("isVideo", true);
                                        intent.putExtra("videoUrl", url);
                                        intent.putExtra("videoTitle", videoTitle);
                                        intent.putExtra("videoPath", path);
                                        intent.putExtra("videoRatio", videoRatio);
                                        intent.putExtra("keyWord", keyWord);
                                        intent.putExtra("templ_id", templ_id);
                                        startActivity(intent);


                                    });
                                } else {
                                    boolean isJPG=false;
                                    if (url.contains(".jpg")){
                                        isJPG=true;
                                    }
                                    DownloadUtil.writePic2Disk(H5Activity.this, isGif, isJPG, response, new DownloadListener() {
                                        @Override
                                        public void onFinish(String path) {
                                            mhandler.sendEmptyMessage(CLOSE_LOADING);
                                            HashMap<String, String> downPointMap = new HashMap<>();
                                            downPointMap.put("ut", id + "");
                                            downPointMap.put("s0", top_title);
                                            downPointMap.put("s1", index_top);
                                            BuryUtils.getInstance(H5Activity.this).setOtherBury("4330", downPointMap);

                                            Intent intent = new Intent(H5Activity.this, LoadSuccessNewActivity.class);
                                            intent.putExtra("contentId", id);
                                            intent.putExtra("imgSize", imgSize);
                                            // Prefers the compressed image for the success screen
                                            // and falls back to the downloaded URL when it is
                                            // empty.
                                            String imgUrl = TextUtils.isEmpty(compressImg) ? url : compressImg;
                                            intent.putExtra("url", imgUrl);
                                            intent.putExtra("isMarketing", isMarketing);
                                            intent.putExtra("keyWord", keyWord);
                                            intent.putExtra("origin", "android_noWatermarkDownload");
                                            intent.putExtra("templ_id", templ_id);
                                            startActivity(intent);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mhandler.sendEmptyMessage(CLOSE_LOADING_FAIL);
                            }
                        }
                    }.start();


                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    mhandler.sendEmptyMessage(CLOSE_LOADING_FAIL);
                }
            });
        }
    }

    /**
     * Registers for EventBus, which is undone in onDestroy. It finds the views and sets web
     * settings that initData relies on, then replaces the chrome client with the file-chooser
     * client.
     */
    @Override
    public void initView() {


        EventBus.getDefault().register(this);

        // The start point for the timing value that initData reports.
        stime=System.currentTimeMillis();

        mWebViewContainer = findViewById(R.id.subsequent_webview_container);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);   //输入法不挤占布局
        mTitleBar = mWebViewContainer.getTitlebar();
        mWebView = mWebViewContainer.getWebView();
        // Lets the page load network images.
        mWebView.getSettings().setBlockNetworkImage(false);   //开放图片加载
        mWebView.setOpenFileChooserCallBack(this);
        // A fixed 100 percent text zoom keeps page text from following the system font size.
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setSavePassword(false);  //不保存密码
        setInputPic();
    }

    /**
     * Both chooser entry points store their callback and open a system chooser limited to images
     * and videos under FILECHOOSER_RESULTCODE. onActivityResult later answers exactly one of the
     * stored callbacks.
     */
    public void setInputPic() {
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture)
            {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*,video/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*,video/*");
                startActivityForResult(Intent.createChooser(intent, "File Browser"),
                        FILECHOOSER_RESULTCODE);
                // Returning true tells the web view the app will deliver the result through the
                // stored callback.
                return true;
            }
        });
    }

    /**
     * 内部类的方式：onCreat()在onResume()、onPause()之前赋值
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // The first layout pass records the full visible height. Every later pass whose height
        // differs sends the page "difference_containerHeight". For example, a first height of 2000
        // and a height of 1200 with the keyboard up sends "800_" plus the container height. When
        // the keyboard closes, the height returns to 2000 and "0_" is sent.
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();

            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = r.height();

            if (mWindowHeight == 0) {
                mWindowHeight = screenHeight;
            } else {
                if (mWindowHeight != screenHeight) {  //软键盘弹出或者隐藏了

                    int softKeyboardHeight = mWindowHeight - screenHeight;

                    // The second value sent is the container's own height, not the visible frame's
                    // height.
                    screenHeight = mWebViewContainer.getHeight();
                    LogUtils.e("----------->>>>.softKeyboardHeight:" + softKeyboardHeight + "        --------------   >>screenHeight:  " + screenHeight);
                    mWebView.callHandler("keyBoardHight", softKeyboardHeight + "_" + screenHeight, new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                        }
                    });
                }
            }
        }
    };


    /**
     * Every cookie in ApiManager.mCookies is set for the host of url. The store is then flushed,
     * using flush on Lollipop and later and the sync manager before it. URI.create throws
     * IllegalArgumentException when url is not a valid URI.
     */
    private void synCookie() {

        URI uri = URI.create(url);
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        for (String cookie : ApiManager.mCookies) {
            cookieManager.setCookie(uri.getHost(), cookie);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * A page opened with _reloadWhenViewAppear=true reloads every time the screen returns to the
     * foreground, except while a page load is still in progress.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(url)) {
            String shouldReload = Uri.parse(url).getQueryParameter("_reloadWhenViewAppear");
            if (!TextUtils.isEmpty(shouldReload) && shouldReload.equalsIgnoreCase("true") && !isNotFinish) {
                Log.d("onResume", "_reloadWhenViewAppear isFinished");
                mWebView.reload();
            }
        }
    }

    /**
     * Undoes everything initView and initData attached and releases the media player whether or
     * not it was prepared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        mWebView.removeOnWebPageLifeCycleListener(this);
        if(mediaPlayer!=null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.pause();
            }
            mediaPlayer.release();
            mediaPlayer=null;
        }
    }

    /**
     * 重写系统的返回按钮(返回键)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the container reports that its confirm dialog is showing, back only asks the page
        // to close it and is consumed. Otherwise the key goes through normal handling, which ends
        // in onBackPressed.
        if (KeyEvent.KEYCODE_BACK == keyCode && mWebViewContainer.getConfirmDialogStatus()) {
            mWebView.callHandler("closeConfirm", "", null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void openFileChooserCallBack(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String acceptType) {

    }

    @Override
    public void showFileChooserCallBack(com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback) {

    }

    @Override
    public void onWebPageStarted(String s) {
        isNotFinish = true;
    }

    @Override
    public void onWebPageFinished() {
        isNotFinish = false;
    }

    /**
     * Any result that is not OK first answers the mUploadMsg pair with null. For the file chooser,
     * nothing happens when no page callback is pending; the array callback is preferred, and the
     * single callback gets the picked Uri or null. Request code 1 forwards the returned pic_id to
     * the page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            clearUploadMsg();
        }
        if (requestCode == FILECHOOSER_RESULTCODE)
        {
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            // A cancelled pick or one without data gives null, which tells the page that no file
            // was chosen.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            }
            else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
        if (    requestCode == 1 ) {
            if (data!=null) {
                Log.e("pic_id===",data.getStringExtra("pic_id"));
                /**
                 * bridge JS交互
                 */
                mWebView.callHandler("picId", data.getStringExtra("pic_id"), new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
            }
        }
    }


    /**
     * Runs only for a signed-in user. It looks up the item remembered in remarkUtid, tells other
     * screens to refresh through a tag-14 event and loads the editor URL built with isMine true
     * for the returned utid. Failures are only logged, leaving the current page as it is.
     */
    private void DoReLoadWebViewFun() {

        LogUtils.e("DoReLoadWebViewFun  登录状态：：：：" + App.app.getLoginStat());

        if (App.app.getLoginStat()) {
            ApiNewMethods.instance.requestFindFun(remarkUtid, new BaseNewObserver<FindNewUserBean>(mDisposables) {
                @Override
                public void doOnNext(FindNewUserBean findNewUserBean) {
                    //刷新下个人中心
                    MyMessageEvent messageEvent = new MyMessageEvent();
                    messageEvent.setTag(14);
                    messageEvent.setContent(findNewUserBean.getUtid() + "");
                    EventBus.getDefault().post(messageEvent);
                    String h5Url = H5UrlConfig.getH5Url(true, false, false,
                            findNewUserBean.getUtid() + "", keyWord);
                    LogUtils.e("成功了，拼接了新的url：" + h5Url);
                    mWebView.loadUrl(h5Url);
                }

                @Override
                public void doOnError(Throwable e) {
                    LogUtils.e("接口失败了，e：" + e.getMessage());
                }
            });

        }
    }

    private String remarkUtid;
    /**
     * Request code used when toLogin and toRedBookDown start the login screen for a result.
     */
    private static final int GET_LOAD_BACK_CODE = 155;
    private static final int GET_RED_LOAD_BACK_CODE = 156;

    /**
     * Each pending callback is answered with null before it is cleared, so the page is always
     * given an answer.
     */
    private void clearUploadMsg ()
    {
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }

        if (mUploadMsg5Plus != null) {
            mUploadMsg5Plus.onReceiveValue(null);
            mUploadMsg5Plus = null;
        }
    }


    /**
     * Loads the url extra from the new intent. The url field and other injected fields keep their
     * first values, so onResume and onBackPressed still go by the original address.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        String url1 = intent.getStringExtra("url");
        mWebView.loadUrl(url1);
    }

    /**
     * Pauses a playing preview and tells the page through stopVideo so its own controls match.
     */
    @Override
    protected void onPause() {

        super.onPause();
        if(mediaPlayer!=null){
            if(mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mWebView.callHandler("stopVideo", "", new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {

                    }
                });
            }
        }
    }

    /**
     * Editor pages under the listed prefixes handle back themselves through the page's
     * onBackPressed handler, and this activity stays open. Other pages post a personal-centre
     * refresh event, then step back in history or finish.
     */
    @Override
    public void onBackPressed() {



        if (url.startsWith("https://h5-test.designapp.example/daltarel/android/")
                ||url.startsWith("https://h5.designapp.example/daltarel/android/")
                ||url.startsWith("https://h5-test.designapp.example/daltarel/android/pic_editor/")
                ||url.startsWith("https://h5.designapp.example/daltarel/android/pic_editor/")
                ||url.startsWith("https://h5-test.designapp.example/collage/")
                ||url.startsWith("https://h5.designapp.example/collage/")
                ||url.startsWith("https://gif.designapp.example/h5/")
                ||url.startsWith("https://h5-test.designapp.example/gif/")
        ){

            mWebView.callHandler("onBackPressed", "", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }else {
            RefreshMyFragmentBean refreshMyFragmentBean  = new RefreshMyFragmentBean();
            refreshMyFragmentBean.setTag(EventTag.REFRESH_MY_FRAGMENT);
            EventBus.getDefault().post(refreshMyFragmentBean);
            if (mWebView.canGoBack()){
                mWebView.goBack();
            }else {
                finish();
            }
        }
    }

    /**
     * A multi-item ClipData fills the array in order. A non-null data string then replaces it with
     * a one-element array, so a single pick that has both yields one Uri. A cancelled or empty
     * result passes null, and the callback is always cleared so it is answered only once.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /**
     * Sends both the key captured at page open and the given key. It does nothing when the
     * captured key is empty, and the reply is ignored.
     */
    private void syncUserInfo(String visitors_auth_key) {

        if (!TextUtils.isEmpty(visitor_auth_key)) {

            ApiNewMethods.instance.syncUserInfo(visitor_auth_key,visitors_auth_key, new BaseNewObserver<SyncUserBean>(mDisposables) {
                @Override
                public void doOnNext(SyncUserBean findNewUserBean) {

                }

                @Override
                public void doOnError(Throwable e) {
                    LogUtils.e("接口失败了，e：" + e.getMessage());
                }
            });
        }
    }

    /**
     * 登录 回传
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyMessageEvent messageEvent) {
        // Tags 6 and 8 are treated as a completed login. After the page URL is handled, the new
        // credentials are always pushed to the page through updateUser.
        if (messageEvent.getTag() == 6 || messageEvent.getTag() == 8) {
            LogUtils.e("编译器 收到登录返回信息");
            try {
                // A null redID rebuilds the editor URL from the server. Otherwise url is rewritten
                // in place and reloaded.
                if (redID==null){
                    DoReLoadWebViewFun();

                }else {
                String myAuth_key;
                // Everything from the first "authkey=" on is dropped and replaced. For example,
                // ".../x?a=1&authkey=K1&accessToken=T1" becomes
                // ".../x?a=1&authkey=K2&accessToken=T2", so repeated logins never stack tokens.
                String[] split = url.split("authkey=");
                if (!TextUtils.isEmpty(SpUtil.getUserInfo(this).getAuth_key())) {
                    myAuth_key = SpUtil.getUserInfo(this).getAuth_key();
                    url = split[0] + "authkey=" + myAuth_key;
                }
                String myAccess_token;
                if (!TextUtils.isEmpty(SpUtil.getUserInfo(this).getAccess_token())) {
                    myAccess_token = SpUtil.getUserInfo(this).getAccess_token();
                        // The access token is appended only when one is stored. Without one, the
                        // URL ends right after the new auth key.
                        url += ("&accessToken=" + myAccess_token);
                }
                mWebView.loadUrl(url);
                }
            }catch (Exception e){
                e.printStackTrace();
                // Any failure while rewriting or loading falls back to rebuilding the URL from the
                // server.
                DoReLoadWebViewFun();
            }

            LoginInfoSaveBean loginInfo = SpUtil.getUserInfo(this);
            UpdateUserBean updateUserBean = new UpdateUserBean();
            updateUserBean.setAuthKey(loginInfo.getAuth_key());
            updateUserBean.setAccessToken(loginInfo.getAccess_token());
            mWebView.callHandler("updateUser", new Gson().toJson(updateUserBean), new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        }
    }
}
