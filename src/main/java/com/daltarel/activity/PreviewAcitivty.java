/*
 * Shows a template's preview pages in a pager and lets the user share or download them. At startup
 * one request fills mList with preview URLs and another sets the page count, template level and
 * check flag that later pick the download dialog. A download is a chain through mhandler: apply
 * for a job, poll its status each second until done, fetch and save every resulting file, then
 * open the success screen. A rejected apply can lead to an image captcha whose code is sent on the
 * retry. Sharing uses a four-target popup.
 */
package com.daltarel.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.daltarel.App;
import com.daltarel.BuryUtils;
import com.daltarel.LoadSuccessNewActivity;
import com.daltarel.LoginActivity;
import com.daltarel.R;
import com.daltarel.ThridBindActivity;
import com.daltarel.activity.eventbus.MyMessageEvent;
import com.daltarel.activity.my.NewRechargeCenterActivity;
import com.daltarel.bean.DownLoadApplyBean;
import com.daltarel.bean.DownLoadBean;
import com.daltarel.bean.GetPicCodeBean;
import com.daltarel.bean.GetUserInfoBeanNew;
import com.daltarel.bean.SurveyEntryBean;
import com.daltarel.bean.YanZhengPicCodeBean;
import com.daltarel.common.base.BaseActivity;
import com.daltarel.common.bean.LoginInfoSaveBean;
import com.daltarel.common.bean.PreviewPicBean;
import com.daltarel.common.dialog.H5DownDialog;
import com.daltarel.common.dialog.PreviewUnVipDownLoadDialog;
import com.daltarel.common.dialog.ShowDialog;
import com.daltarel.common.entity.LocalUnvipData;
import com.daltarel.common.entity.PhoneBean;
import com.daltarel.common.network.BaseObserver;
import com.daltarel.common.newNetWork.BaseNewObserver;
import com.daltarel.common.newNetWork.bean.ModelInfoData;
import com.daltarel.common.newNetWork.bean.downLoadCountBean;
import com.daltarel.common.utils.FileUtil;
import com.daltarel.common.utils.HmacSHA1;
import com.daltarel.common.utils.LogUtils;
import com.daltarel.common.utils.OnclickCallBack;
import com.daltarel.common.utils.OnclickPicCodeBack;
import com.daltarel.common.utils.PopuWindowUtils;
import com.daltarel.common.utils.RandomUtils;
import com.daltarel.common.utils.SharePreferenceHelp;
import com.daltarel.common.utils.SpUtil;
import com.daltarel.common.utils.SpUtilExceptUser;
import com.daltarel.common.utils.ThridShareUtils;
import com.daltarel.common.utils.ToastUtil;
import com.daltarel.h5.DownloadListener;
import com.daltarel.h5.DownloadUtil;
import com.daltarel.net.HttpService;
import com.daltarel.net.MyFactory;
import com.daltarel.netApi.ApiMethods;
import com.daltarel.netApi.ApiNewMethods;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 新预览页面
 **/
