/*
 * A layout that wraps a JS-bridge web view with a title bar, a progress bar and an error page, and
 * routes messages from the H5 page to native code. Construction inflates the layout, attaches this
 * view as the web view's progress, error and page-lifecycle listener, and registers named bridge
 * handlers. Page start shows the loading indicator and the page view; page finish or the
 * "kHiddenWebLoading" message hides the indicator, and an error flips to the error page, whose tap
 * reloads. Most "h5SendData" messages are dispatched by their type to the host's
 * OnMyClickListener, which must be set before the page sends them.
 */
package com.daltarel.h5.webview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.daltarel.R;
import com.daltarel.common.utils.LoadingProgressUtil;
import com.daltarel.common.utils.LogUtils;
import com.daltarel.common.utils.MemoryInfo;
import com.daltarel.common.utils.ToastUtil;
import com.daltarel.h5.javascript.GeneralEntity;
import com.daltarel.h5.javascript.H5DataBean;
import com.daltarel.h5.javascript.TitleBar;
import com.zalratec.jsbridge.BridgeHandler;
import com.zalratec.jsbridge.CallBackFunction;
import com.zalratec.jsbridge.webview.BaseWebChromeClient;
import com.zalratec.jsbridge.webview.BaseWebViewClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own web view listener, so the loading indicator and page/error switching stay inside
 * the container while app-level actions go out through OnMyClickListener.
 */
public class WebViewContainer extends LinearLayout implements
        BaseWebChromeClient.OnProgressChangedListener, BaseWebViewClient.OnErrorListener, BaseWebViewClient.OnWebPageLifeCycleListener {
    public static final String TAG = "WebViewContainer";


    private ProgressBar mProgressBar;
    private Context mContext;
    private TitleBar mTitlebar;
    private BaseWebView mWebView;
    /**
     * Set only by the "confirmStatus" bridge message or by setConfirmDialogStatus; the host reads
     * it to decide whether a confirm dialog is needed.
     */
    private boolean mConfirmDialogStatus;
    private LoadingProgressUtil mLoadingProgressUtil;
    /**
     * Child 0 holds the page and child 1 the error message with its reload area; onError and
     * onWebPageStarted switch between them.
     */
    private ViewSwitcher mViewSwitcher;
    private View mReloadRl;
    private TextView mErrorMsgTv;

    /**
     * Each constructor passes its arguments to LinearLayout and then runs the same init, so every
     * inflation path ends up with the same wiring.
     */
    public WebViewContainer(Context context) {
        super(context);
        init(context);
    }

    public WebViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public WebViewContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public BaseWebView getWebView() {
        return mWebView;
    }

    public TitleBar getTitlebar() {
        return mTitlebar;
    }

    /**
     * Wires everything once per instance; the handlers must be registered after mWebView is found,
     * because each registration calls into it.
     */
    private void init(Context context) {
        this.mContext = context;
        // The context is cast to Activity, so creating this view from any other kind of Context
        // throws a ClassCastException here.
        mLoadingProgressUtil = new LoadingProgressUtil((Activity) context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Attaching to this with attachToRoot true makes the returned view the container itself,
        // so the lookups below search the inflated children.
        View view = layoutInflater.inflate(R.layout.view_webview_container, this, true);
        mTitlebar = view.findViewById(R.id.view_webview_container_title_bar);
        mProgressBar = (ProgressBar) view.findViewById(R.id.loading_view_progress_bar);
        mWebView = (BaseWebView) view.findViewById(R.id.view_webview_container_webview);
        mViewSwitcher = (ViewSwitcher) view.findViewById(R.id.viewSwitcher);
        mReloadRl = view.findViewById(R.id.reload_rl);
        mErrorMsgTv = (TextView) view.findViewById(R.id.error_msg_tv);
        mWebView.setOnProgressChangedListener(this);
        // Every load goes to the network and skips the cache, so a reload always fetches a fresh
        // copy of the page.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setOnErrorListener(this);
        mWebView.addOnWebPageLifeCycleListener(this);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Reloading fires onWebPageStarted again, which switches back from the error page to child
        // 0.
        mReloadRl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebView.reload();
            }
        });
        registerHandlersForJs();

        mProgressBar.setMax(10000);
        // Starts on the page view, so the error page stays hidden until onError runs.
        mViewSwitcher.setDisplayedChild(0);
    }

    private void registerHandlersForJs() {
        //BridgeHandler为接收H5的信息，并返回处理后的信息给H5
        confirmStatus();
        removeWebLoading();
        showToastItem();
        getAppTotalMemory();
        getAppUnusedMemory();
        h5SendData();
        updateUser();
    }

    /**
     * 更新用户信息
     */
    private void updateUser() {
        // Handlers that take no data and return nothing simply forward to the listener; a null
        // listener at that moment throws.
        mWebView.registerHandler("updateUser", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction jSCallback) {
                Log.e("jp方法名","updateUser");
                onMyClickListener.toUpdateUser();
            }
        });
    }

    /**
     * 获取空闲内存
     */
    private void getAppUnusedMemory() {
        mWebView.registerHandler("bimPreview_GetAppUnusedMemory", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction jSCallback) {
                long unusedMemory = MemoryInfo.getUnusedMemory(mContext);
                Map<String, String> map = new HashMap<>();
                GeneralEntity<Map<String, String>> entity = new GeneralEntity<>();
                // The long is turned into a decimal string, e.g. 2048 becomes "2048", so the page
                // receives the value as text inside result.
                map.put("unusedMemory", "" + unusedMemory);
                entity.success = true;
                entity.message = "getAppUnusedMemory success";
                entity.result = map;
                // The reply carries the success, message and result fields serialized by Gson,
                // with the map under result.
                jSCallback.onCallBack(new Gson().toJson(entity));
            }
        });
    }


    /**
     * 获取总内存
     */
    private void getAppTotalMemory() {
        mWebView.registerHandler("bimPreview_GetAppTotalMemory", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction jSCallback) {
                // Unlike the free-memory handler, no context is needed here; the reply has the
                // same shape but uses the "totalMemory" key.
                long totalMemory = MemoryInfo.getTotalMemory();
                Map<String, String> map = new HashMap<>();
                GeneralEntity<Map<String, String>> entity = new GeneralEntity<>();
                map.put("totalMemory", "" + totalMemory);
                entity.success = true;
                entity.message = "getAppTotalMemory success";
                entity.result = map;
                jSCallback.onCallBack(new Gson().toJson(entity));
            }
        });
    }

    /**
     * 显示Toast item
     */
    private void showToastItem() {
        mWebView.registerHandler("showToastItem", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction jSCallback) {
                // The raw bridge string is shown as-is as the toast text; the reply has success
                // and message but no result.
                ToastUtil.showTextToast(getContext(), data);
                GeneralEntity<Map<String, String>> entity = new GeneralEntity<>();
                entity.success = true;
                entity.message = "showToastItem  success";
                jSCallback.onCallBack(new Gson().toJson(entity));
            }
        });
    }

    /**
     * 是否订单状态确定保存做了弹框
     */
    private void confirmStatus() {
        // Sends no callback to the page; only the stored flag changes.
        mWebView.registerHandler("confirmStatus", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction jSCallback) {
                // Empty or null data leaves the flag as it was.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String status = jsonObject.getString("status");
                        // Only the string "0" sets the flag to true; any other status, such as
                        // "1", clears it, and a missing status key throws JSONException, which is
                        // caught, so the flag keeps its old value.
                        mConfirmDialogStatus = "0".equals(status);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void h5SendData() {
        // Deserializes the payload into H5DataBean and picks one listener call by its type string;
        // an unknown type does nothing, and no reply is sent to the page.
        mWebView.registerHandler("h5SendData", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction jSCallback) {
                Log.e("jp","传参:"+data);
                H5DataBean h5DataBean = new Gson().fromJson(data, H5DataBean.class);
                LogUtils.e(data);
                // Gson yields null for null or empty input, so such messages, and those without a
                // type, are dropped here before any listener call.
                if (h5DataBean == null || h5DataBean.getType() == null) {
                    return;
                }
                if (h5DataBean.getType().equals("goBack")) {//返回键
                    // The literal text "null" counts as no tid, e.g. a tid of "null" or "" reaches
                    // toFinish as "".
                    onMyClickListener.toFinish(h5DataBean.isChange(),!TextUtils.isEmpty(h5DataBean.getTid())&&!h5DataBean.getTid().equals("null")? h5DataBean.getTid():"");
                } else if (h5DataBean.getType().equals("preview")) {//预览
                    // When vrfInfo is absent, both the text and image flags passed on are 0.
                    onMyClickListener.toPreview(h5DataBean.getUtid(), h5DataBean.getVrfInfo() == null ? 0 : h5DataBean.getVrfInfo().getText(), h5DataBean.getVrfInfo() == null ? 0 : h5DataBean.getVrfInfo().getImg());
                } else if (h5DataBean.getType().equals("down")) {//下载
                    // The numeric utid is passed as its string form, e.g. 42 becomes "42", and a
                    // missing compressed image becomes "".
                    onMyClickListener.toDown(String.valueOf(h5DataBean.getUtid()), h5DataBean.getImg(), h5DataBean.isGif(), h5DataBean.getVideoRatio(),!TextUtils.isEmpty(h5DataBean.getCompressImg())? h5DataBean.getCompressImg():"", h5DataBean.getImgSize());
                } else if (h5DataBean.getType().equals("pay")) {//支付
                    onMyClickListener.toPay(h5DataBean.getTemplLevel(), h5DataBean.getUpTargetVIP(), h5DataBean.getOrigin());
                } else if (h5DataBean.getType().equals("downLimit")) {//用户次数用完
                    // The utid is turned into a string by concatenation, e.g. 7 becomes "7".
                    onMyClickListener.toLogin(h5DataBean.getUtid()+"");
                }
                else if(h5DataBean.getType().equals("permission")) {//注册存储权限
                    onMyClickListener.toPermission();
                }
                else if(h5DataBean.getType().equals("choosePic")) {//选择相册
                    onMyClickListener.toChoosePic();
                }
                else if(h5DataBean.getType().equals("videoPerpare")) {//视频初始化
                    // A videoPerpare message without a video URL is ignored and the listener is
                    // not called.
                    if (!TextUtils.isEmpty(h5DataBean.getVideoUrl())){
                        onMyClickListener.toVideoPerpare(h5DataBean.getVideoUrl());
                    }
                }
                else if(h5DataBean.getType().equals("videoPlay")) {//视频播放
                    onMyClickListener.toVideoPlay();
                }
                else if(h5DataBean.getType().equals("videoPause")) {//视频暂停
                    onMyClickListener.toVideoPause();
                }
                else if(h5DataBean.getType().equals("videoClear")) {//视频卸载
                    onMyClickListener.toVideoClear();
                }
                else if(h5DataBean.getType().equals("appealPic")){//申诉图片
                    onMyClickListener.toAppealPic();
                }
                else if(h5DataBean.getType().equals("checkPicRule")) {//查看审核标准
                    onMyClickListener.toCheckPicRule();
                }
                else if(h5DataBean.getType().equals("bury")) {//埋点统计
                    // Empty or null bury point and s0 values both reach toBury as "", never as
                    // null.
                    onMyClickListener.toBury(TextUtils.isEmpty(h5DataBean.getBuryPoint())?"":h5DataBean.getBuryPoint(),!TextUtils.isEmpty(h5DataBean.getS0())?h5DataBean.getS0():"");
                }
                else if(h5DataBean.getType().equals("todownburyingPoint")) {//点击下载埋点
                    onMyClickListener.toDownBuryPoint();
                }
                else if(h5DataBean.getType().equals("tolimitburyingPoint")) {//点击限制下载埋点
                    onMyClickListener.toLimitBuryPoint();
                }
                else if(h5DataBean.getType().equals("changeUI")){//是否改变UI
                    onMyClickListener.tocChangeUIFun(h5DataBean.getIsNewUI(),h5DataBean.getIsTemplateId(),h5DataBean.getTid());
                }
                else if(h5DataBean.getType().equals("Matting")){
                    onMyClickListener.toMatting();
                }
                else if(h5DataBean.getType().equals("download")) {//点击官网红图 下载原图
                    onMyClickListener.toRedBookDown(h5DataBean.getImgUrl());
                }
                else if(h5DataBean.getType().equals("videoAsyncDown")){//片尾视频异步下载
                    onMyClickListener.videoAsyncDown(h5DataBean.getUtid());
                }
                else if(h5DataBean.getType().equals("statusBar")){//修改系统状态栏文字颜色
                    onMyClickListener.statusBar(h5DataBean.isTextBlack());
                }
            }
        });
    }

    //消除菊花
    private void removeWebLoading() {
        // Lets the page hide the loading indicator before onWebPageFinished does.
        mWebView.registerHandler("kHiddenWebLoading", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction jSCallback) {
                if (mLoadingProgressUtil != null) {
                    mLoadingProgressUtil.dismissLoadingProgress();
                }
            }
        });
    }

    /**
     * Returns the last value set by the page or the host; it is false until one of them sets it.
     */
    public boolean getConfirmDialogStatus() {
        return mConfirmDialogStatus;
    }

    public void setConfirmDialogStatus(boolean mConfirmDialogStatus) {
        this.mConfirmDialogStatus = mConfirmDialogStatus;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        Log.e(TAG, "onProgressChanged, newProgress " + newProgress);
    }

    @Override
    public void onError(String errorMessage) {
        // Shows the error page and appends a tap-to-reload hint to the message, so the user
        // reloads through mReloadRl.
        mViewSwitcher.setDisplayedChild(1);
        mErrorMsgTv.setText(errorMessage + "\n点击这里刷新本页面。");
    }

    @Override
    public void onWebPageStarted(String url) {
        Log.d(TAG, "onWebPageStarted");
        // Switching back here clears any error page shown by an earlier failed load.
        mViewSwitcher.setDisplayedChild(0);
        if (mLoadingProgressUtil != null) {
            mLoadingProgressUtil.showLoadingProgress();
        }

    }

    /**
     * Only hides the loading indicator; it does not change the displayed child.
     */
    @Override
    public void onWebPageFinished() {
        Log.d(TAG, "onWebPageFinished");
        if (mLoadingProgressUtil != null) {
            mLoadingProgressUtil.dismissLoadingProgress();
        }
    }


    /**
     * Receives the app-level actions from "updateUser" and "h5SendData"; those handlers call it
     * without a null check.
     */
    private OnMyClickListener onMyClickListener;

    public void setOnMyClickListener(OnMyClickListener onMyClickListener) {
        this.onMyClickListener = onMyClickListener;
    }

    /**
     * One method per action the page can request; the host Activity implements these to perform
     * the native side.
     */
    public interface OnMyClickListener {
        void toFinish(boolean isChange, String tid);

        void toPreview(int isTrue, int isText, int isImg);

        void toDown(String href, String img, boolean isGif, double videoRatio,String compressImg, int currentSize);

        void toPay(int templLevel, int upTargetVIP, String origin);

        void toLogin(String utId);

        void toPermission();//申请权限

        void toChoosePic();//选择相册，上传用户头像

        void toVideoPerpare(String url);//普通用户首次查看视频

        void toVideoPlay();//播放视频

        void toVideoPause();//暂停视频

        void toVideoClear();//清除视频

        void toAppealPic();//申诉图片

        void toCheckPicRule();//查看审核标准

        void toBury(String key, String s0);//埋点统计

        void toDownBuryPoint();//点击下载埋点

        void toLimitBuryPoint();//点击限制下载埋点

        void tocChangeUIFun(int isNewUI,int isTemplateId,String tid);//切换UI

        void toMatting();//切图

        void toRedBookDown(String imgUrl);//从官网红章点击下载原图

        void videoAsyncDown(int utid);//视频异步下载

        void statusBar(boolean isBlack);//修改状态栏文字颜色

        void toUpdateUser();//更新用户
    }
}