public class PreviewAcitivty extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private View ivLeft;
    private View ivRight;
    private ViewPager mViewPage;
    private PagerAdapter mAdapter;
    /**
     * Preview image URLs shown by the pager, filled from the comma-separated preview string. Its
     * size is the pager's count and also bounds the right-arrow click and the arrow visibility on
     * page change.
     */
    private ArrayList<String> mList = new ArrayList<>();
    /**
     * URLs of the files to fetch once a download job is done. getLoadStats rebuilds it,
     * downLoadImg requests each entry, and the save counter compares against its size to know when
     * the batch is complete.
     */
    private List<String> mListDown = new ArrayList<>();
    private PopuWindowUtils mInstanceShare;
    private View mPopuShareView;
    /**
     * URL of the first downloaded file, handed to the success screen as "url" after every file is
     * saved.
     */
    private String picUrlNext;
    private LinearLayout llShare;
    private RxPermissions rxPermission;
    private LinearLayout llDownLoad;
    /**
     * 弹框
     */
    private AlertDialog dialog;
    String id;//内容id
    /**
     * text and img come from the Intent through the injector and are only forwarded as arguments
     * to the download dialogs.
     */
    int text;
    int img;
    boolean isMarketing;//是否是营销
    String keyWord;//关键词

    //后台开关控制
    boolean psqShow = false;
    /**
     * Assigned in initData and used by downLoadImg to fetch each file, so it is null until
     * initData has run.
     */
    private HttpService service;
    /**
     * Chosen output format, "jpg" unless a download dialog picks png. downloadApply sends it and
     * addPointFun records it, so every dialog callback sets it before calling downLoad.
     */
    String pic_type = "jpg";
    private PreviewUnVipDownLoadDialog downLoadDialog = null;
    /**
     * Message codes for mhandler. Network callbacks post one of these instead of acting directly,
     * so each next step of the download chain runs on the handler's thread.
     */
    private final int LOAD_STATUS = 100;
    private final int LOAD_START = 101;
    private final int LOAD_FAIL = 102;
    private final int CLOSE_LOADING = 103;
    private final int CLOSE_TOAST = 104;
    private final int DOWN_LOAD_LOCAL_SAVE_FAIL = 105;
    /**
     * Built during construction of the activity, so it uses that thread's looper, which for an
     * activity is the main thread. LOAD_STATUS and LOAD_START move the download forward; LOAD_FAIL
     * and DOWN_LOAD_LOCAL_SAVE_FAIL end it.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == LOAD_STATUS) {
                // Each poll response either reposts LOAD_STATUS after a delay or moves on with
                // LOAD_START.
                getLoadStats();
            } else if (msg.what == LOAD_START) {
                // Queues a request for every URL in mListDown and records the download right away,
                // using the format and level current at this moment, before any file has been
                // saved.
                downLoadImg();
                addPointFun();
            } else if (msg.what == LOAD_FAIL) {
                // The null check covers failures that arrive before any loading dialog was
                // created, such as a failed downloadCount request.
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else if (msg.what == CLOSE_LOADING) {
                closeLoading();
            } else if (msg.what == CLOSE_TOAST) {
                ToastUtil.showTextToast(getApplicationContext(), "请在应用信息中手动打开存储空间的权限");
            } else if (msg.what == DOWN_LOAD_LOCAL_SAVE_FAIL) {
                // A failure to fetch or save any one file closes the loader and offers to retry
                // the whole file list.
                closeLoading();
                doDownAgainfun();
            }
        }
    };

    /**
     * 打点
     */
    private void addPointFun() {
        // s2 encodes the membership kind: 1 gives "0", 2 gives "1", 3 gives "2", 4 or 5 give "3";
        // any other kind leaves s2 out. s4 carries templLevel from getModelInfo, so it is 0 if
        // that request had not answered yet.
        LoginInfoSaveBean userInfo = SpUtil.getUserInfo(this);
        int vipKind = userInfo.getVipKind();
        HashMap<String, String> map2 = new HashMap<>();
        map2.put("s3", pic_type);
        if (vipKind == 1) { //个人
            map2.put("s2", "0");
        } else if (vipKind == 2) { //个人
            map2.put("s2", "1");
        } else if (vipKind == 3) { //个人商务
            map2.put("s2", "2");
        } else if (vipKind == 4 || vipKind == 5) { //企业
            map2.put("s2", "3");
        }
        map2.put("s4", "" + templLevel);
        map2.put("s5", "" + userInfo.getVip_type());
        BuryUtils.getInstance(getApplication()).setOtherBury("4330", map2);
    }

    /**
     * 下载页下载再次下载-提示框
     */
    private void doDownAgainfun() {
        // Only the "1" answer retries. The retry reuses mListDown from the finished job and calls
        // downLoadImg directly, with no new apply request or status polling.
        H5DownDialog.showAgainDownDialog(this, new OnclickCallBack() {
            @Override
            public void onItemClick(Object o) {
                if (o == "1") {
                    downLoadImg();
                }
            }
        });
    }

    /**
     * Page count from getModelInfo, 1 until that request answers. It is compared with the
     * remaining download count and, when above 1, selects the longer waiting text in the loading
     * dialog.
     */
    private int mPicNum = 1;
    /**
     * Template level from getModelInfo. It picks the upgrade dialog type when checkLevel is on and
     * is attached to many of the event records.
     */
    private int templLevel = 0;//默认不是高商广编
    /**
     * When true, downloadCount skips the remaining-count logic entirely and shows the level
     * upgrade dialog chosen by templLevel.
     */
    boolean checkLevel = false;//是否开启检测点

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy; onMessageEvent is the subscriber.
        EventBus.getDefault().register(this);
        ivBack = findViewById(R.id.iv_back);
        ivLeft = findViewById(R.id.iv_left);
        ivRight = findViewById(R.id.iv_right);
        llShare = findViewById(R.id.ll_share);
        llDownLoad = findViewById(R.id.ll_down);
        mViewPage = findViewById(R.id.vp_image);
        mIvImageView = findViewById(R.id.iv_img);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The questionnaire is offered only when all of these hold: the backend flag is on, a
        // share target was tapped since the last prompt, the stored isQuestion flag is false, the
        // user has declined fewer than 3 times, and the last decline was not today. Example:
        // share_count 2 with the last decline on an earlier day shows the prompt; share_count 3
        // never does.
        if (psqShow) {
            LogUtils.e("jp_test 后台让弹出来：psqShow---》 " + psqShow);
            SharePreferenceHelp sp = new SharePreferenceHelp(this);
            boolean isShareAction = sp.getBooleanValue("isShareAction");
            if (isShareAction) {
                LogUtils.e("jp_test 是不是点击了分享按钮：isShareAction---》 " + isShareAction);
                //点击的x的时候，存入一个日期，然后根据每次点击获取的时候，对比日期，如果不是同一天，就不走这个方法
                int share_count = sp.getIntValue("share_count");
                boolean isQuestion = sp.getBooleanValue("isQuestion");
                if (!isQuestion && share_count < 3) {//有没有填写过问卷
                    LogUtils.e("jp_test 有没有填写过问卷：isQuestion---》 " + isQuestion + "          今日不再提醒点击过的次数 share_count： " + share_count);
                    String ques_current_time = sp.getStringValue("ques_current_date");
                    // Uses the same dd/MM/yyyy pattern that showQuestionDialog stores, so plain
                    // string equality means the same calendar day.
                    String date = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
                    LogUtils.e("jp_test 当前日期：date---》 " + date + "          上一次点击的日期  ques_current_time： " + ques_current_time);
                    if (!date.equals(ques_current_time)) {
                        showQuestionDialog();
                        BuryUtils.getInstance(getApplication()).setBury("5122");
                    }
                }
            }
        }
    }

    private void showQuestionDialog() {
        SharePreferenceHelp sp = new SharePreferenceHelp(this);
        // Cleared before the dialog shows, so one share action leads to at most one prompt
        // whatever the user picks.
        sp.setBooleanValue("isShareAction", false);
        ShowDialog.showQuestionnaire(this, new OnclickCallBack() {
            @Override
            public void onItemClick(Object o) {
                // The "0" answer counts one decline and stores today's date, which blocks the
                // prompt for the rest of the day and, after the third decline, permanently. Any
                // other answer opens the questionnaire page in the in-app web view.
                if (o == "0") {
                    BuryUtils.getInstance(getApplication()).setBury("5124");
                    int share_count = sp.getIntValue("share_count");
                    sp.setIntValue("share_count", ++share_count);
                    String date = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
                    sp.setStringValue("ques_current_date", date);
                    LogUtils.e("jp_test  当前点击不再提示的数量 ：share_count---》 " + share_count + "          点击存入的日期  ques_current_date： " + date);
                } else {
                    BuryUtils.getInstance(getApplication()).setBury("5123");
                    ARouter.getInstance().build("/view/H5CommonActivity").withString("url", "https://www.wjx.cn/vj/wIIXZwC.aspx").navigation();
                }
            }
        });
    }

    @Override
    public void initData() {
        // Records the view with the stored entry point and the launch keyword; keyWord is null
        // when the Intent did not carry it.
        String point = SpUtilExceptUser.getString(this, "point");
        Map<String, String> map01 = new HashMap<>();
        map01.put("s0", point);
        map01.put("s1", keyWord);
        BuryUtils.getInstance(getApplication()).setOtherBury("6544", map01);
        getQuestionFun();
        // downLoadImg reads this field, so it has to be set before any download can reach the
        // file-fetch step.
        service = MyFactory.getSharedSingleton();
        getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // Credentials come from the in-memory login info; both the page-count request and the
        // preview request need them.
        String auth_key = App.app.getInfoSave().getAuth_key();
        String userId = String.valueOf(App.app.getInfoSave().getId());
        showLoading("加载中");
        //先是获取下里面有多少页
        getPicNumFun(auth_key);
        // The two requests run in parallel with no ordering between them. Download decisions read
        // mPicNum, templLevel and checkLevel, which keep their defaults of 1, 0 and false until
        // getPicNumFun answers.
        getPreviewAndShare(auth_key, userId);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewAcitivty.this.finish();
            }
        });
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left arrow steps one page back and stops at page 0.
                int currentItem = mViewPage.getCurrentItem();
                if (currentItem > 0) {
                    mViewPage.setCurrentItem(--currentItem, true);
                }
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right arrow stops at the last index, mList.size() - 1. With an empty list
                // the bound is -1, so nothing moves.
                int currentItem = mViewPage.getCurrentItem();
                if (currentItem < mList.size() - 1) {
                    mViewPage.setCurrentItem(++currentItem, true);
                }
            }
        });
        //点击分享弹框

        mPopuShareView = LayoutInflater.from(this).inflate(R.layout.popu_share_layout, null);
        // The popup view is inflated once here and reused each time ShareContentFun shows it. Its
        // four share targets route to this activity's onClick, while the cancel area only
        // dismisses the popup.
        View mPopuMiniShare = mPopuShareView.findViewById(R.id.share_xiaochengxu);
        View mPopuFriend = mPopuShareView.findViewById(R.id.share_wechat);
        View mPopuQQ = mPopuShareView.findViewById(R.id.share_qq);
        View mPopuQQz = mPopuShareView.findViewById(R.id.share_qqzone);
        View mPopuCancel = mPopuShareView.findViewById(R.id.view);
        mPopuMiniShare.setOnClickListener(this);
        mPopuFriend.setOnClickListener(this);
        mPopuQQ.setOnClickListener(this);
        mPopuQQz.setOnClickListener(this);
        mPopuCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInstanceShare != null) {
                    mInstanceShare.dismiss();
                }
            }
        });
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login and phone binding are checked in JudgeShareFun before the popup can
                // appear.
                BuryUtils.getInstance(getApplication()).setBury("1849");
                JudgeShareFun();
            }
        });
        llDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is recorded with the launch titles and the template level before any
                // permission or login check runs.
                LoginInfoSaveBean userInfo = SpUtil.getUserInfo(PreviewAcitivty.this);
                HashMap<String, String> map = new HashMap<>();
                map.put("s0", topTitle);//顶部Title
                map.put("s1", indexTop);//推荐位标题
                map.put("s4", "" + templLevel);//会员等级
                map.put("s5", "" + userInfo.getVip_type());
                BuryUtils.getInstance(PreviewAcitivty.this).setOtherBury("1850", map);
                // 下载
                if (rxPermission == null) {
                    rxPermission = new RxPermissions(PreviewAcitivty.this);
                }
                // Without storage permission, an explanation dialog is placed at the top of the
                // screen, offset 150 px down, while the system prompt is open. The permission
                // result closes it whatever the answer was.
                if (!rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    final AlertDialog dialog = new AlertDialog.Builder(PreviewAcitivty.this).create();
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                        params.copyFrom(window.getAttributes());
                        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        params.gravity = Gravity.TOP;
                        params.y = 150;
                        window.setAttributes(params);
                    }
                    View view = View.inflate(PreviewAcitivty.this, R.layout.dialog_check_permission, null);
                    TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
                    TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                    tvTitle.setText("媒体权限使用说明:");
                    tvDesc.setText("用于上传本地图片、音频和视频等场景，同时以便于为您更好的保存设计。");
                    dialog.setView(view);
                    dialog.show();
                    // requestEach emits one Permission per requested permission, so here there is
                    // a single result. If granted, the user goes to login or to downloadCount. If
                    // denied with "don't ask again", CLOSE_TOAST asks the user to enable the
                    // permission by hand. A plain denial does nothing more.
                    rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) {
                                    dialog.dismiss();
                                    if (permission.granted) {
                                        // Users who are not logged in are sent to the login screen
                                        // with request code 101 instead of starting the download.
                                        if (!App.app.getLoginStat()) {
                                            Intent intent = new Intent(PreviewAcitivty.this, LoginActivity.class);
                                            intent.putExtra("isFinish", true);
                                            startActivityForResult(intent, 101);
                                        } else {
                                            //下载
                                            downloadCount();
                                        }
                                    } else if (!permission.shouldShowRequestPermissionRationale) {
                                        // 用户拒绝了该权限，并且选中『不再询问』，提醒用户手动打开权限
                                        try {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mhandler.sendEmptyMessage(CLOSE_TOAST);
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                } else {
                    // Applies the same login gate as the permission callback, for the case where
                    // the permission was already granted.
                    if (!App.app.getLoginStat()) {
                        Intent intent = new Intent(PreviewAcitivty.this, LoginActivity.class);
                        intent.putExtra("isFinish", true);
                        startActivityForResult(intent, 101);
                    } else {
                        //下载
                        downloadCount();
                    }
                }
            }
        });
    }

    /**
     * 获取问卷,判断用户是否填过问卷
     */
    private void getQuestionFun() {
        // The response sets isShowWenJuan and scoreQShow in shared preferences and psqShow on this
        // activity. Errors are only logged, which leaves psqShow false so the questionnaire logic
        // stays off.
        ApiNewMethods.instance.requestNetSurveyEntry(new BaseNewObserver<SurveyEntryBean>(mDisposables) {
            @Override
            public void doOnNext(SurveyEntryBean surveyEntryBean) {
                LogUtils.e("isPicEditorQShow:" + surveyEntryBean.isPicEditorQShow());
                SpUtil.putBoolean(getApplication(), "isShowWenJuan", surveyEntryBean.isPicEditorQShow());
                psqShow = surveyEntryBean.isPsqShow();
                LogUtils.e("requestNetSurveyEntry--------psqShow---------> " + psqShow);
                if (surveyEntryBean.isSourceQShow()) {
                    SpUtil.putBoolean(PreviewAcitivty.this, "scoreQShow", true);
                } else {
                    SpUtil.putBoolean(PreviewAcitivty.this, "scoreQShow", false);
                }
            }

            @Override
            public void doOnError(Throwable e) {
                LogUtils.e("requestNetSurveyEntry-----------------> " + e.getMessage());
            }
        });

    }

    String indexTop;
    String topTitle;

    /**
     * 预览获取集合图片的接口
     */
    private void getPreviewAndShare(String auth_key, String userId) {
        ApiMethods.instance.preview_and_share(auth_key, userId, id, new BaseObserver<String>(mDisposables) {

            @Override
            public void doOnNext(String json) {
                LogUtils.e(json);
                Log.e("dev", "预览接口json:" + json.toString());
                Gson gson = new Gson();
                // msg.preview is a comma-separated list of image URLs. The first entry also
                // becomes mShareLogo, the image used by every share target.
                String preview = gson.fromJson(json, PreviewPicBean.class).getMsg().getPreview();
                mList.clear();
                //解析 图片 ，，可能一张，可能多张
                if (preview.contains(",")) {//有多张
                    mShareLogo = preview.split(",")[0];
                    String[] split = preview.split(",");
                    Log.e("dev", "长度" + split.length);
                    for (int i = 0; i < split.length; i++) {
                        mList.add(split[i]);
                    }
                } else {//只有一张
                    mShareLogo = preview;
                    mList.add(preview);
                }
                // Page 0 is shown first, so the left arrow always starts hidden, and the right one
                // appears only when there is a second page. The two-page and many-page branches do
                // the same thing.
                if (mList.size() == 0 || mList.size() == 1) {
                    ivLeft.setVisibility(View.GONE);
                    ivRight.setVisibility(View.GONE);
                } else if (mList.size() == 2) {
                    ivLeft.setVisibility(View.GONE);
                    ivRight.setVisibility(View.VISIBLE);
                } else {
                    ivLeft.setVisibility(View.GONE);
                    ivRight.setVisibility(View.VISIBLE);
                }
                // The preview response, success or error, closes the loading view started in
                // initData. getPicNumFun never closes it.
                mhandler.sendEmptyMessage(CLOSE_LOADING);
                Log.e("dev", "集合长度:" + mList.size());
                // initAdapter builds the adapter only on its first call; a later call leaves the
                // existing adapter in place.
                initAdapter();
            }

            @Override
            public void doOnError(Throwable e) {
                // A failed preview request closes the same loading view as a successful one and
                // leaves mList and the pager as they were.
                mhandler.sendEmptyMessage(CLOSE_LOADING);
                showToast("加载失败");
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void requestNetGetUserinfo() {
        // Rebuilds the stored login record from the fresh profile. auth_key and register_time are
        // copied from the record stored before, and the device key from App's in-memory info. An
        // empty vip name or device key is stored as "".
        ApiNewMethods.instance.requestNetGetUserInfo(new BaseNewObserver<GetUserInfoBeanNew>(mDisposables) {
            @Override
            public void doOnNext(GetUserInfoBeanNew getUserInfoBean) {
                try {
                    Log.e("dev", "获取用户信息成功");
                    LoginInfoSaveBean loginInfoSaveBean = new LoginInfoSaveBean();
                    String auth_key = SpUtil.getUserInfo(PreviewAcitivty.this).getAuth_key();
                    loginInfoSaveBean.setAuth_key(auth_key);
                    loginInfoSaveBean.setAccess_token(getUserInfoBean.getAccessToken());
                    loginInfoSaveBean.setAmount_left(getUserInfoBean.getAmountLeft());
                    loginInfoSaveBean.setAvatar(getUserInfoBean.getAvatar());
                    loginInfoSaveBean.setId(getUserInfoBean.getId());
                    loginInfoSaveBean.setIs_login(getUserInfoBean.isIsLogin());
                    loginInfoSaveBean.setRegister_time(SpUtil.getUserInfo(PreviewAcitivty.this).getRegister_time());
                    loginInfoSaveBean.setUsername(getUserInfoBean.getUsername());
                    loginInfoSaveBean.setVip_type(getUserInfoBean.getVipType());
                    loginInfoSaveBean.setCompanyVip(getUserInfoBean.isCompanyVip());
                    loginInfoSaveBean.setUpgrade(getUserInfoBean.isUpgrade());
                    loginInfoSaveBean.setExpire(getUserInfoBean.getExpire());//有效期
                    loginInfoSaveBean.setPopVipName(getUserInfoBean.getPopVipName());//商务vip等
                    loginInfoSaveBean.setIndustry(getUserInfoBean.getIndustry());//行业
                    loginInfoSaveBean.setProfession(getUserInfoBean.getProfession());//职业
                    loginInfoSaveBean.setUniqueId(getUserInfoBean.getUniqueId());
                    LogUtils.e("---isCloseOldEditor---:" + getUserInfoBean.isCloseOldEditor() + "---isNewVersionUser---:" + getUserInfoBean.isNewVersionUser());
                    loginInfoSaveBean.setCloseOldEditor(getUserInfoBean.isCloseOldEditor());//老版编辑器是否下线
                    loginInfoSaveBean.setNewVersionUser(getUserInfoBean.isNewVersionUser());
                    loginInfoSaveBean.setRedEnvelopNewUser(getUserInfoBean.isRedEnvelopNewUser());
                    loginInfoSaveBean.setRemind(getUserInfoBean.getRemind());
                    loginInfoSaveBean.setVipKind(getUserInfoBean.getVipKind());
                    loginInfoSaveBean.setDownloadPrompt(getUserInfoBean.getDownloadPrompt());//个人商务标语

                    //企业以及企业商务vip名称
                    if (!TextUtils.isEmpty(getUserInfoBean.getVipName())) {
                        loginInfoSaveBean.setVipName(getUserInfoBean.getVipName());
                    } else {
                        loginInfoSaveBean.setVipName("");
                    }
                    if (!TextUtils.isEmpty(App.app.getInfoSave().getDeviceKey())) {
                        loginInfoSaveBean.setDeviceKey(App.app.getInfoSave().getDeviceKey());
                    } else {
                        loginInfoSaveBean.setDeviceKey("");
                    }

                    // Both writes come after every field has been set, so an exception earlier on
                    // skips them and leaves the previously stored record unchanged.
                    SpUtil.putBoolean(getApplication(), "IsLogin", getUserInfoBean.isIsLogin());
                    SpUtil.putObject(getApplication(), "userInfo", loginInfoSaveBean);
                } catch (Exception e) {
                    Log.e("dev", "更新用户信息erro:" + e.getMessage());
                }
            }

            @Override
            public void doOnError(Throwable e) {
                Log.e("dev", "获取用户信息onError" + e.getMessage());
            }
        });
    }

    /**
     * 获取pic_num
     *
     * @param auth_key
     */
    private void getPicNumFun(String auth_key) {
        Log.e("aaaaaaaaaaa", id + "----");
        // Sets the page count, template level and check flag that downloadCount and the download
        // dialogs read later. onMessageEvent calls it again with a new id. On error the raw
        // exception message is shown as a toast.
        ApiNewMethods.instance.getModelInfo(id, auth_key, new BaseNewObserver<ModelInfoData>(mDisposables) {
            @Override
            public void doOnNext(ModelInfoData modelInfoData) {
                mPicNum = modelInfoData.getPages();
                templLevel = modelInfoData.getTemplLevel();
                checkLevel = modelInfoData.getCheckLevel();
                LogUtils.e("jp-------------getModelInfo------------->>>" + mPicNum);
            }

            @Override
            public void doOnError(Throwable e) {
                LogUtils.e(e.getMessage());
                showToast(e.getMessage());
            }
        });
    }

    /**
     * 点击分享判断是否绑定手机号
     */
    private void JudgeShareFun() {
        // Not logged in leads to the login screen. Logged in leads to a server check for a bound
        // phone, which then opens either the bind prompt or the share popup. A failed check does
        // nothing, so the tap has no visible effect.
        if (!SpUtil.getLoginStat(this)) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("isFinish", true);
            startActivityForResult(intent, 101);
        } else {
            //判断是否绑定手机号
            ApiNewMethods.instance.getBindPhoneInfo(new BaseNewObserver<PhoneBean>(mDisposables) {
                @Override
                public void doOnNext(PhoneBean phoneBean) {
                    boolean bind = phoneBean.isBind();
                    if (!bind) {
                        showBindPhone();
                    } else {
                        //分享
                        ShareContentFun();
                    }
                }

                @Override
                public void doOnError(Throwable e) {

                }
            });
        }
    }

    /**
     * 绑定弹框提示
     */
    private void showBindPhone() {
        // The callback ignores its argument and always opens the binding screen with the current
        // login info.
        ShowDialog.showBindPhoneDialog(this, "请绑定手机号", "根据国家相关法律法规，分享作品时必须 绑定手机号码进行实名制验证。是否前往 绑定？", "去绑定", "知道了", new OnclickCallBack() {
            @Override
            public void onItemClick(Object o) {
                LoginInfoSaveBean loginInfoSaveBean = App.app.getInfoSave();
                Intent intent = new Intent(PreviewAcitivty.this, ThridBindActivity.class);
                intent.putExtra("bean", loginInfoSaveBean);
                intent.putExtra("isFinish", true);
                intent.putExtra("isMain", true);
                intent.putExtra("downLimit", false);
                intent.putExtra("isBind", true);
                startActivity(intent);
            }
        });

    }

    /**
     * 分享弹框
     */
    private void ShareContentFun() {

        // The popup is created on first use, or again if its window is gone, and shown again when
        // hidden. A tap while it is already showing does nothing.
        if (mInstanceShare == null || mInstanceShare.getPopuWindow() == null) {
            mInstanceShare = PopuWindowUtils.getInstance(this);
            mInstanceShare.showPopuWindow(this, mPopuShareView, findViewById(R.id.rl_top), Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (!mInstanceShare.getPopuWindow().isShowing()) {
            mInstanceShare.showAtLocation(this, mPopuShareView, findViewById(R.id.rl_top), Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void initAdapter() {

        if (mAdapter == null) {
            mAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return mList.size();
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // Each page inflates a fresh view and loads its URL asynchronously with the
                    // application context, so a pending load is tied to the application's lifetime
                    // rather than this activity's.
                    View view = View.inflate(PreviewAcitivty.this, R.layout.activity_viewpage_layout, null);
                    ImageView iv = view.findViewById(R.id.iv_img);
                    Glide.with(getApplicationContext()).load(mList.get(position)).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            iv.setImageDrawable(resource);
                        }
                    });
                    container.addView(view);
                    return view;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    // A page is matched by identity with the view returned from instantiateItem,
                    // which is also the view destroyItem removes.
                    return view == object;
                }
            };
            mViewPage.setAdapter(mAdapter);
            mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    Log.e("dev", "切换到第几张索引" + position);
                    // The arrows follow the selected page: left is hidden on the first page and
                    // right on the last. With a single page both stay hidden.
                    if (position == 0) {
                        ivLeft.setVisibility(View.GONE);
                    } else {
                        ivLeft.setVisibility(View.VISIBLE);
                    }

                    if (position == mList.size() - 1) {
                        ivRight.setVisibility(View.GONE);
                    } else {
                        ivRight.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * 获取下载次数
     */
    private void downloadCount() {
        // The membership kind and expiry are read from stored login info before the request is
        // sent, so a refresh of that info during the request does not affect this decision.
        LoginInfoSaveBean userInfo = SpUtil.getUserInfo(PreviewAcitivty.this);
        final int mVipKind = userInfo.getVipKind();
        String endTime2 = userInfo.getExpire();
        ApiNewMethods.instance.downloadCount(new BaseNewObserver<downLoadCountBean>(mDisposables) {
            @Override
            public void doOnNext(downLoadCountBean downLoadCountBean) {
                //模板等级的逻辑和非模板等级的逻辑是有区别的，模板是判断当前的模板等级和当前用户购买的等级
                if (checkLevel) {//模板 开启检测点时按模板等级弹出升级弹框
                    //获取当前时间戳
                    long l = System.currentTimeMillis();
                    // Current time in whole seconds, sent with the record.
                    long t = l / 1000;

                    HashMap<String, String> map = new HashMap<>();
                    map.put("s0", "" + templLevel);
                    map.put("s1", "" + t);//当前时间戳
                    map.put("s2", "" + userInfo.getVip_type());
                    if (templLevel == 0 || templLevel == 3) {
                        showLevelDialogFun(0, downLoadCountBean.getVipKind());
                        BuryUtils.getInstance(getApplication()).setOtherBury("6311", map);
                    } else if (templLevel == 1) {
                        showLevelDialogFun(2, downLoadCountBean.getVipKind());
                        BuryUtils.getInstance(getApplication()).setOtherBury("6311", map);
                    } else if (templLevel == 2) {
                        showLevelDialogFun(1, downLoadCountBean.getVipKind());
                        BuryUtils.getInstance(getApplication()).setOtherBury("6311", map);
                    }
                } else {//非模板
                    // Fewer than one download left, or fewer than the page count, leads to the
                    // upgrade prompt. Example: mPicNum 3 with downloadCnt 2 calls NodoDownNumFun,
                    // while downloadCnt 5 reaches one of the membership dialogs.
                    int downloadCnt = downLoadCountBean.getDownloadCnt();
                    if (downloadCnt < 1) {
                        NodoDownNumFun(downloadCnt, mVipKind);
                    } else {//当前剩余次数 大于0
                        if (mPicNum <= downloadCnt) {//下载判断张数
                            String vip_type = "" + SpUtil.getUserInfo(PreviewAcitivty.this).getVip_type();
                            // vip_type 0 or 1 always gets the basic dialog. Otherwise the
                            // membership kind decides: up to 2 gives the personal dialog, 3
                            // personal business, 4 or 5 business, and anything else the basic
                            // dialog.
                            if (vip_type.equals("0") || vip_type.equals("1")) {
                                DownLoadNumMaybeShortageFun(downloadCnt, mVipKind);
                            } else {
                                if (mVipKind <= 2) {
                                    HaveDownNumFun(endTime2, downloadCnt, userInfo);
                                } else if (mVipKind == 3) {
                                    doPersonBussFun(endTime2, downloadCnt, userInfo);
                                } else if (mVipKind == 4 || mVipKind == 5) {
                                    doBussnessFun(endTime2, downloadCnt, userInfo);
                                } else {
                                    LogUtils.e("口吐会员");
                                    DownLoadNumMaybeShortageFun(downloadCnt, mVipKind);
                                }
                            }
                        } else {
                            NodoDownNumFun(downloadCnt, mVipKind);
                        }
                    }
                }
            }

            @Override
            public void doOnError(Throwable e) {
                // LOAD_FAIL only dismisses a loading dialog if one exists; the toast reports the
                // failure.
                mhandler.sendEmptyMessage(LOAD_FAIL);
                showToast("获取下载次数失败");
            }
        });

    }

    private void showLevelDialogFun(int type, String vipKind) {
        // Any click stores templLevel and the origin code in preferences, then opens recharge with
        // jumpType equal to type + 1: 0 gives 1, 1 gives 2, 2 gives 3.
        ShowDialog.downLoadLevelDialog(PreviewAcitivty.this, type, vipKind, new OnclickCallBack() {
            @Override
            public void onItemClick(Object o) {
                LoginInfoSaveBean userInfo = SpUtil.getUserInfo(PreviewAcitivty.this);
                HashMap<String, String> map = new HashMap<>();
                map.put("s0", "" + templLevel);
                map.put("s1", "" + userInfo.getVip_type());
                BuryUtils.getInstance(getApplication()).setOtherBury("6312", map);
                SharePreferenceHelp help = new SharePreferenceHelp(PreviewAcitivty.this);
                help.setStringValue("templLevel", "" + templLevel);
                help.setStringValue("point", "6312");
                Intent intent = new Intent(PreviewAcitivty.this, NewRechargeCenterActivity.class);
                if (type == 0) {
                    intent.putExtra("jumpType", 1);
                } else if (type == 1) {
                    intent.putExtra("jumpType", 2);
                } else if (type == 2) {
                    intent.putExtra("jumpType", 3);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * 个人商务
     *
     * @param endTime2
     * @param downloadCnt
     * @param loginInfoSaveBean
     */
    private void doPersonBussFun(String endTime2, int downloadCnt, LoginInfoSaveBean loginInfoSaveBean) {
        // A remaining count of 200 or more is displayed as "海量", so 150 shows "150" and 250 shows
        // "海量". The callback's int 0 means jpg and any other value png. pic_type is set before
        // downLoad because the apply request sends it.
        String tianshufun = getTianshufun(endTime2);
        BuryUtils.getInstance(getApplication()).setBury("5215");
        ShowDialog.downLoadPersonBussVipDialog(PreviewAcitivty.this, downloadCnt >= 200 ? "海量" : downloadCnt + "", mPicNum + "", text, img, loginInfoSaveBean.getPopVipName(), tianshufun, loginInfoSaveBean.getDownloadPrompt(), new OnclickCallBack() {
            @Override
            public void onItemClick(Object o) {
                if ((int) o == 0) {
                    pic_type = "jpg";
                    HashMap<String, String> map = new HashMap<>();
                    map.put("s0", "1");
                    map.put("s1", pic_type);
                    BuryUtils.getInstance(getApplication()).setOtherBury("1851", map);
                } else {
                    pic_type = "png";
                    HashMap<String, String> map = new HashMap<>();
                    map.put("s0", "1");
                    map.put("s1", pic_type);
                    BuryUtils.getInstance(getApplication()).setOtherBury("1851", map);
                }
                // The loading dialog is kept in the dialog field so that LOAD_FAIL and the final
                // save can dismiss it. More than one page gets the longer waiting text.
                dialog = ShowDialog.loadingDialog(PreviewAcitivty.this, mPicNum > 1 ? "高清多页图片较大，大概需要1分钟，还请耐心等待" : "小画匠正在为您下载..");
                //获取下载链接
                downLoad();
            }
        });
    }

    /**
     * 不是商务vip的标签 和 入门 、基础版
     *
     * @param i
     * @param mVipKind
     */
    private void DownLoadNumMaybeShortageFun(int i, int mVipKind) {
        BuryUtils.getInstance(getApplication()).setBury("3697");
        // A new dialog is built on every call. The callback's result object carries both the
        // chosen action and the chosen format.
        downLoadDialog = new PreviewUnVipDownLoadDialog(PreviewAcitivty.this, i + "", text + "", img + "", new OnclickCallBack() {
            @Override
            public void onItemClick(Object o) {
                LocalUnvipData localUnvipData = (LocalUnvipData) o;
                // Type 1 (the dialog's 开通VIP) opens the recharge screen on tab 2 instead of downloading.
                if (localUnvipData.getType() == 1) {//充值会员
                    BuryUtils.getInstance(getApplication()).setBury("3246");
                    Intent intent = new Intent(PreviewAcitivty.this, NewRechargeCenterActivity.class);
                    intent.putExtra("jumpType", 2);
                    startActivity(intent);
                } else {//下载
                    // A picType of 0 means jpg; any other value means png.
                    if (localUnvipData.getPicType() == 0) {
                        pic_type = "jpg";
                        HashMap<String, String> map = new HashMap<>();
                        map.put("s1", pic_type);
                        BuryUtils.getInstance(getApplication()).setOtherBury("5552", map);
                    } else {
                        pic_type = "png";
                        HashMap<String, String> map = new HashMap<>();
                        map.put("s1", pic_type);
                        BuryUtils.getInstance(getApplication()).setOtherBury("5552", map);
                    }
                    dialog = ShowDialog.loadingDialog(PreviewAcitivty.this, mPicNum > 1 ? "高清多页图片较大，大概需要1分钟，还请耐心等待" : "小画匠正在为您下载..");
                    //下载
                    BuryUtils.getInstance(getApplication()).setBury("1851");
                    BuryUtils.getInstance(getApplication()).setBury("3247");
                    if (mPicNum > 1) {
                        BuryUtils.getInstance(getApplication()).setBury("3456");
                    }
                    downLoad();
                }
            }
        });
        if (!downLoadDialog.isShowing()) {
            downLoadDialog.show();
        }
    }

    /**
     * 个人vip、营销个人vip、零售个人vip
     *
     * @param endTime2
     * @param i
     * @param loginInfoSaveBean
     */
    private void HaveDownNumFun(String endTime2, int i, LoginInfoSaveBean loginInfoSaveBean) {
        String tianshufun = getTianshufun(endTime2);
        // Follows the same flow as the personal-business dialog, but records s0 "0" with the
        // format and adds extra records for the start and for multi-page downloads.
        ShowDialog.downLoadVipDialog(PreviewAcitivty.this, i >= 200 ? "海量" : i + "", mPicNum + "", text, img, loginInfoSaveBean.getPopVipName(), tianshufun, loginInfoSaveBean.getDownloadPrompt(), new OnclickCallBack() {
            @Override
            public void onItemClick(Object o) {
                if ((int) o == 0) {
                    pic_type = "jpg";
                    HashMap<String, String> map = new HashMap<>();
                    map.put("s0", "0");
                    map.put("s1", pic_type);
                    BuryUtils.getInstance(getApplication()).setOtherBury("1851", map);
                } else {
                    pic_type = "png";
                    HashMap<String, String> map = new HashMap<>();
                    map.put("s0", "0");
                    map.put("s1", pic_type);
                    BuryUtils.getInstance(getApplication()).setOtherBury("1851", map);
                }
                dialog = ShowDialog.loadingDialog(PreviewAcitivty.this, mPicNum > 1 ? "高清多页图片较大，大概需要1分钟，还请耐心等待" : "小画匠正在为您下载..");
                //获取下载链接
                BuryUtils.getInstance(getApplication()).setBury("1851");
                if (mPicNum > 1) {
                    BuryUtils.getInstance(getApplication()).setBury("3456");
                }
                downLoad();
            }
        });
    }

    /**
     * 下载次数用完 提示升级会员
     *
     * @param i
     */
    private void NodoDownNumFun(int i, final int vipKind) {
        // Records the prompt, and any click opens recharge on a tab chosen by membership kind: 1,
        // 2 or 6 give 1, 3 gives 2, 4 or 5 give 3, anything else 1. i is shown as the remaining
        // count, so it can be 0 or any number below the page count.
        LoginInfoSaveBean userInfo = SpUtil.getUserInfo(PreviewAcitivty.this);
        HashMap<String, String> map = new HashMap<>();
        map.put("s0", topTitle);//顶部Title
        map.put("s1", indexTop);//推荐位标题
        map.put("s3", "" + templLevel);//会员等级
        map.put("s4", "" + userInfo.getVip_type());
        BuryUtils.getInstance(getApplication()).setOtherBury("819", map);
        ShowDialog.vipDialog(PreviewAcitivty.this, i + "", mPicNum + "", text, img, new OnclickCallBack() {

            @Override
            public void onItemClick(Object o) {
                LoginInfoSaveBean userInfo = SpUtil.getUserInfo(PreviewAcitivty.this);
                HashMap<String, String> map = new HashMap<>();
                map.put("s0", "" + templLevel);
                map.put("s1", "" + userInfo.getVip_type());
                BuryUtils.getInstance(getApplication()).setOtherBury("3696", map);
                Intent intent = new Intent(PreviewAcitivty.this, NewRechargeCenterActivity.class);
                if (vipKind == 2 || vipKind == 1 || vipKind == 6) {
                    intent.putExtra("jumpType", 1);
                } else if (vipKind == 3) {//商务
                    intent.putExtra("jumpType", 2);
                } else if (vipKind == 4 || vipKind == 5) {
                    intent.putExtra("jumpType", 3);
                } else {
                    intent.putExtra("jumpType", 1);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * 商务企业
     *
     * @param endTime2
     * @param i
     * @param loginInfoSaveBean
     */
    private void doBussnessFun(String endTime2, int i, LoginInfoSaveBean loginInfoSaveBean) {
        String tianshufun = getTianshufun(endTime2);
        BuryUtils.getInstance(getApplication()).setBury("5215");
        // The business variant passes no text or img arguments and records the format under its
        // own event code, then uses the same loading dialog and downLoad call.
        ShowDialog.businessDownLoadVipDialog(PreviewAcitivty.this, i >= 200 ? "海量" : i + "", mPicNum + "", loginInfoSaveBean.getPopVipName(), tianshufun, loginInfoSaveBean.getDownloadPrompt(), new OnclickCallBack() {
            @Override
            public void onItemClick(Object o) {
                if ((int) o == 0) {
                    pic_type = "jpg";
                    HashMap<String, String> map = new HashMap<>();
                    map.put("s1", pic_type);
                    BuryUtils.getInstance(getApplication()).setOtherBury("1257", map);
                } else {
                    pic_type = "png";
                    HashMap<String, String> map = new HashMap<>();
                    map.put("s1", pic_type);
                    BuryUtils.getInstance(getApplication()).setOtherBury("1257", map);
                }
                dialog = ShowDialog.loadingDialog(PreviewAcitivty.this, mPicNum > 1 ? "高清多页图片较大，大概需要1分钟，还请耐心等待" : "小画匠正在为您下载..");
                //获取下载链接
                downLoad();
            }
        });
    }


    /**
     * 获取剩余天数
     *
     * @param endTime2
     * @return
     */
    private String getTianshufun(String endTime2) {
        // Days left equals expiry midnight minus today's midnight, divided by one day in
        // milliseconds and truncated. Example: expiry ten days ahead gives 864000000 / 86400000 =
        // "10", and yesterday gives "-1". Only the leading yyyy-MM-dd part of endTime2 is read. If
        // it cannot be parsed, both values stay 0 and the result is "0".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String format = dateFormat.format(new Date(System.currentTimeMillis()));
        long parse1 = 0;
        long parse2 = 0;
        try {
            parse1 = dateFormat.parse(endTime2).getTime();
            parse2 = dateFormat.parse(format).getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        long time = parse1 - parse2;
        String timesString = String.valueOf(time / (1000 * 60 * 60 * 24));
        return timesString;
    }

    private void getUserinfo() {
        // Runs once the captcha is accepted. It shows the loading dialog again and repeats
        // downLoad, which now sends thisIdKey and thisCode.
        dialog = ShowDialog.loadingDialog(PreviewAcitivty.this, mPicNum > 1 ? "高清多页图片较大，大概需要1分钟，还请耐心等待" : "小画匠正在为您下载..");
        //获取下载链接
        downLoad();
    }

    /**
     * Captcha key and typed code. They are empty unless a captcha was answered and are cleared
     * after a successful apply, so only the retry that follows a captcha sends them.
     */
    private String thisIdKey = "";//新增验证码
    private String thisCode = "";//新增验证码
    /**
     * Captcha image URL, kept so the refresh button and a failed check can request a new image.
     */
    private String imgCode = "";

    /**
     * 获取下载链接
     */
    public void downLoad() {
        // Applies for a download job for id in pic_type. Success clears the captcha pair and
        // starts polling with LOAD_STATUS.
        Log.e("dev", "apply接口utid:" + thisIdKey + "--" + thisCode);
        ApiNewMethods.instance.downloadApply(thisIdKey, thisCode, id, pic_type, new BaseNewObserver<DownLoadApplyBean>(mDisposables) {
            @Override
            public void doOnNext(DownLoadApplyBean applyBean) {
                thisIdKey = "";
                thisCode = "";
                mhandler.sendEmptyMessage(LOAD_STATUS);

            }

            @Override
            public void doOnError(Throwable e) {
                // The error path dismisses the loader after 300 ms, then at 500 ms decides by the
                // error text. Because 300 < 500, the loader is already gone when the captcha
                // dialog opens. The captcha flow starts only when e.toString() equals one of the
                // two texts exactly; anything else shows a toast.
                Message message = new Message();
                message.what = LOAD_FAIL;
                mhandler.sendMessageDelayed(message, 300);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if ("您下载过于频繁，请输入验证码".equals(e.toString())) {
                            initEventMethod();
                        } else if ("验证码输错啦，请刷新后重试".equals(e.toString())) {
                            initEventMethod();
                        } else {
                            showToast("下载失败");
                        }
                    }
                }, 500);
            }
        });

    }

    /**
     * 轮询下载状态
     */
    public void getLoadStats() {
        ApiNewMethods.instance.downloadCheck(id, new BaseNewObserver<DownLoadBean>(mDisposables) {
            @Override
            public void doOnNext(DownLoadBean downLoadBean) {
                // Status 12 is the only state that ends the polling. Any other status posts
                // LOAD_STATUS again after 1000 ms, with no upper limit on the number of checks. An
                // error response posts LOAD_FAIL, so polling stops at that point.
                if (downLoadBean.getJobObj().getStat() == 12) {
                    String path = downLoadBean.getPath();
                    // A zip result is not fetched itself. Everything in path up to and including
                    // the first "com" is joined with each name in pathAll. Example: if "com"
                    // starts at index 20, url1 is the first 23 characters of path and entry
                    // "p1.png" becomes url1 + "/p1.png". Without pathAll or "com", mListDown keeps
                    // its old contents and LOAD_START still fires.
                    if (path.contains("zip")) {
                        List<String> pathAll = downLoadBean.getJobObj().getPathAll();
                        if (pathAll != null && path.contains("com")) {
                            int httpCount = path.indexOf("com");
                            String url1 = path.substring(0, httpCount + 3);
                            mListDown.clear();
                            for (int i = 0; i < pathAll.size(); i++) {
                                String www = url1 + "/" + pathAll.get(i);
                                mListDown.add(www);
                            }
                            if (pathAll.size() > 0) {
                                picUrlNext = url1 + "/" + pathAll.get(0);
                            }
                        }
                    } else {
                        // Any other path is treated as one file and fetched directly.
                        picUrlNext = path;
                        mListDown.clear();
                        mListDown.add(picUrlNext);
                    }
                    mhandler.sendEmptyMessage(LOAD_START);
                } else {
                    Message message = new Message();
                    message.what = LOAD_STATUS;
                    mhandler.sendMessageDelayed(message, 1000);
                }

            }

            @Override
            public void doOnError(Throwable e) {
                mhandler.sendEmptyMessage(LOAD_FAIL);
                showToast("下载失败");
            }
        });
    }

    /**
     * Counts the files saved in the current batch and goes back to 0 when it reaches
     * mListDown.size().
     */
    private int mNum = 0;

    /**
     * 下载图片保存到本地
     */
    private void downLoadImg() {
        // All requests are queued at once and can finish in any order. The save counter, not the
        // order, decides when the batch is complete.
        for (int i = 0; i < mListDown.size(); i++) {
            String picPath = mListDown.get(i);
            service.downloadFile(picPath).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            // The jpg flag comes from the file URL, not from pic_type; any URL
                            // without ".jpg" is written as the other format.
                            boolean isJpg = true;
                            if (picPath.contains(".jpg")) {

                            } else {
                                isJpg = false;
                            }
                            try {
                                DownloadUtil.writePic2Disk(PreviewAcitivty.this, false, isJpg, response, new DownloadListener() {
                                    @Override
                                    public void onFinish(String path) {
                                        // Example: with three files, the third onFinish sees mNum
                                        // 3 equal to size 3. It resets the counter, closes the
                                        // loader, records the download, opens the success screen
                                        // with the first file's URL and finishes this activity.
                                        mNum++;
                                        if (mNum == (mListDown.size())) {
                                            mNum = 0;
                                            dialog.dismiss();
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("ut", id + "");//内容id
                                            map.put("s0", topTitle);//顶部Title
                                            map.put("s1", indexTop);//推荐位标题
                                            BuryUtils.getInstance(PreviewAcitivty.this).setOtherBury("4330", map);
                                            Intent intent = new Intent(PreviewAcitivty.this, LoadSuccessNewActivity.class);
                                            intent.putExtra("contentId", id);
                                            intent.putExtra("url", picUrlNext);
                                            intent.putExtra("isMarketing", isMarketing);
                                            intent.putExtra("keyWord", keyWord);
                                            intent.putExtra("origin", "android_previewDownload");
                                            intent.putExtra("templ_id", templ_id);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                });
                            } catch (IOException e) {
                                LogUtils.e("   保存失败异常      t------>>> " + e.getMessage());
                                e.printStackTrace();
                                // A write error posts DOWN_LOAD_LOCAL_SAVE_FAIL, which closes the
                                // loader and offers a retry.
                                mhandler.sendEmptyMessage(DOWN_LOAD_LOCAL_SAVE_FAIL);
                            }
                        }
                    }.start();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    LogUtils.e("   请求出现问题      t------>>> " + t.getMessage());
                    // A network failure for any single file leads to the same retry prompt as a
                    // save error.
                    mhandler.sendEmptyMessage(DOWN_LOAD_LOCAL_SAVE_FAIL);
                }
            });
        }
    }

    /**
     * Filled from the Intent and only forwarded to the success screen.
     */
    int templ_id;

    /**
     * 打开验证码初始化
     */
    private void initEventMethod() {

        //首先调用获取验证码的接口
        ApiNewMethods.instance.requestNetGetPicCode(new BaseNewObserver<GetPicCodeBean>(mDisposables) {
            @Override
            public void doOnError(Throwable e) {
                Log.e("dev", "获取验证码erro:" + e.getMessage());
            }

            @Override
            public void doOnNext(GetPicCodeBean getPicCodeBean) {
                Log.e("dev", "获取验证码json:" + getPicCodeBean.toString());
                // The new key is kept for verification and the image URL for later refreshes.
                thisIdKey = getPicCodeBean.getIdKey();
                imgCode = getPicCodeBean.getImg();
                // The image request is signed: an HMAC-SHA1, keyed with auth_key, over a GET line
                // holding the access token, a random nonce and the time in seconds. The query
                // carries the same nonce and timestamp with the signature, and every refresh
                // builds a new nonce and timestamp.
                String suiji = RandomUtils.getSuiji();
                long currentTimeSeconds = System.currentTimeMillis() / 1000;
                String mess = "GET/v4/captcha/img/?accessToken=" + SpUtil.getUserInfo(PreviewAcitivty.this).getAccess_token() + "&nonce=" + suiji + "&timestamp=" + currentTimeSeconds;
                String token = HmacSHA1.hmacSha1(SpUtil.getUserInfo(PreviewAcitivty.this).getAuth_key(), mess);
                try {
                    HttpService service = MyFactory.getSharedSingleton();
                    service.downloadFile(imgCode + "?authKey=" + SpUtil.getUserInfo(PreviewAcitivty.this).getAuth_key() + "&nonce=" + suiji + "&timestamp=" + currentTimeSeconds + "&sign=" + token + "&platform=pic").enqueue(new retrofit2.Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            Log.e("dev", "流success:");
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    try {
                                        // The body is read fully into memory on a worker thread
                                        // and decoded to a Bitmap, and the dialog is opened on the
                                        // UI thread. Any exception on the way shows the "too
                                        // frequent" toast instead.
                                        InputStream is = response.body().byteStream();
                                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                        byte[] buf = new byte[1024];
                                        int len = -1;
                                        while ((len = is.read(buf)) != -1) {
                                            bos.write(buf, 0, len);
                                        }
                                        bos.close();
                                        is.close();
                                        byte[] bytes = bos.toByteArray();
                                        final Bitmap mBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ShowDialog.showPicCode(PreviewAcitivty.this, mBitmap, new OnclickPicCodeBack() {
                                                    @Override
                                                    public void onResetClick(ImageView ivCode) {
                                                        // The refresh button signs a new nonce and timestamp
                                                        // the same way and adds reload=1. The new image
                                                        // replaces the old one in the same ImageView, and a
                                                        // failed request leaves the old image in place.
                                                        String suiji1 = RandomUtils.getSuiji();
                                                        long currentTimeSeconds1 = System.currentTimeMillis() / 1000;
                                                        String mess = "GET/v4/captcha/img/?accessToken=" + SpUtil.getUserInfo(PreviewAcitivty.this).getAccess_token() + "&nonce=" + suiji1 + "&timestamp=" + currentTimeSeconds1;
                                                        String token = HmacSHA1.hmacSha1(SpUtil.getUserInfo(PreviewAcitivty.this).getAuth_key(), mess);
                                                        service.downloadFile(imgCode + "?authKey=" + SpUtil.getUserInfo(PreviewAcitivty.this).getAuth_key() + "&nonce=" + suiji1 + "&timestamp=" + currentTimeSeconds1 + "&sign=" + token + "&platform=pic&reload=1").enqueue(new retrofit2.Callback<ResponseBody>() {
                                                            @Override
                                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                                Log.e("dev", "流success:");
                                                                new Thread() {
                                                                    @Override
                                                                    public void run() {
                                                                        super.run();
                                                                        try {
                                                                            InputStream is = response.body().byteStream();
                                                                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                                                            byte[] buf = new byte[1024];
                                                                            int len = -1;
                                                                            while ((len = is.read(buf)) != -1) {
                                                                                bos.write(buf, 0, len);
                                                                            }
                                                                            bos.close();
                                                                            is.close();
                                                                            byte[] bytes = bos.toByteArray();
                                                                            final Bitmap mBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                                                            runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    ivCode.setImageBitmap(mBitmap);
                                                                                }
                                                                            });
                                                                        } catch (Exception e) {
                                                                            Log.e("dev", "流erro:" + e.getMessage());
                                                                            setPicErroMethod();
                                                                        }

                                                                    }
                                                                }.start();
                                                            }

                                                            @Override
                                                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                                                            }
                                                        });
                                                    }

                                                    @Override
                                                    public void editChange(EditText etCode, AlertDialog dialog, TextView tvHint, ImageView ivCode) {
                                                        // Verification runs only when the trimmed input is
                                                        // exactly 4 characters; any other length just hides
                                                        // the hint. The code is stored in thisCode before
                                                        // the request so the retried apply can send it.
                                                        if (etCode.getText().toString().trim().length() == 4) {
                                                            String code = etCode.getText().toString();
                                                            /**进行网络验证服务器是否正确*/
                                                            HashMap<String, String> map = new HashMap<>();
                                                            map.put("idKey", thisIdKey);
                                                            map.put("code", code);
                                                            thisCode = code;
                                                            ApiNewMethods.instance.requestNetyanZhengPicCode(map, new BaseNewObserver<YanZhengPicCodeBean>(PreviewAcitivty.this.mDisposables) {
                                                                @Override
                                                                public void doOnError(Throwable e) {
                                                                    Log.e("dev", "erro:" + e.getMessage());
                                                                    // A wrong code clears the input, shows the hint and
                                                                    // fetches a new captcha. That replaces thisIdKey and
                                                                    // the image, so the next attempt is checked against
                                                                    // the new key.
                                                                    etCode.setText("");
                                                                    tvHint.setVisibility(View.VISIBLE);
                                                                    //刷新验证码
                                                                    ApiNewMethods.instance.requestNetGetPicCode(new BaseNewObserver<GetPicCodeBean>(PreviewAcitivty.this.mDisposables) {
                                                                        @Override
                                                                        public void doOnError(Throwable e) {
                                                                            Log.e("dev", "获取验证码erro:" + e.getMessage());
                                                                        }

                                                                        @Override
                                                                        public void doOnNext(GetPicCodeBean getPicCodeBean) {
                                                                            thisIdKey = getPicCodeBean.getIdKey();
                                                                            imgCode = getPicCodeBean.getImg();
                                                                            String suiji1 = RandomUtils.getSuiji();
                                                                            long currentTimeSeconds1 = System.currentTimeMillis() / 1000;
                                                                            String mess = "GET/v4/captcha/img/?accessToken=" + SpUtil.getUserInfo(PreviewAcitivty.this).getAccess_token() + "&nonce=" + suiji1 + "&timestamp=" + currentTimeSeconds1;
                                                                            String token = HmacSHA1.hmacSha1(SpUtil.getUserInfo(PreviewAcitivty.this).getAuth_key(), mess);
                                                                            try {
                                                                                HttpService service = MyFactory.getSharedSingleton();
                                                                                service.downloadFile(imgCode + "?authKey=" + SpUtil.getUserInfo(PreviewAcitivty.this).getAuth_key() + "&nonce=" + suiji1 + "&timestamp=" + currentTimeSeconds1 + "&sign=" + token + "&platform=pic").enqueue(new retrofit2.Callback<ResponseBody>() {
                                                                                    @Override
                                                                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                                                        Log.e("dev", "流success:");
                                                                                        new Thread() {
                                                                                            @Override
                                                                                            public void run() {
                                                                                                super.run();
                                                                                                try {
                                                                                                    InputStream is = response.body().byteStream();
                                                                                                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                                                                                    byte[] buf = new byte[1024];
                                                                                                    int len = -1;
                                                                                                    while ((len = is.read(buf)) != -1) {
                                                                                                        bos.write(buf, 0, len);
                                                                                                    }
                                                                                                    bos.close();
                                                                                                    is.close();
                                                                                                    byte[] bytes = bos.toByteArray();
                                                                                                    final Bitmap mBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                                                                                    runOnUiThread(new Runnable() {
                                                                                                        @Override
                                                                                                        public void run() {
                                                                                                            ivCode.setImageBitmap(mBitmap);
                                                                                                        }
                                                                                                    });
                                                                                                } catch (Exception e) {
                                                                                                    Log.e("dev", "流erro:" + e.getMessage());
                                                                                                    setPicErroMethod();
                                                                                                }
                                                                                            }
                                                                                        }.start();
                                                                                    }

                                                                                    @Override
                                                                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                                                        setPicErroMethod();
                                                                                    }
                                                                                });
                                                                            } catch (Exception e) {
                                                                                setPicErroMethod();
                                                                            }
                                                                        }
                                                                    });

                                                                }

                                                                @Override
                                                                public void doOnNext(YanZhengPicCodeBean yanZhengPicCodeBean) {
                                                                    Log.e("dev", "返回值:ok");
                                                                    tvHint.setVisibility(View.INVISIBLE);
                                                                    // On success the captcha dialog closes and
                                                                    // getUserinfo repeats the download with the verified
                                                                    // pair.
                                                                    dialog.dismiss();
                                                                    getUserinfo();
                                                                }
                                                            });
                                                        } else {//隐藏提示
                                                            tvHint.setVisibility(View.INVISIBLE);
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    } catch (Exception e) {
                                        Log.e("dev", "流erro:" + e.getMessage());
                                        setPicErroMethod();
                                    }

                                }
                            }.start();
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            setPicErroMethod();
                        }
                    });
                } catch (Exception e) {
                    setPicErroMethod();
                }

            }
        });

    }

    private void setPicErroMethod() {
        //打开页面解析和保存图片异常
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), "操作太频繁了，过2分钟再试试吧", 0).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Marks a share action for every popup target before the switch, so onResume may offer the
        // questionnaire when the user returns.
        if (psqShow) {
            SharePreferenceHelp sp = new SharePreferenceHelp(this);
            sp.setBooleanValue("isShareAction", true);
        }
        switch (v.getId()) {
            case R.id.share_qqzone: {//qq空间
                Map<String, String> auth_key = new HashMap<>();
                auth_key.put("s0", "false");
                // i0 tells the targets apart: 0 is share_xiaochengxu, 1 share_wechat, 2 share_qq
                // and 3 share_qqzone.
                auth_key.put("i0", "" + 3);
                BuryUtils.getInstance(getApplication()).setOtherBury("1584", auth_key);
                if (isMarketing) {
                    Map<String, String> auth_key2 = new HashMap<>();
                    auth_key2.put("i0", "" + 3);
                    BuryUtils.getInstance(getApplication()).setOtherBury("2579", auth_key2);
                }
                // Saving the share image needs storage permission. Request code 11 brings this
                // path back through onRequestPermissionsResult, which repeats the image load and
                // saves with type 2.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    Log.e("dev", "没有写入权限");
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
                } else {
                    Log.e("dev", "qq分享");
                    Glide.with(getApplicationContext()).asBitmap().load(mShareLogo)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                        return;
                                    }
                                    // The path set here is replaced inside saveBitmap, which
                                    // writes through FileUtil and stores that file's path instead.
                                    mImgPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                                            + "/Camera" + "/sharepic" + System.currentTimeMillis() + ".png";
                                    saveBitmap(resource, 2);
                                }
                            });
                }
                break;
            }
            case R.id.share_wechat: {
                Map<String, String> auth_key = new HashMap<>();
                auth_key.put("s0", "false");
                auth_key.put("i0", "" + 1);
                BuryUtils.getInstance(getApplication()).setOtherBury("1584", auth_key);
                if (isMarketing) {
                    Map<String, String> auth_key2 = new HashMap<>();
                    auth_key2.put("i0", "" + 1);
                    BuryUtils.getInstance(getApplication()).setOtherBury("2579", auth_key2);
                }
                // This target passes the remote mShareLogo URL directly, so no storage permission
                // is needed. mShareLogo is null until the preview response arrives.
                ThridShareUtils shareUtils = ThridShareUtils.getInstance(this);
                shareUtils.regWeiXin();
                shareUtils.shareWangLuoPicToFriendCricle(mShareLogo);

                if (mInstanceShare != null) {
                    mInstanceShare.dismiss();
                }
                break;
            }
            case R.id.share_qq: {//qq好友
                Map<String, String> auth_key = new HashMap<>();
                auth_key.put("s0", "false");
                auth_key.put("i0", "" + 2);
                BuryUtils.getInstance(getApplication()).setOtherBury("1584", auth_key);
                if (isMarketing) {
                    Map<String, String> auth_key2 = new HashMap<>();
                    auth_key2.put("i0", "" + 2);
                    BuryUtils.getInstance(getApplication()).setOtherBury("2579", auth_key2);
                }
                // Request code 10 marks this path; when the permission is granted,
                // onRequestPermissionsResult loads the image and saves it with type 1.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    //没有写入权限
                    // 请求权限
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                } else {
                    Log.e("dev", "qq分享");
                    Glide.with(getApplicationContext()).asBitmap().load(mShareLogo)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                        return;
                                    }
                                    saveBitmap(resource, 1);
                                }
                            });

                }

                break;
            }
            case R.id.share_xiaochengxu: {//小程序
                Map<String, String> auth_key = new HashMap<>();
                auth_key.put("s0", "false");
                auth_key.put("i0", "" + 0);
                BuryUtils.getInstance(getApplication()).setOtherBury("1584", auth_key);
                if (isMarketing) {
                    Map<String, String> auth_key2 = new HashMap<>();
                    auth_key2.put("i0", "" + 0);
                    BuryUtils.getInstance(getApplication()).setOtherBury("2579", auth_key2);
                }
                ThridShareUtils shareUtils = ThridShareUtils.getInstance(this);
                shareUtils.regWeiXin();
                // The mini-program share sends the content id along with the image URL.
                shareUtils.shareWangLuoPicToWeiXinXiaochengXu(id, mShareLogo, "android_preview");
                if (mInstanceShare != null) {
                    mInstanceShare.dismiss();
                }
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 10 and 11 differ only in the saveBitmap type, 1 or 2. An empty grantResults leads
        // to the denial toast, just like a refusal.
        switch (requestCode) {
            case 10: {
                // 请求被取消时 grantResults 为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Glide.with(getApplicationContext()).asBitmap().load(mShareLogo)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                        return;
                                    }
                                    saveBitmap(resource, 1);
                                }
                            });
                } else {
                    //权限被拒绝了
                    Toast.makeText(getApplicationContext(), "请通过权限才可分享", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 11: {
                // 请求被取消时 grantResults 为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Glide.with(getApplicationContext()).asBitmap().load(mShareLogo)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                        return;
                                    }
                                    saveBitmap(resource, 2);
                                }
                            });
                } else {
                    //权限被拒绝了
                    Toast.makeText(getApplicationContext(), "请通过权限才可分享", Toast.LENGTH_SHORT).show();
                }
                return;
            }

        }
    }

    private String mImgPath;
    /**
     * First preview URL, set by the preview response and used by every share target.
     */
    private String mShareLogo;
    private ImageView mIvImageView;

    public void saveBitmap(Bitmap bm, int type) {
        try {
            // Writes the bitmap as a PNG named with the current time and shares that local file:
            // type 1 takes the friend-share call and any other value the Qzone call. Either way
            // the popup closes afterwards; an exception is only logged and leaves the popup open.
            mImgPath = FileUtil.saveBitmap(bm, "PIC_" + System.currentTimeMillis() + ".png").getPath();
            Log.e("dev", "图片路径:" + mImgPath);
            if (type == 1) {
                //分享到QQ好友
                ThridShareUtils shareUtils = ThridShareUtils.getInstance(this);
                shareUtils.regQQ();
                shareUtils.shareLocalPicToQQ(mImgPath);
                if (mInstanceShare != null) {
                    mInstanceShare.dismiss();
                }
            } else {
                //分享到QQ空间
                ThridShareUtils shareUtils = ThridShareUtils.getInstance(this);
                shareUtils.regQQ();
                shareUtils.shareLocalPicToQQKongjian(mImgPath);
                if (mInstanceShare != null) {
                    mInstanceShare.dismiss();
                }
            }
        } catch (Exception e) {
            Log.e("dev", "图片erro:" + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView. The flag is also cleared so no pending share
        // mark is left in preferences after this screen closes.
        EventBus.getDefault().unregister(this);
        SharePreferenceHelp sp = new SharePreferenceHelp(this);
        sp.setBooleanValue("isShareAction", false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyMessageEvent event) {
        // Tag 14 replaces the content id and refreshes the page count, template level and stored
        // user info. The preview list is not reloaded, so the pager keeps its current pages.
        if (event.getTag() == 14) {
            LogUtils.e("同步id：" + (String) event.getContent());
            id = (String) event.getContent();
            getPicNumFun(App.app.getInfoSave().getAuth_key());
            requestNetGetUserinfo();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview;
    }
}
