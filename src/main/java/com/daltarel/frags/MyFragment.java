/*
 * Drives a "my page" screen: a header with avatar, name and ID, a membership card, counts of
 * designs and collections, and a four-column grid of the user's own works. getData is the central
 * refresh, called from onResume, the EventBus subscriber and after every delete, copy or rename;
 * it branches on the stored login flag and starts the user-info, work-list, collection-count and
 * team-switch requests, or the visitor work list plus a placeholder header. Per-item actions
 * (share, download, rename, delete, copy, publish, preview) run from popups that are inflated once
 * in assignViews and read the shared fields id, templateType, pages, mItemBean and mTemTitle.
 * Storage-permission requests made in onClick resume in onRequestPermissionsResult under matching
 * request codes.
 */
package com.daltarel.frags;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.azhon.appupdate.utils.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.daltarel.App;
import com.daltarel.BuryUtils;
import com.daltarel.LoginActivity;
import com.daltarel.MainActivity;
import com.daltarel.R;
import com.daltarel.ThridBindActivity;
import com.daltarel.activity.PreviewPptActivity;
import com.daltarel.activity.adapter.BaseRecyclerAdapter;
import com.daltarel.activity.eventbus.MyMessageEvent;
import com.daltarel.activity.holder.RecyclerViewHolder;
import com.daltarel.activity.my.InvitePrizeActvity;
import com.daltarel.activity.my.MyCollectionActivity;
import com.daltarel.activity.my.MyDesignActivity;
import com.daltarel.activity.my.NewRechargeCenterActivity;
import com.daltarel.activity.my.ShareH5DialogActivity;
import com.daltarel.activity.redpackage.RedPackageActivity;
import com.daltarel.activity.setting.SettingNewActivity;
import com.daltarel.bean.CollectListBean;
import com.daltarel.bean.GetUserInfoBeanNew;
import com.daltarel.bean.LoginUserTemBeanNew;
import com.daltarel.bean.NoDataBeanNew;
import com.daltarel.bean.ShuangDanGoBeanNew;
import com.daltarel.common.base.BaseFragment;
import com.daltarel.common.bean.CopyTemBeanNew;
import com.daltarel.common.bean.LoginInfoSaveBean;
import com.daltarel.common.bean.RefreshMyFragmentBean;
import com.daltarel.common.bean.VipTypeBeanNew;
import com.daltarel.common.dialog.H5DownDialog;
import com.daltarel.common.dialog.ShowDialog;
import com.daltarel.common.entity.PhoneBean;
import com.daltarel.common.newNetWork.BaseNewObserver;
import com.daltarel.common.newNetWork.bean.TeamSwitchBean;
import com.daltarel.common.newNetWork.bean.publishNumBean;
import com.daltarel.common.newNetWork.bean.saveH5TmplBean;
import com.daltarel.common.utils.DateUtils;
import com.daltarel.common.utils.FileUtil;
import com.daltarel.common.utils.GlideCircleTransform;
import com.daltarel.common.utils.GlideUtils;
import com.daltarel.common.utils.LogUtils;
import com.daltarel.common.utils.OnclickCallBack;
import com.daltarel.common.utils.PopuWindowUtils;
import com.daltarel.common.utils.ScreenUtils;
import com.daltarel.common.utils.SpUtil;
import com.daltarel.common.utils.ThridShareUtils;
import com.daltarel.common.utils.ToastUtil;
import com.daltarel.content.EventTag;
import com.daltarel.h5.H5EditorActivity;
import com.daltarel.h5.H5UrlConfig;
import com.daltarel.netApi.ApiNewMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so one switch in onClick handles the header, the card, the popup
 * rows and the dialog buttons by view id. Each popup layout has its own rl_cancel row, so those
 * rows get separate anonymous listeners instead of a shared case in the switch.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The storage permission request's code for download and edit, and its result case.
     */
    private static final int REQUEST_CODE = 909;
    public static final String TAG = "MyFragment";
    /**
     * When true, a list response is treated as an appended page and announced with
     * notifyItemRangeInserted instead of notifyDataSetChanged; both list callbacks reset it to
     * false on success and on error.
     */
    private boolean isLoading;
    private boolean isRefresh;
    private ImageView mIvHead;
    private TextView mTvName;
    private TextView mTvId;
    private RelativeLayout mReFu;
    private TextView ivMessage;
    private ImageView mTvSetting;

    private TextView mTvKefu;
    private TextView mTvHuiYuanDaoQi;

    private RecyclerView mRecycler;

    /**
     * Four-column layout manager created in assignViews; the column count must match the
     * divide-by-four in bindData's cell size, or cells will not fill the row evenly.
     */
    private GridLayoutManager GridLayoutManager;

    /**
     * Adapter over mList, created in initAdapter and attached in setAdapter, so initAdapter must
     * run before setAdapter and before any list response arrives.
     */
    private BaseRecyclerAdapter<LoginUserTemBeanNew.ListBean> adapter;
    /**
     * Full-screen overlay shown while requests run; initEventMethod gives it an empty click
     * listener so taps do not reach the views underneath. Most request callbacks hide it on both
     * success and error.
     */
    private RelativeLayout loading_view;//加载界面
    private RelativeLayout mRlSheJi;
    private RelativeLayout mRlShoucang;
    private View mRlHead;
    private TextView mStutas;

    private RelativeLayout mRlSet;//设置
    private RelativeLayout mRlKefu;
    /**
     * Wrapper for the per-item "more" popup; its content view and every row and divider below are
     * inflated once in assignViews, and setShowContentPopuMethod toggles which rows are visible.
     */
    private PopuWindowUtils mInstanceMore;
    private View mPopuMoreView;
    private View mTvSharePopu;
    private TextView mTvTitleDelPopu;
    private View mTvCancelPopu;
    private View mTvLoadPopu;
    private View mTvReNamePopu;
    private View mTvDelPopu;
    private View mTvCreateFuBen;
    private View tv_fabu_popu;
    private View tv_yulan_popu;
    private View tv_liulan_popu;
    private View tv_biaodan_popu;
    private View iv_fabu_line;
    private View iv_yulan_line;
    private View mIvReNameLInePopu;
    private View mIvShareLinePopu;
    private View mIvDelLinePopu;
    private View mIvLoadLinePopu;
    private View mIvCreateFubenLinePopu;

    private View iv_liulan_line;
    private View iv_biaodan_line;

    /**
     * Wrapper for the share popup, created on first use in showContentFun and reused on later
     * shares.
     */
    private PopuWindowUtils mInstanceShare;
    private View mPopuShareView;

    /**
     * Fixed remote image used by every share branch: as a thumbnail for video and gif shares, and
     * as the picture itself for the other types, where it is fetched with Glide and saved to a
     * local file before sharing.
     */
    private String mShareLogo = "http://cdn.example/ocean/attachments/2020/09/05787e97bb0d2884748de959ce7785b7.png";
    /**
     * Title that the rename popup is pre-filled with and compared against, so an unchanged title
     * is rejected before any request is sent.
     */
    private String mTemTitle = "";

    private View mRlKongJianSharePopu;
    private View mRlQQSharePopu;
    private View mRlPengyouquanSharePopu;
    private View mRlWeiXinSharePopu;
    /**
     * Delete-confirmation and rename popup wrappers, created lazily the first time their rows are
     * tapped and shown again with showAtLocation afterwards.
     */
    private PopuWindowUtils mInstanDelTem;
    private View mPopuDelTemView;
    private View mTvOkDelPopu;
    private View mTvCancelDelPopu;
    private PopuWindowUtils mInstanRenameTem;
    private View mPopuRenameTemView;
    private View mTvOkRenamePopu;
    private View mTvCancelRaNamePopu;
    private TextView mEtTitleRenamePopu;
    private TextView mTvShoucangNum;
    private TextView mTvShejiNum;
    private String mUrlSava;
    private int mWidth = 1;
    private int mHeight = 1;
    /**
     * Page number sent as a string with both list requests; every full reload sets it to 1 first,
     * so the response clears mList instead of appending.
     */
    private int mPage = 1;
    private TextView mTvHuiyuan;
    private TextView mTvShengyuTime;
    /**
     * Work the current popup action applies to; share, preview, publish and the video branch of
     * download read their title, preview, small URL, id and type from it.
     */
    private LoginUserTemBeanNew.ListBean mItemBean;
    private ImageView mIvGift;//豪礼
    private ImageView mIvShuangdan;//双旦
    /**
     * Start time in milliseconds of the last logged-in list request; the success callback reports
     * the elapsed time from it.
     */
    long stime = 0;
    /**
     * Set from the entry-config response; when true a tap on the entry image opens
     * RedPackageActivity instead of one of the activity routes.
     */
    boolean isOpenAllRedEnvelop = false;
    private RelativeLayout rl_my_team;
    private String idKey;
    private String imgCode;
    /**
     * Returns the grid adapter, which is null until initView has run initAdapter.
     */
    public BaseRecyclerAdapter getmAdapter(){
        return adapter;
    }
    /**
     * The null check lets callers push a count before assignViews has found the view; such a call
     * is dropped, not queued.
     */
    public void setCollectNum(String numstr){
        if(mTvShoucangNum!=null){
            mTvShoucangNum.setText(numstr);
        }
    }

    /**
     * Returns the status bar height in pixels, taken first from the top of the window's visible
     * display frame. Example: a frame top of 72 returns 72 without any reflection. Only a zero top
     * triggers the reflective fallback below.
     */
    public static int getStatusHeight(Activity activity) {
        int statusHeight = 100;
        try {
            Rect localRect = new Rect();
            activity.getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(localRect);
            statusHeight = localRect.top;
            // A zero top leads to reading the platform's internal status_bar_height dimension by
            // reflection and converting its resource id to pixels through the activity's
            // resources.
            if (0 == statusHeight) {
                Class<?> localClass = null;
                try {
                    localClass = Class.forName("com.android.internal.R$dimen");
                    // getField(...).get needs an instance argument, so one is created; the field's
                    // value is the integer resource id, parsed from its string form.
                    Object localObject = localClass.newInstance();
                    int resId = Integer.parseInt(localClass.getField("status_bar_height")
                            .get(localObject).toString());
                    statusHeight = activity.getResources().getDimensionPixelSize(resId);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (Fragment.InstantiationException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (java.lang.InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
        }
        // The fallback's catches leave statusHeight at 0, so 100 is returned only when the outer
        // try fails before the frame top is read, for example when activity is null; the outer
        // catch swallows that failure.
        return statusHeight;
    }
    /**
     * Finds every header, card and grid view, then inflates the more, share, delete and rename
     * popup layouts once and wires their rows. initEventMethod dereferences fields assigned here,
     * so this must run first.
     */
    private void assignViews(View view) {
        mIvHead = (ImageView) view.findViewById(R.id.iv_head);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mReFu = (RelativeLayout) view.findViewById(R.id.ll_my);
        mTvId = (TextView) view.findViewById(R.id.tv_id);
        mTvSetting = (ImageView) view.findViewById(R.id.tv_setting);
        ivMessage = (TextView) view.findViewById(R.id.iv_message);
        mTvKefu = (TextView) view.findViewById(R.id.tv_kefu);
        mTvHuiYuanDaoQi = (TextView) view.findViewById(R.id.tv_huiyuan_daoqi);
        mRlHuiyuanBack = (RelativeLayout) view.findViewById(R.id.rl_huiyuan_back);
        mTvHuiyuan = (TextView) view.findViewById(R.id.tv_huiyuan);
        mTvShengyuTime = (TextView) view.findViewById(R.id.tv_shengyu_time);
        mRlHead = view.findViewById(R.id.rl_head);
        mStutas = (TextView) view.findViewById(R.id.status);

        mRecycler = (RecyclerView) view.findViewById(R.id.recycler2);
        // With nested scrolling off, the grid does not take part in a parent's nested scroll.
        mRecycler.setNestedScrollingEnabled(false);
         GridLayoutManager = new GridLayoutManager(getContext(), 4);
        mRecycler.setLayoutManager(GridLayoutManager);
        tv_start_recharge = (TextView) view.findViewById(R.id.tv_start_recharge);
        mIvGift = (ImageView) view.findViewById(R.id.iv_gift);
        mIvShuangdan = (ImageView) view.findViewById(R.id.iv_shuangdan);

        loading_view = (RelativeLayout) view.findViewById(R.id.shanyan_dmeo_my_dialog_layout);

        mRlSheJi = (RelativeLayout) view.findViewById(R.id.rl_sheji);
        mRlShoucang = (RelativeLayout) view.findViewById(R.id.rl_shoucang);
        mRlSet = (RelativeLayout) view.findViewById(R.id.rl_set);
        mRlKefu = (RelativeLayout) view.findViewById(R.id.rl_kefu);


        mTvShoucangNum = (TextView) view.findViewById(R.id.tv_shoucang_num);
        mTvShejiNum = (TextView) view.findViewById(R.id.tv_sheji_num);

        rl_my_team = (RelativeLayout) view.findViewById(R.id.rl_my_team);
        rl_my_team.setOnClickListener(this);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        Log.e("tian","屏幕高度" + screenHeight);
        Log.e("tian","剩余屏幕高度" + (screenHeight - DensityUtil.dip2px(getActivity(),80)));
        //设置状态栏高度
          statusBarHeight = getStatusHeight(getActivity());
        Log.e("tian","状态栏高度:" + statusBarHeight);
        // New LayoutParams replace any rules the status view had in XML; it gets zero height and a
        // top margin equal to the bar height, so it takes space only through its margin.
        if(statusBarHeight != 0){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            params.setMargins(0,statusBarHeight,0,0);
            mStutas.setLayoutParams(params);
        }
        //布局
        mPopuMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.popu_my_person_more_layout, null);

        mTvSharePopu = mPopuMoreView.findViewById(R.id.tv_share);
        mTvDelPopu = mPopuMoreView.findViewById(R.id.tv_del);
        mIvShareLinePopu = mPopuMoreView.findViewById(R.id.iv_share);
        mIvDelLinePopu = mPopuMoreView.findViewById(R.id.iv_del);
        mTvCancelPopu = mPopuMoreView.findViewById(R.id.tv_cancel);
        View rl_cancel = mPopuMoreView.findViewById(R.id.rl_cancel);
        mTvLoadPopu = mPopuMoreView.findViewById(R.id.tv_load);
        mTvReNamePopu = mPopuMoreView.findViewById(R.id.tv_rename);
        mTvCreateFuBen = mPopuMoreView.findViewById(R.id.tv_creat_fuben);
        mIvLoadLinePopu = mPopuMoreView.findViewById(R.id.iv_load_line);
        mIvReNameLInePopu = mPopuMoreView.findViewById(R.id.iv_rename);
        mIvCreateFubenLinePopu = mPopuMoreView.findViewById(R.id.iv_creat_fuben);
        tv_fabu_popu = mPopuMoreView.findViewById(R.id.tv_fabu);
        iv_fabu_line = mPopuMoreView.findViewById(R.id.iv_fabu_line);
        tv_yulan_popu = mPopuMoreView.findViewById(R.id.tv_yulan);
        iv_yulan_line = mPopuMoreView.findViewById(R.id.iv_yulan_line);
        tv_liulan_popu = mPopuMoreView.findViewById(R.id.tv_liu_popu);
        iv_liulan_line = mPopuMoreView.findViewById(R.id.iv_liulan_line);
        tv_biaodan_popu = mPopuMoreView.findViewById(R.id.tv_biao_popu);
        iv_biaodan_line = mPopuMoreView.findViewById(R.id.iv_biaodan_line);

        // Each popup layout has its own rl_cancel, and onClick has no case for that id, so every
        // cancel row dismisses its own popup through an anonymous listener.
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mInstanceMore!=null){
                    mInstanceMore.dismiss();
                }
            }
        });

        // These rows route into onClick, whose cases read the shared item fields, so those fields
        // decide what each action affects.
        mTvSharePopu.setOnClickListener(this);
        mTvDelPopu.setOnClickListener(this);
        mTvCancelPopu.setOnClickListener(this);
        mTvLoadPopu.setOnClickListener(this);
        mTvReNamePopu.setOnClickListener(this);
        mTvCreateFuBen.setOnClickListener(this);
        tv_fabu_popu.setOnClickListener(this);
        tv_yulan_popu.setOnClickListener(this);
        tv_liulan_popu.setOnClickListener(this);
        tv_biaodan_popu.setOnClickListener(this);

        //分享布局弹窗
        mPopuShareView = LayoutInflater.from(getActivity()).inflate(R.layout.popu_share_invite_layout2, null);

        View rl_copy = mPopuShareView.findViewById(R.id.asdaga);
        View rl_cancel_share = mPopuShareView.findViewById(R.id.rl_cancel);
        mRlWeiXinSharePopu = mPopuShareView.findViewById(R.id.rl_weixin);
        mRlPengyouquanSharePopu = mPopuShareView.findViewById(R.id.rl_pengyouquan);
        mRlQQSharePopu = mPopuShareView.findViewById(R.id.rl_qq);
        mRlKongJianSharePopu = mPopuShareView.findViewById(R.id.rl_kongjian);

        rl_copy.setOnClickListener(this);
        // Dismisses the share popup only if it has already been created; before the first share
        // the wrapper is null.
        rl_cancel_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mInstanceShare!=null){
                    mInstanceShare.dismiss();
                }
            }
        });
        mRlWeiXinSharePopu.setOnClickListener(this);
        mRlPengyouquanSharePopu.setOnClickListener(this);
        mRlQQSharePopu.setOnClickListener(this);
        mRlKongJianSharePopu.setOnClickListener(this);

        //删除
        mPopuDelTemView = LayoutInflater.from(getActivity()).inflate(R.layout.popu_dele_tem_layout, null);
        mTvCancelDelPopu = mPopuDelTemView.findViewById(R.id.tv_cancel_del);
        mTvOkDelPopu = mPopuDelTemView.findViewById(R.id.tv_ok_del);
        mTvTitleDelPopu = (TextView) mPopuDelTemView.findViewById(R.id.tv_title_del);
        View del_rl_cancel = mPopuDelTemView.findViewById(R.id.rl_cancel);
        // The delete prompt text is set once here and never changed, because the popup is reused
        // for every item.
        mTvTitleDelPopu.setText("作品删除后无法恢复\n确认删除?");

        mTvCancelDelPopu.setOnClickListener(this);
        mTvOkDelPopu.setOnClickListener(this);
        del_rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mInstanDelTem!=null){
                    mInstanDelTem.dismiss();
                }
            }
        });

        //重命名
        mPopuRenameTemView = LayoutInflater.from(getActivity()).inflate(R.layout.popu_rename_tem_layout, null);
        mTvCancelRaNamePopu = mPopuRenameTemView.findViewById(R.id.tv_cancel_rename);
        mTvOkRenamePopu = mPopuRenameTemView.findViewById(R.id.tv_ok_rename);
        mEtTitleRenamePopu = (TextView) mPopuRenameTemView.findViewById(R.id.et_title);
        View rename_rl_cancel = mPopuRenameTemView.findViewById(R.id.rl_cancel);

        rename_rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mInstanRenameTem!=null){
                    mInstanRenameTem.dismiss();
                }
            }
        });

        mTvCancelRaNamePopu.setOnClickListener(this);
        mTvOkRenamePopu.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void initData() {
        try{
            Log.e("tian","我的初始化数据");
            loading_view.setVisibility(View.VISIBLE);
            getData();
            //双旦入口
            requsetNetShuangDanGoMethod();

        }catch (Exception e){
            Log.e("tian","我的界面数据报错erro:" + e.getMessage());
        }

    }

    /**
     * Fetches the entry configuration. Success stores activeVersion and isOpenAllRedEnvelop for
     * the entry image's click, loads the image, and shows it only when App.app reports a login;
     * errors hide it. The gift image is hidden on both paths.
     */
    private void requsetNetShuangDanGoMethod() {
        ApiNewMethods.instance.requestNetShuangDanGo(new BaseNewObserver<ShuangDanGoBeanNew>(mDisposables) {
            @Override
            public void doOnError(Throwable e) {
                Log.e("tian","双诞入口" + e.getMessage());
                mIvShuangdan.setVisibility(View.GONE);
                mIvGift.setVisibility(View.GONE);

            }

            @Override
            public void doOnNext(ShuangDanGoBeanNew sdgbn) {
                activeVersion = sdgbn.getActiveVersion();
                isOpenAllRedEnvelop = sdgbn.isOpenAllRedEnvelop();
                Log.e("tian","双诞入口" + sdgbn.isEntranceMyDes() + "      " + isOpenAllRedEnvelop);
                GlideUtils.showImage2(getActivity(),sdgbn.getEntranceImg2(),mIvShuangdan);
                if(App.app.getLoginStat()){
                    mIvShuangdan.setVisibility(View.VISIBLE);
                }else{
                    mIvShuangdan.setVisibility(View.GONE);
                }
                mIvGift.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Chooses the route on an entry-image tap when red envelopes are not open: 1 goes to the new
     * activity route, any other value to the older one with its own tracking point.
     */
    private int activeVersion;
    //获取用户信息

    private void requestNetGetUserinfo() {
        LogUtils.e("requestNetGetUserinfo");
        ApiNewMethods.instance.requestNetGetUserInfo(new BaseNewObserver<GetUserInfoBeanNew>(mDisposables) {
            @Override
            public void doOnError(Throwable e) {
                Log.e("tian","获取用户信息onError" + e.getMessage());
            }

            @Override
            public void doOnNext(GetUserInfoBeanNew guibn) {
                LogUtils.e("requestNetGetUserinfo---->doOnNext");
                // Everything runs inside one try, so a null field, a detached fragment
                // (getActivity() returning null) or a parse failure stops the update at that point
                // and is only logged.
                try {

                    String mAvatar = guibn.getAvatar();
                    // Uses the application context so the load does not depend on the fragment's
                    // lifecycle; a failed load falls back to the default head image, cropped round
                    // by GlideCircleTransform.
                    Glide.with(getActivity().getApplicationContext()).load(mAvatar).error(R.mipmap.head_default).transform( new GlideCircleTransform()).diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvHead);
                    String mUsername = guibn.getUsername();
                    if (!TextUtils.isEmpty(mUsername)) {
                        mTvName.setText(mUsername);
                    } else {
                        mTvName.setText("");
                    }
                    //初始化id
                    String mUniqueId = guibn.getUniqueId();
                    LogUtils.e("requestNetGetUserinfo---->doOnNext====mUniqueId:" + mUniqueId);
                    mTvId.setText("(ID: " + mUniqueId + ")" + "");

                    // A fresh bean is built on every response, so only the fields set below are in
                    // the object saved as "userInfo".
                    LoginInfoSaveBean lists = new LoginInfoSaveBean();

                    // auth_key and register_time are not part of this response, so they are copied
                    // from the user info already stored; reading them before the new save keeps
                    // the previous values.
                    String auth_key = SpUtil.getUserInfo(getActivity()).getAuth_key();
                    lists.setAuth_key(auth_key);
                    String access_token = guibn.getAccessToken();
                    lists.setAccess_token(access_token);
                    //用户剩余下载次数
                    int amount_left = guibn.getAmountLeft();
                    lists.setAmount_left(amount_left);
                    //头像
                    String avatar = guibn.getAvatar();
                    lists.setAvatar(avatar);


                    //用户id
                    String is_login = guibn.getId();
                    lists.setId(is_login);
                    //登录状态
                    boolean isLogin = guibn.isIsLogin();
                    lists.setIs_login(isLogin);
                    //注册时间
                    String register_time = SpUtil.getUserInfo(getActivity()).getRegister_time();
                    lists.setRegister_time(register_time);
                    //赋予用户名称
                    String username = guibn.getUsername();
                    lists.setUsername(username);
                    //用户的类型
                    int vip_type = guibn.getVipType();
                    lists.setVip_type(vip_type);
                    //企业标识
                    boolean companyVip = guibn.isCompanyVip();
                    lists.setCompanyVip(companyVip);
                    //会员是否具备升级资格
                    boolean upgrade = guibn.isUpgrade();
                    lists.setUpgrade(upgrade);
                    //会员到期时间
                    String expire = guibn.getExpire();
                    lists.setExpire(expire);
                    //弹窗展示使用此字段
                    String popVipName = guibn.getPopVipName();
                    lists.setPopVipName(popVipName);
                    //所在行业
                    String industry = guibn.getIndustry();
                    lists.setIndustry(industry);
                    //职业
                    String profession = guibn.getProfession();
                    lists.setProfession(profession);

                    boolean closeOldEditor = guibn.isCloseOldEditor();
                    boolean newVersionUser = guibn.isNewVersionUser();
                    LogUtils.e("---isCloseOldEditor---:" + closeOldEditor + "---isNewVersionUser---:" + newVersionUser);
                    lists.setCloseOldEditor(closeOldEditor);
                    lists.setNewVersionUser(newVersionUser);
                    boolean redEnvelopNewUser = guibn.isRedEnvelopNewUser();
                    lists.setRedEnvelopNewUser(redEnvelopNewUser);
                    String remind = guibn.getRemind();
                    lists.setRemind(remind);

                    int vipKind = guibn.getVipKind();
                    lists.setVipKind(vipKind);

                    String uniqueId = guibn.getUniqueId();
                    lists.setUniqueId(uniqueId);

                    String downloadPrompt = guibn.getDownloadPrompt();
                    lists.setDownloadPrompt(downloadPrompt);

                    List<Integer> supportTemplLevel = guibn.getSupportTemplLevel();
                    lists.setSupportTemplLevel(supportTemplLevel);

                    // An empty or null VIP name is stored as "" so later reads never see null.
                    if (!TextUtils.isEmpty(guibn.getVipName())) {
                        lists.setVipName(guibn.getVipName());
                    } else {
                        lists.setVipName("");
                    }

                    // The device key comes from App's in-memory info, not from the response; a
                    // missing key is stored as "".
                    if (!android.text.TextUtils.isEmpty(App.app.getInfoSave().getDeviceKey())) {
                        String deviceKey = App.app.getInfoSave().getDeviceKey();
                        lists.setDeviceKey(deviceKey);
                    }else {
                        lists.setDeviceKey("");
                    }

                    // The flag and the object are saved before the card update below, so the
                    // SpUtil login check reads the flag just written.
                    SpUtil.putBoolean(getActivity(), "IsLogin", guibn.isIsLogin());
                    SpUtil.putObject(getActivity(), "userInfo", lists);
                    HashMap<String, String> mapOther = new HashMap<>();
                    // The tracking point reports s0 as "1" when the user is a new red-envelope
                    // user and "0" otherwise.
                    if (guibn.isRedEnvelopNewUser()) {
                        mapOther.put("s0", "1");
                    } else {
                        mapOther.put("s0", "0");
                    }
                    BuryUtils.getInstance(getActivity()).setOtherBury("5642", mapOther);
                    if (SpUtil.getLoginStat(getActivity())) {
                        //判断用户是否登录刷新用户信息
                        int vipType = guibn.getVipType();
                        // A non-empty VIP name lets the card be filled at once; otherwise the name
                        // must be looked up by type, which costs a second request.
                        if (!TextUtils.isEmpty(guibn.getVipName())) {
                            //获取到会员名
                            setVipHaveNameMethod(guibn, "" + vipType);
                        } else {
                            rquestNetGetVipType(vipType, guibn);
                        }
                    }
                }catch (Exception e){
                    Log.e("tian","更新用户信息erro:" + e.getMessage());
                }

            }
        });
    }

    /**
     * Last known membership name; filled by either card path and passed to the chat route, so it
     * is null until one of them has run.
     */
    private String vipTypeName;
    /**
     * Paints the membership card from the profile. vipKind 1 to 6 each pick a background and one
     * text colour for all three card texts; any other kind keeps the colours getData reset and the
     * previous background. vip_type "0" or "1" shows the non-member state with today's remaining
     * downloads, anything else shows the VIP name, the remind text and the expiry line.
     */
    private void setVipHaveNameMethod(GetUserInfoBeanNew guibn, String vip_type) {
        LogUtils.e("会员更改颜色的地方");
        vipTypeName = guibn.getVipName();
        int vipKind = guibn.getVipKind();
        //vip背景更改
        if (vipKind == 1){
            mRlHuiyuanBack.setBackgroundResource(R.mipmap.person_huiyuan_beiban);
            mTvHuiyuan.setTextColor(Color.parseColor("#713E00"));
            mTvShengyuTime.setTextColor(Color.parseColor("#713E00"));
            mTvHuiYuanDaoQi.setTextColor(Color.parseColor("#713E00"));
        } else if (vipKind == 2){
            mRlHuiyuanBack.setBackgroundResource(R.mipmap.vip_back);
            mTvHuiyuan.setTextColor(Color.parseColor("#561B00"));
            mTvShengyuTime.setTextColor(Color.parseColor("#561B00"));
            mTvHuiYuanDaoQi.setTextColor(Color.parseColor("#561B00"));
        } else if (vipKind == 3){//企业
            mRlHuiyuanBack.setBackgroundResource(R.mipmap.person_buss);
            mTvHuiyuan.setTextColor(Color.parseColor("#561B00"));
            mTvShengyuTime.setTextColor(Color.parseColor("#561B00"));
            mTvHuiYuanDaoQi.setTextColor(Color.parseColor("#561B00"));
        } else if (vipKind == 4){//在线课

            mRlHuiyuanBack.setBackgroundResource(R.mipmap.online_vip);
            mTvHuiyuan.setTextColor(Color.parseColor("#333333"));
            mTvShengyuTime.setTextColor(Color.parseColor("#333333"));
            mTvHuiYuanDaoQi.setTextColor(Color.parseColor("#333333"));
        } else if (vipKind == 5){//全功能VIP

            mRlHuiyuanBack.setBackgroundResource(R.mipmap.vip_all);
            mTvHuiyuan.setTextColor(Color.parseColor("#4D4847"));
            mTvShengyuTime.setTextColor(Color.parseColor("#4D4847"));
            mTvHuiYuanDaoQi.setTextColor(Color.parseColor("#4D4847"));
        } else if (vipKind == 6){//其他

            mRlHuiyuanBack.setBackgroundResource(R.mipmap.vip_other);
            mTvHuiyuan.setTextColor(Color.parseColor("#4C3100"));
            mTvShengyuTime.setTextColor(Color.parseColor("#4C3100"));
            mTvHuiYuanDaoQi.setTextColor(Color.parseColor("#4C3100"));
        }

        // vip_type is the decimal string of the int, so type 0 arrives as "0"; both 0 and 1 count
        // as non-member and keep the recharge button visible.
        if (vip_type.equals("0") || vip_type.equals("1")) {
            mTvHuiyuan.setText("非会员");
            mTvShengyuTime.setText("今日剩余下载次数" + guibn.getAmountLeft() + "次/天");
            tv_start_recharge.setVisibility(View.VISIBLE);
        } else {
            mTvHuiyuan.setText("" + vipTypeName);
            String expire = guibn.getExpire();
            mTvHuiYuanDaoQi.setVisibility(View.VISIBLE);
            LogUtils.e("");
            mTvShengyuTime.setText(App.app.getInfoSave().getRemind());
            // At least four characters are needed for substring(0, 4). With current year Y, an
            // expiry year above Y+50 (for example Y+60) shows the fixed benefits text; Y+1 shows
            // "<expire> 到期". A non-numeric prefix throws NumberFormatException, which the caller's
            // try catches.
            if (!TextUtils.isEmpty(expire) && expire.length() > 3) {
                int year = Integer.parseInt(expire.substring(0, 4));
                int curYear = Integer.parseInt(DateUtils.getYear());
                if (year > curYear + 50) {
                    mTvHuiYuanDaoQi.setText("尊享6大权益");
                } else {
                    mTvHuiYuanDaoQi.setText(expire + " 到期");
                }
            } else {
                mTvHuiYuanDaoQi.setText("");
            }
            tv_start_recharge.setVisibility(View.GONE);
        }

    }

    /**
     * Deletes the work with the current id through the logged-in endpoint. Success resets the page
     * and runs the full getData reload, which refetches the profile and counts as well as the
     * grid; errors toast the exception message.
     */
    private void requestNetLoginDelTem() {
        loading_view.setVisibility(View.VISIBLE);
        Log.e("tian","登录状态删除模板调用id:" + id);
        ApiNewMethods.instance.requestNetLoginDeleteTem("" + id, new BaseNewObserver<NoDataBeanNew>(mDisposables) {
            @Override
            public void doOnError(Throwable e) {
                loading_view.setVisibility(View.GONE);
                Log.e("tian","登录状态删除模板onError" + e.getMessage());
                ToastUtil.showTextToast(getActivity().getApplicationContext(), e.getMessage());
            }

            @Override
            public void doOnNext(NoDataBeanNew ndbn) {
                loading_view.setVisibility(View.GONE);
                Log.e("tian","登录状态删除模板" + ndbn.toString());
                mPage = 1;
                isRefresh = true;
                //请求数据
                getData();
            }
        });
    }

    /**
     * Visitor variant of the delete, with the same overlay, error toast and full reload on
     * success.
     */
    private void requestNetYouKeDelTem() {
        loading_view.setVisibility(View.VISIBLE);
        ApiNewMethods.instance.requestNetVisiterDeleteTem("" + id, new BaseNewObserver<NoDataBeanNew>(mDisposables) {
            @Override
            public void doOnError(Throwable e) {
                loading_view.setVisibility(View.GONE);
                Log.e("tian","游客状态删除模板onError" + e.getMessage());
                ToastUtil.showTextToast(getActivity().getApplicationContext(), e.getMessage());
            }

            @Override
            public void doOnNext(NoDataBeanNew ndbn) {
                loading_view.setVisibility(View.GONE);
                Log.e("tian","游客状态删除模板" + ndbn.toString());
                mPage = 1;
                isRefresh = true;
                //请求数据
                getData();
            }
        });
    }

    //去请求vip类型
    private void rquestNetGetVipType(int mVip_type, GetUserInfoBeanNew infoben) {
        ApiNewMethods.instance.requetNetAllVipType(new BaseNewObserver<VipTypeBeanNew>(mDisposables) {
            @Override
            public void doOnError(Throwable e) {
                Log.e("tian","获取vip类型onError" + e.getMessage());
            }

            @Override
            public void doOnNext(VipTypeBeanNew vtbn) {
                try{
                    Log.e("tian","vip类型" + vtbn.toString());
                    List<VipTypeBeanNew.ListBean> list = vtbn.getList();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            String vipType = list.get(i).getVipType();
                            if (vipType.equals("" + mVip_type)) {
                                vipTypeName = list.get(i).getName();
                                //非会员
                                if (vipType.equals("0") || vipType.equals("1")) {
                                    mTvHuiyuan.setText("非会员");
                                    mRlHuiyuanBack.setBackgroundResource(R.mipmap.person_huiyuan_beiban);
                                    mTvShengyuTime.setText("今日剩余下载次数" + infoben.getAmountLeft() + "次/天");
                                    tv_start_recharge.setVisibility(View.VISIBLE);
                                } else {
                                    mTvHuiyuan.setText("" + vipTypeName);
                                    mTvHuiyuan.setTextColor(Color.parseColor("#333333"));
                                    mTvShengyuTime.setTextColor(Color.parseColor("#333333"));
                                    mTvHuiYuanDaoQi.setTextColor(Color.parseColor("#333333"));
                                    String expire = infoben.getExpire();

                                    mTvHuiYuanDaoQi.setVisibility(View.VISIBLE);
                                    // Counts of 200 or more are shown as an unlimited daily text,
                                    // so 200 displays that text while 199 displays "199次/天".
                                    if (infoben.getAmountLeft() >= 200) {
                                        mTvShengyuTime.setText("今日剩余下载次数 海量/天");
                                    } else {
                                        mTvShengyuTime.setText("今日剩余下载次数 " + infoben.getAmountLeft() + "次/天");
                                    }
                                    if (!TextUtils.isEmpty(expire) && expire.length() > 3) {
                                        int year = Integer.parseInt(expire.substring(0, 4));
                                        int curYear = Integer.parseInt(DateUtils.getYear());
                                        if (year > curYear + 50) {
                                            mTvHuiYuanDaoQi.setText("尊享6大权益");
                                        } else {
                                            mTvHuiYuanDaoQi.setText(expire + " 到期");
                                        }
                                    } else {
                                        mTvHuiYuanDaoQi.setText("");
                                    }
                                    // This path always uses the same background and grey text,
                                    // whatever vipKind the profile carries, unlike
                                    // setVipHaveNameMethod.
                                    mRlHuiyuanBack.setBackgroundResource(R.mipmap.vip_back);
                                    tv_start_recharge.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    Log.e("tian","会员类型:" + e.getMessage());
                }

            }
        });
    }

    /**
     * Copies the work with the current id, sending the fixed platform string "android"; success
     * reloads everything through getData so the copy appears on page 1.
     */
    private void rquestNetCreateFuBen() {
        loading_view.setVisibility(View.VISIBLE);
        ApiNewMethods.instance.requestNetCopyUserTem("android", "" + id, new BaseNewObserver<CopyTemBeanNew>(mDisposables) {
            @Override
            public void doOnError(Throwable e) {
                loading_view.setVisibility(View.GONE);
                Log.e("tian","创建副本onError" + e.getMessage());
                ToastUtil.showTextToast(getActivity().getApplicationContext(), e.getMessage());
            }

            @Override
            public void doOnNext(CopyTemBeanNew ctbn) {
                loading_view.setVisibility(View.GONE);
                Log.e("tian","创建模板" + ctbn.toString());
                mPage = 1;
                isRefresh = true;
                //请求数据
                getData();
            }
        });
    }

    /**
     * Sends the trimmed popup text and the current id. onClick has already rejected empty and
     * unchanged titles. No overlay is shown for this request, and success reloads through getData.
     */
    private void requestNetReNameTem() {
        ApiNewMethods.instance.requsetNetReNameTem("" + mEtTitleRenamePopu.getText().toString().trim(), "" + id, new BaseNewObserver<NoDataBeanNew>(mDisposables) {
            @Override
            public void doOnError(Throwable e) {
                Log.e("tian","模板重命名onError" + e.getMessage());
                ToastUtil.showTextToast(getActivity().getApplicationContext(), e.getMessage());
            }

            @Override
            public void doOnNext(NoDataBeanNew ndbn) {
                Log.e("tian","模板重命名" + ndbn.toString());
                mPage = 1;
                isRefresh = true;
                //请求数据
                getData();
            }
        });
    }

    /**
     * Total count from the latest list response, shown as the design count; both list callbacks
     * overwrite it.
     */
    private int total;
    /**
     * Loads one page of visitor works for mPage and mDateType. When the response reports assets
     * and a non-empty list, and the host MainActivity's current index is 4, a visitor hint dialog
     * is shown whose "1" choice starts the login flow.
     */
    private void requestNetGetNoLoginTem() {
        ApiNewMethods.instance.requsetNetUnLoginTemListMy("" + mPage,mDateType, new BaseNewObserver<LoginUserTemBeanNew>(mDisposables) {
            @Override
            public void doOnError(Throwable e) {
                loading_view.setVisibility(View.GONE);
                Log.e("tian","游客模板列表的onError" + e.getMessage());
                isRefresh = false;
                isLoading = false;
            }

            @Override
            public void doOnNext(LoginUserTemBeanNew lutbn) {
                loading_view.setVisibility(View.GONE);
                Log.e("tian","获取未登录用户模板" + lutbn.toString());
                List<LoginUserTemBeanNew.ListBean> list = lutbn.getList();
                 total = lutbn.getTotal();
                mTvShejiNum.setText("" + total);

                if(lutbn.getAsset_count()>0&& list!=null&&list.size()>0){
                    if(((MainActivity) getActivity())!=null&&((MainActivity) getActivity()).getmIndexFragment()==4){
                        ShowDialog.showYouKeHintDialog(getActivity(), 1, new OnclickCallBack() {
                            @Override
                            public void onItemClick(Object param) {
                                String type = (String) param;
                                switch (type){
                                    case "1"://点击登录
                                        initShanyanSDK("");
                                        break;
                                }
                            }
                        });

                    }

                    isShowHint  = true;
                }
                // Page 1 replaces the list, later pages append. An empty page 1 clears the grid
                // and records a tracking point; an empty later page leaves the grid unchanged.
                if (list != null && list.size() > 0) {
                    if (mPage == 1) {
                        mList.clear();
                    }
                    mList.addAll(list);
                    if (isLoading) {
                        // getItemCount is read after addAll, so with 20 old and 10 new items the
                        // adapter reports 30 and the inserted range starts at 20 with length 10,
                        // assuming the adapter counts mList.
                        adapter.notifyItemRangeInserted(adapter.getItemCount() - list.size(), list.size());
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    if (mPage == 1) {
                        mList.clear();
                        adapter.notifyDataSetChanged();
                        boolean loginStat = SpUtil.getLoginStat(getActivity());
                        BuryUtils.getInstance(getActivity()).setBury("1937");
                    }

                }
                isRefresh = false;
                isLoading = false;

            }
        });
    }

    /**
     * Reloads the whole screen from the stored login flag. A logged-in user gets four independent
     * requests with no ordering between them; only the list and collection callbacks hide the
     * overlay. A visitor gets the visitor list and fixed placeholder texts, and the collection and
     * team rows are hidden.
     */
    public void getData() {
        try{
            // Glide requires clearMemory to run on the main thread, so every caller of getData
            // must call it on the main thread.
            Glide.get(getActivity()).clearMemory();
            boolean isLogin = SpUtil.getLoginStat(getActivity());
            // Card colours are reset to defaults on every reload, so a kind that
            // setVipHaveNameMethod does not match still shows the defaults instead of the previous
            // user's colours.
            mTvHuiyuan.setTextColor(Color.parseColor("#804816"));
            mTvShengyuTime.setTextColor(Color.parseColor("#804816"));
            mTvHuiYuanDaoQi.setTextColor(Color.parseColor("#F9DCAE"));
            if (isLogin) {
                Log.e("tian","用户已登陆");
                LoginInfoSaveBean infos = SpUtil.getUserInfo(getActivity());
                String auth_key = infos.getAuth_key();
                String access_token = infos.getAccess_token();
                mTvHuiYuanDaoQi.setVisibility(View.GONE);
                //初始化用户信息
                mRlShoucang.setVisibility(View.VISIBLE);
                requestNetGetUserinfo();
                //请求用户模板列表
                requestNetGetLoginTem();
                requestNetCollectList();
                requestNetMyTeam();
            } else {
                mTvHuiYuanDaoQi.setVisibility(View.GONE);
                Log.e("tian","用户未登陆");
                //游客状态下的模板列表
                requestNetGetNoLoginTem();
                //非会员
                mTvHuiyuan.setText("非会员");
                mRlHuiyuanBack.setBackgroundResource(R.mipmap.person_huiyuan_beiban);
                mTvShengyuTime.setText("登录后可免费下载");
                tv_start_recharge.setVisibility(View.VISIBLE);
                //初始化用户信息游客状态
                mIvHead.setImageResource(R.mipmap.head_default);
                mTvName.setText("登录/注册");
                mTvId.setText("登录后获取更多精美模板");
                mRlShoucang.setVisibility(View.GONE);
                rl_my_team.setVisibility(View.GONE);
            }
        }catch (Exception e){
            loading_view.setVisibility(View.GONE);
            Log.e("tian","我的模块接口erro:" + e.getMessage());
        }
    }

    /**
     * Shows the team row only when the server switch is on; errors are ignored, so the row keeps
     * whatever visibility it had.
     */
    private void requestNetMyTeam() {
        ApiNewMethods.instance.requestNetSwitch(new BaseNewObserver<TeamSwitchBean>(mDisposables) {
            @Override
            public void doOnError(Throwable e) {

            }

            @Override
            public void doOnNext(TeamSwitchBean bean) {
                if(bean.getSwitch()){
                    rl_my_team.setVisibility(View.VISIBLE);
                }else {
                    rl_my_team.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * Requests with the arguments "1" and "0" and uses only the total, as the collection count;
     * both outcomes hide the overlay.
     */
    private void requestNetCollectList() {
        ApiNewMethods.instance.requestNetCollectList("1", "0", new BaseNewObserver<CollectListBean>(mDisposables) {
            @Override
            public void doOnError(Throwable e) {
                loading_view.setVisibility(View.GONE);
                Log.e("tian","得到收藏模板onError" + e.getMessage());
            }

            @Override
            public void doOnNext(CollectListBean bean) {
                loading_view.setVisibility(View.GONE);
                Log.e("tian","获取收藏模板" + bean.toString());
                mTvShoucangNum.setText("" + bean.getTotal());
            }
        });
    }

    //按模板类型显示更多弹窗中的选项
    private void setShowContentPopuMethod(int type) {
        tv_fabu_popu.setVisibility(View.GONE);
        tv_yulan_popu.setVisibility(View.GONE);
        mTvSharePopu.setVisibility(View.GONE);
        mTvLoadPopu.setVisibility(View.GONE);
        mTvReNamePopu.setVisibility(View.GONE);
        mTvDelPopu.setVisibility(View.GONE);
        mTvCreateFuBen.setVisibility(View.GONE);
        tv_liulan_popu.setVisibility(View.GONE);
        tv_biaodan_popu.setVisibility(View.GONE);
        iv_fabu_line.setVisibility(View.GONE);
        iv_yulan_line.setVisibility(View.GONE);
        mIvShareLinePopu.setVisibility(View.GONE);
        mIvLoadLinePopu.setVisibility(View.GONE);
        mIvReNameLInePopu.setVisibility(View.GONE);
        mIvDelLinePopu.setVisibility(View.GONE);
        mIvCreateFubenLinePopu.setVisibility(View.GONE);
        iv_liulan_line.setVisibility(View.GONE);
        iv_biaodan_line.setVisibility(View.GONE);
        // Each visible row is turned on together with its divider line, so dividers appear only
        // next to visible rows.
        switch (type) {
            case 1:
                mTvSharePopu.setVisibility(View.VISIBLE);
                mTvLoadPopu.setVisibility(View.VISIBLE);
                mTvReNamePopu.setVisibility(View.VISIBLE);
                mTvDelPopu.setVisibility(View.VISIBLE);
                mTvCreateFuBen.setVisibility(View.VISIBLE);
                mIvShareLinePopu.setVisibility(View.VISIBLE);
                mIvLoadLinePopu.setVisibility(View.VISIBLE);
                mIvReNameLInePopu.setVisibility(View.VISIBLE);
                mIvDelLinePopu.setVisibility(View.VISIBLE);
                mIvCreateFubenLinePopu.setVisibility(View.VISIBLE);
                break;
            case 2:
                mTvSharePopu.setVisibility(View.VISIBLE);
                mTvDelPopu.setVisibility(View.VISIBLE);
                mIvShareLinePopu.setVisibility(View.VISIBLE);
                mIvDelLinePopu.setVisibility(View.VISIBLE);
                break;
            case 3:
                mTvLoadPopu.setVisibility(View.VISIBLE);
                mTvReNamePopu.setVisibility(View.VISIBLE);
                mTvDelPopu.setVisibility(View.VISIBLE);
                mTvCreateFuBen.setVisibility(View.VISIBLE);
                mIvLoadLinePopu.setVisibility(View.VISIBLE);
                mIvReNameLInePopu.setVisibility(View.VISIBLE);
                mIvDelLinePopu.setVisibility(View.VISIBLE);
                mIvCreateFubenLinePopu.setVisibility(View.VISIBLE);
                break;
            case 4:
                mTvDelPopu.setVisibility(View.VISIBLE);
                mIvDelLinePopu.setVisibility(View.VISIBLE);
                break;
            case 5:
                tv_fabu_popu.setVisibility(View.VISIBLE);
                tv_yulan_popu.setVisibility(View.VISIBLE);
                mTvDelPopu.setVisibility(View.VISIBLE);
                mTvCreateFuBen.setVisibility(View.VISIBLE);
                tv_liulan_popu.setVisibility(View.VISIBLE);
                iv_fabu_line.setVisibility(View.VISIBLE);
                iv_yulan_line.setVisibility(View.VISIBLE);
                mIvDelLinePopu.setVisibility(View.VISIBLE);
                mIvCreateFubenLinePopu.setVisibility(View.VISIBLE);
                iv_liulan_line.setVisibility(View.VISIBLE);
                break;
            case 6:
                tv_yulan_popu.setVisibility(View.VISIBLE);
                mTvDelPopu.setVisibility(View.VISIBLE);
                iv_yulan_line.setVisibility(View.VISIBLE);
                mIvDelLinePopu.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Loads one page of the logged-in user's works. The page-merge rules match the visitor list,
     * and no hint dialog is shown here.
     */
    private void requestNetGetLoginTem() {
        stime = System.currentTimeMillis();
        ApiNewMethods.instance.requsetNetLoginTemListMy("" + mPage, mDateType, new BaseNewObserver<LoginUserTemBeanNew>(mDisposables) {
            @Override
            public void doOnError(Throwable e) {
                loading_view.setVisibility(View.GONE);
                Log.e("tian","得到模板登录的onError" + e.getMessage());
                isRefresh = false;
                isLoading = false;
            }

            @Override
            public void doOnNext(LoginUserTemBeanNew lutbn) {
                loading_view.setVisibility(View.GONE);
                //接口耗时埋点
                Map map = new HashMap<>();
                map.put("s0", "work");
                map.put("st", System.currentTimeMillis() - stime);
                BuryUtils.getInstance(getActivity()).setOtherBury("167", map);
                Log.e("tian","获取登录用户模板" + lutbn.toString());
                total = lutbn.getTotal();
                mTvShejiNum.setText("" + total);
                List<LoginUserTemBeanNew.ListBean> list = lutbn.getList();
                if (list != null && list.size() > 0) {
                    if (mPage == 1) {
                        mList.clear();
                    }
                    mList.addAll(list);
                    if (isLoading) {
                        adapter.notifyItemRangeInserted(adapter.getItemCount() - list.size(), list.size());
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    if (mPage == 1) {
                        mList.clear();
                        adapter.notifyDataSetChanged();
                        boolean loginStat = SpUtil.getLoginStat(getActivity());
                        BuryUtils.getInstance(getActivity()).setBury("1938");
                    }

                }
                isRefresh = false;
                isLoading = false;

            }
        });
    }

    /**
     * Set true in initView and cleared by the first onResume, so only later resumes reload.
     */
    private boolean isFirst;
    /**
     * Page count given to H5UrlConfig.isCanEdit in the download path to decide whether the editor
     * may open.
     */
    private int pages;

    @Override
    public void initView(View view) {
        isFirst = true;
        try{
            // EventBus rejects a second register of the same object, so initView must not run
            // twice before onDestroy unregisters.
            EventBus.getDefault().register(this);
            assignViews(view);
            initEventMethod();
            initAdapter();
            setAdapter();
        }catch (Exception e){
            Log.e("tian","我的erro:" + e.getMessage());
            loading_view.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shared Glide options, built lazily on the first showImage call and reused for every grid
     * cell.
     */
    private RequestOptions requestOptions;
    private void setAdapter() {
        mRecycler.setAdapter(adapter);

    }

    /**
     * Backing list handed to the adapter; list callbacks clear it on page 1 and append later
     * pages.
     */
    private List<LoginUserTemBeanNew.ListBean> mList = new ArrayList<>();
    /**
     * Builds the grid adapter. Each bind sizes a square cell, chooses the status tag or play
     * overlay by template type, loads the preview and attaches a click that opens the item.
     */
    private void initAdapter() {
        adapter = new BaseRecyclerAdapter<LoginUserTemBeanNew.ListBean>(getActivity(), mList) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, LoginUserTemBeanNew.ListBean teamInfosBean) {
                try{
                    LoginUserTemBeanNew.ListBean bean = teamInfosBean;
                    ImageView iv_bg = (ImageView) holder.getView(R.id.iv_bg);
                    RelativeLayout rl_play = (RelativeLayout) holder.getView(R.id.rl_play);
                    TextView mTvStatus = (TextView) holder.getView(R.id.tv_status_h5);
                    // Cell side is a quarter of the screen width minus 90dp. On a 1080px screen at
                    // density 3, 90dp is 270px, so (1080 - 270) / 4 gives 202 after the int cast.
                    float mSpace = (float) ((ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dip2px(getActivity(), 90)) / 4);

                    bean.getHeight();
                    bean.getWidth();
                    ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
                    layoutParams.width = (int) mSpace;
                    layoutParams.height = (int) mSpace;

                    iv_bg.setLayoutParams(layoutParams);

                    //设置播放放的大小
                    ViewGroup.LayoutParams params = rl_play.getLayoutParams();
                    params.width = (int) mSpace;
                    params.height = (int) mSpace;
                    rl_play.setLayoutParams(layoutParams);

                    int templateType = bean.getTemplateType();//2gif 3ppt 4视频
                    // Template types 5 and 7 show a status tag instead of the play overlay. Check
                    // statuses 0, 1, 2 and 4 set its text and background; 3, 5 and other values
                    // leave the tag as a previous binding set it, because RecyclerView reuses
                    // holders.
                    if (templateType == 5 || templateType == 7) {//审核模板样式
                        rl_play.setVisibility(View.GONE);
                        mTvStatus.setVisibility(View.VISIBLE);
                        int status = bean.getCheckStatus();
                        switch (status) {
                            case 0://未发布
                                mTvStatus.setText("未发布");
                                mTvStatus.setBackgroundResource(R.drawable.shap_my_tag_back);
                                break;
                            case 1://未通过
                                mTvStatus.setText("未通过");
                                mTvStatus.setBackgroundResource(R.drawable.shap_my_tag_back3);
                                break;
                            case 2://待审核
                                mTvStatus.setText("待审核");
                                mTvStatus.setBackgroundResource(R.drawable.shap_my_tag_back);
                                break;
                            case 3:
                                break;
                            case 4://已通过
                                mTvStatus.setText("已通过");
                                mTvStatus.setBackgroundResource(R.drawable.shap_my_tag_back2);
                                break;
                            case 5:
                                break;
                        }
                        // The preview may hold several comma-separated URLs, and only the first is
                        // shown, so "a.png,b.png" loads "a.png". A null preview throws, and the
                        // surrounding try only logs it.
                        if (bean.getPreview().contains(",")) {
                            String[] split = bean.getPreview().split(",");
                            showImage(getContext(), split[0], iv_bg, bean.getTemplateType());
                        } else {
                            showImage(getContext(), bean.getPreview(), iv_bg, bean.getTemplateType());
                        }
                    } else if (templateType == 3) {
                        mTvStatus.setVisibility(View.GONE);
                        rl_play.setVisibility(View.GONE);

                        if ( bean != null) {
                            if (bean.getPreview().contains(",")) {
                                String[] split = bean.getPreview().split(",");
                                showImage(getContext(), split[0], iv_bg, bean.getTemplateType());
                            } else {
                                showImage(getContext(), bean.getPreview(), iv_bg, bean.getTemplateType());
                            }
                        }

                    } else {
                        mTvStatus.setVisibility(View.GONE);

                        // Video works show the play overlay and load their preview as one URL,
                        // without the comma split used by the other types.
                        if (bean.getTemplateType() == 4) {
                            rl_play.setVisibility(View.VISIBLE);

                            showImage(getContext(), bean.getPreview(), iv_bg, bean.getTemplateType());
                            int pages = bean.getPages();
                            int videotype = pages / 1000;
                        } else {
                            rl_play.setVisibility(View.GONE);

                            if (bean != null) {
                                if (bean.getPreview().contains(",")) {
                                    String[] split = bean.getPreview().split(",");
                                    showImage(getContext(), split[0], iv_bg, bean.getTemplateType());
                                } else {
                                    showImage(getContext(), bean.getPreview(), iv_bg, bean.getTemplateType());
                                }
                            }
                        }
                    }

                    // A new listener is attached on every bind and captures this bean, so a
                    // recycled cell always opens the item currently bound to it.
                    iv_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            itemJumpMethod(bean);

                            if (mInstanceMore != null) {
                                mInstanceMore.dismiss();
                            }
                        }
                    });
                }catch (Exception e){
                    Log.e("tian","我的瀑布流报错" + e.getMessage());
                }

            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_my_product_grid_layout;
            }

            // A single view type, so every cell uses the same item layout.
            @Override
            public int getItemType(int position) {
                return 0;
            }
        };
    }

    /**
     * Asks how many publishes remain. A count above 0 shows a confirm dialog whose confirm calls
     * publish; 0 or less shows a dialog whose confirm leads to the recharge center. Errors are
     * ignored, so no dialog appears.
     */
    private void setJumpFaBuMethod(LoginUserTemBeanNew.ListBean bean) {
        ApiNewMethods.instance.getPublishNum(new BaseNewObserver<publishNumBean>(mDisposables) {
            @Override
            public void doOnError(Throwable e) {

            }

            @Override
            public void doOnNext(publishNumBean numBean) {
                int publishCnt = numBean.getPublishCnt();
                if(publishCnt>0){
                    H5DownDialog.showCanDialog(getActivity(),"H5发布也会消耗每日次数", publishCnt, 1, "确认", "取消", new OnclickCallBack() {
                        @Override
                        public void onItemClick(Object param) {
                            publish(bean);
                            BuryUtils.getInstance(getActivity()).setBury("3649");
                        }
                    });
                    BuryUtils.getInstance(getActivity()).setBury("3647");
                }else {
                    H5DownDialog.showNoCanDialog(getActivity(),"您的发布次数不足\n升级VIP后即可完成发布", publishCnt, 1, "确认", "取消", new OnclickCallBack() {
                        @Override
                        public void onItemClick(Object param) {
                            jumpRechargeCenterMethod();
                            BuryUtils.getInstance(getActivity()).setBury("3652");
                        }
                    });
                    BuryUtils.getInstance(getActivity()).setBury("3650");

                }
            }
        });

    }

    /**
     * Saves the work as published with utid set to the bean id and isUpdate false. A non-empty
     * share link opens ShareH5DialogActivity with title, cover, description, id and link; an empty
     * link only hides the overlay.
     */
    private void publish(LoginUserTemBeanNew.ListBean bean) {
        loading_view.setVisibility(View.VISIBLE);
        HashMap textContentMap = new HashMap<>();
        textContentMap.put("utid", "" + bean.getId());
        HashMap<String, Boolean> otherMap = new HashMap<>();
        otherMap.put("isUpdate", false);
        // The try covers only exceptions thrown while starting the request; failures reported
        // later go to doOnError.
        try{
            ApiNewMethods.instance.saveH5Tmpl(textContentMap, otherMap, new BaseNewObserver<saveH5TmplBean>(mDisposables) {
                @Override
                public void doOnError(Throwable e) {
                    loading_view.setVisibility(View.GONE);
                    Log.e("tian","发布接口erro:" + e.getMessage());
                    Toast.makeText(getActivity().getApplicationContext(), "发布失败,请重新尝试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void doOnNext(saveH5TmplBean shbn) {
                    loading_view.setVisibility(View.GONE);
                    String shareLink = shbn.getShareLink();
                    if(!TextUtils.isEmpty(shareLink)){
                        Log.e("tian","imgUrl:" + shbn.getCover());
                        Log.e("tian","loadUrl:" + shareLink);
                        Log.e("tian","content:" + shbn.getDesc());
                        Intent intent_img = new Intent(getActivity(), ShareH5DialogActivity.class);
                        intent_img.putExtra("title", shbn.getTitle());
                        intent_img.putExtra("imgUrl", shbn.getCover());
                        intent_img.putExtra("content", "" + shbn.getDesc());
                        intent_img.putExtra("temId", "" + shbn.getUtid());
                        if (!TextUtils.isEmpty(shbn.getShareLink())) {
                            intent_img.putExtra("shareUrl", shareLink);
                        } else {
                            intent_img.putExtra("shareUrl", "");
                        }
                        startActivity(intent_img);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("s0", "3642");
                        BuryUtils.getInstance(getActivity()).setOtherBury("3646", map);
                    }

                }
            });
        }catch (Exception e){
            loading_view.setVisibility(View.GONE);
            Log.e("tian","发布接口erro:" + e.getMessage());
        }

    }

    //预览跳转方法
    private void setJumpYuLanMethod(LoginUserTemBeanNew.ListBean bean) {
        Intent intent1 = new Intent();
        intent1.setClass(getActivity(), H5EditorActivity.class);
        intent1.putExtra("H5_URL", "" + bean.getShareLink());
        intent1.putExtra("H5_TITLE", "" + bean.getTitle());
        intent1.putExtra("PiC_PREVIEW", "" + bean.getPreview());
        intent1.putExtra("UTID", "" + bean.getId());
        intent1.putExtra("TYPE", "" + bean.getTemplateType());
        startActivity(intent1);
    }

    //点击每一项跳转
    private void itemJumpMethod(LoginUserTemBeanNew.ListBean bean) {
        Log.e("tian","跳转type" + bean.getTemplateType());
        if (bean.getTemplateType() == 5 || bean.getTemplateType() == 7) {//跳转去预览界面
            setJumpYuLanMethod(bean);
        } else if(bean.getTemplateType() == 3){//ppt类型
            BuryUtils.getInstance(getActivity()).setBury("4342");
            setJumpPptMethod(bean);
        }else {
            if(H5UrlConfig.isCanEdit(getActivity(),bean.getPages())) {
                //跳入编辑界面
                int  templateType = bean.getTemplateType();
                Log.e("tian","isGif" + templateType);
                if (2 == templateType) {
                    H5UrlConfig.gotH5Gif(true, false, false, bean.getId());//编辑gif
                } else if (4 == templateType) {//视频模板
                    H5UrlConfig.gotH5Video(true, false, false, bean.getId(), bean.getTemplateType(), bean.getPreview(), bean.getTitle());
                    Log.e("tian","shipin:" + bean.getSmall());
                    Log.e("tian","id:" + bean.getId());
                } else {//静态模板
                    H5UrlConfig.gotH5(true,false,false,bean.getId(),templateType);
                }
                BuryUtils.getInstance(getActivity()).setBury("1587");//进入编辑的埋点
            }
        }


    }

    //跳转到ppt
    private void setJumpPptMethod(LoginUserTemBeanNew.ListBean bean) {
        Intent intent2 = new Intent(getActivity(), PreviewPptActivity.class);
        String preview = bean.getPreview();
        if (preview.contains(",")) {
            String[] split = preview.split(",");
            intent2.putExtra("url", split[0]);
            startActivity(intent2);
        } else {
            intent2.putExtra("url", "" + preview);
            startActivity(intent2);
        }
    }

    /**
     * Wires header and card views to onClick; it dereferences fields assigned in assignViews, so
     * it must run after it.
     */
    private void initEventMethod() {
        loading_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截点击，防止穿透
            }
        });

        mIvShuangdan.setOnClickListener(this);
        mTvSetting.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
        tv_start_recharge.setOnClickListener(this);
        mRlHead.setOnClickListener(this);
        mRlHuiyuanBack.setOnClickListener(this);
        mTvKefu.setOnClickListener(this);
        mIvGift.setOnClickListener(this);
        mRlSheJi.setOnClickListener(this);
        mRlShoucang.setOnClickListener(this);
        mRlSet.setOnClickListener(this);
        mRlKefu.setOnClickListener(this);
    }
    /**
     * Loads a drawable resource id as an animated gif with the big-picture placeholder for both
     * loading and error.
     */
    public void showLocalGifImage(Context context, ImageView view, int wangluoPath) {
        RequestOptions options = new RequestOptions();
        Glide.with(context).asGif().apply(options).load(wangluoPath).
                placeholder(R.mipmap.ic_glider_big_pic).error(R.mipmap.ic_glider_big_pic).into(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("tian","onResume");
        if (!isFirst) {
            Log.e("tian","我的数据刷新");
            mPage = 1;
            isRefresh = true;
            getData();
            requsetNetShuangDanGoMethod();
        } else {
            isFirst = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Options skip the memory cache and keep only source data on disk, so each bind decodes fresh
     * and a changed preview shows after reload. Type 2 loads as an animated gif, every other type
     * as a still bitmap.
     */
    public void showImage(Context context, String url, ImageView imageView, int gifType) {
        if (requestOptions == null) {
            requestOptions = new RequestOptions();

            requestOptions.skipMemoryCache(true);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
        }
        if (gifType == 2) {
            Glide.with(context).asGif().apply(requestOptions).load(url).placeholder(R.mipmap.ic_glider_big_pic).error(R.mipmap.ic_glider_big_pic).into(imageView);
        } else {
            Glide.with(context).asBitmap().apply(requestOptions).load(url).placeholder(R.mipmap.ic_glider_big_pic).error(R.mipmap.ic_glider_big_pic).into(imageView);
        }
    }

    /**
     * Initializes the one-key login SDK with debug off. The init callback opens LoginActivity for
     * result 101 with isFinish true whatever status code arrives, and records the given tracking
     * point only when it is non-empty.
     */
    private void initShanyanSDK(String bury) {
        OneKeyLoginManager.getInstance().getMaEnable(false);
        OneKeyLoginManager.getInstance().setDebug(false);
        OneKeyLoginManager.getInstance().init(getActivity(), "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                LogUtils.e("jp---------------------->>>:" + code + "         result:" + result);
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("isFinish", true);
                startActivityForResult(intent, 101);
                if(!TextUtils.isEmpty(bury)){
                    BuryUtils.getInstance(getActivity()).setBury(bury);//登录
                }
            }
        });
    }

    /**
     * Passed unchanged as the type filter of both list requests.
     */
    private String mDateType = "pic_gif_movie_h5_lh5_ppt";
    /**
     * Read by the tv_tiyan case: 3 opens the classify route with fixed extras, any other value
     * posts a tag-5 MyMessageEvent.
     */
    private int mSeletorType = 1;
    TextView tv_start_recharge;
    private RelativeLayout mRlHuiyuanBack;
    /**
     * Id of the work acted on by delete, copy, rename and the non-video download branches; it is
     * sent as a string through "" + id.
     */
    private int id;
    private int statusBarHeight;
    /**
     * Type of the current work; picks the branch in the share cases and the editor variant in the
     * download path.
     */
    private int templateType;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_rename://取消重命名
                if(mInstanRenameTem!=null){
                    mInstanRenameTem.dismiss();
                }
                break;
            case R.id.tv_ok_rename://确认重命名

                // Empty titles and titles equal to mTemTitle are rejected with a toast and the
                // popup stays open; the tracking point is recorded in all three outcomes.
                String mNewTitle = mEtTitleRenamePopu.getText().toString().trim();
                if(TextUtils.isEmpty(mNewTitle)){
                    Toast.makeText(getActivity().getApplicationContext(),"修改的标题不能为空",Toast.LENGTH_SHORT).show();
                }else if(mTemTitle.equals(mNewTitle)){
                    Toast.makeText(getActivity().getApplicationContext(),"标题没有变化",Toast.LENGTH_SHORT).show();
                }else {
                    if(mInstanRenameTem!=null){
                        mInstanRenameTem.dismiss();
                    }
                    requestNetReNameTem();
                }
                BuryUtils.getInstance(getActivity()).setBury("1590");
                break;
            case R.id.tv_cancel_del://取消删除
                if(mInstanDelTem!=null){
                    mInstanDelTem.dismiss();
                }
                BuryUtils.getInstance(getActivity()).setBury("1591");

                break;
            case R.id.tv_ok_del://确认删除
                if(mInstanDelTem!=null){
                    mInstanDelTem.dismiss();
                }
                // Chooses the logged-in or the visitor delete endpoint from the stored login flag
                // at confirm time.
                if (SpUtil.getLoginStat(getActivity())) {

                    requestNetLoginDelTem();
                } else {
                    requestNetYouKeDelTem();
                }
                break;
            case R.id.rl_kongjian:
                // Video works share the small URL as the video, gif works share the preview;
                // neither branch dismisses the share popup. Other types need write permission:
                // without it, request code 11 hands the flow to onRequestPermissionsResult; with
                // it, the logo is fetched and saved as a local image only if external storage is
                // mounted.
                if(templateType == 4){
                    ThridShareUtils instance = ThridShareUtils.getInstance(getActivity());
                    instance.regQQ();
                    String title = mItemBean.getTitle();
                    String TARGET_URL =  "";
                    String IMAGE_URL = mShareLogo;
                    instance.shareVideoToQQKongjian(title, IMAGE_URL, TARGET_URL, mItemBean.getSmall(),mItemBean.getSmall());
                }else if(templateType == 2){//gif
                    ThridShareUtils instance = ThridShareUtils.getInstance(getActivity());
                    instance.regQQ();
                    String title = mItemBean.getTitle();
                    String TARGET_URL =  "";
                    String IMAGE_URL = mShareLogo;
                    instance.shareContentToQQkongjian(title, IMAGE_URL, TARGET_URL, mItemBean.getPreview());
                }else {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        Log.e("tian","没有写入权限");
                        requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,},
                                11);
                    }else{
                        Log.e("tian","qq分享");
                        Glide.with(getActivity().getApplicationContext()).asBitmap().load(mShareLogo).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                String sdStatus = Environment.getExternalStorageState();
                                if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {  // 检测sd是否可用
                                    return;
                                }
                                saveBitmap(resource, 2);
                            }
                        });
                    }
                }
                break;
            case R.id.rl_qq:
                // Same three-way split as the Qzone case, but with request code 10 and saveBitmap
                // type 1 for the local-image branch.
                if(templateType == 4){
                    ThridShareUtils instance = ThridShareUtils.getInstance(getActivity());
                    instance.regQQ();
                    String title = mItemBean.getTitle();
                    String TARGET_URL =  "";
                    String IMAGE_URL = mShareLogo;
                    instance.shareVideoToQQ(title, IMAGE_URL, TARGET_URL, mItemBean.getSmall(),mItemBean.getSmall());
                }else if(templateType == 2){//gif
                        ThridShareUtils instance = ThridShareUtils.getInstance(getActivity());
                        instance.regQQ();
                        String title = mItemBean.getTitle();
                        String TARGET_URL =  "";
                        String IMAGE_URL = mShareLogo;
                        instance.shareContentToQQ(title, IMAGE_URL, TARGET_URL, mItemBean.getPreview());

                }else {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        Log.e("tian","没有写入权限");
                        requestPermissions(
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,},
                                10);
                    }else{
                        Log.e("tian","qq分享");
                        Glide.with(getActivity().getApplicationContext()).asBitmap().load(mShareLogo).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                String sdStatus = Environment.getExternalStorageState();
                                if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {  // 检测sd是否可用
                                    return;
                                }
                                saveBitmap(resource, 1);
                            }
                        });

                    }
                }
                break;

            case R.id.rl_my_team:
                BuryUtils.getInstance(getActivity()).setBury("5360");
                ARouter.getInstance().build("/view/team/TeamActivity").navigation();
                break;
            case R.id.rl_pengyouquan:
                // WeiXin moments share needs no storage permission: video and gif share URLs
                // directly, and other types share the logo URL as a picture. Only that last branch
                // dismisses the share popup.
                if(templateType == 4){

                    ThridShareUtils instance = ThridShareUtils.getInstance(getActivity());
                    instance.regWeiXin();
                    String mVideoUrl = mItemBean.getSmall();
                    String mJkweb = mItemBean.getTitle();
                    String mDesc = "";
                    String mVideoImg = mShareLogo;
                    instance.shareNetVideoToFriendCricle(mVideoUrl,mJkweb,mDesc,mVideoImg);
                }else if(templateType == 2){//gif 分享图片

                        ThridShareUtils instance = ThridShareUtils.getInstance(getActivity());
                        instance.regWeiXin();
                        String mJkweb = mItemBean.getPreview();
                        String mTitle = mItemBean.getTitle();
                        String mDesc = "";
                        String mImg =  mShareLogo;
                        instance.shareNetImgToFriendCricle(mJkweb, mTitle, mDesc, mImg);

            }else{//分享图片
                ThridShareUtils instance = ThridShareUtils.getInstance(getActivity());
                instance.regWeiXin();
                instance.shareWangLuoPicToFriendCricle(mShareLogo);
                if(mInstanceShare != null){
                    mInstanceShare.dismiss();
                }
            }
                break;
            case R.id.tv_tiyan://去体验
                // Logged-out users are sent to login with tracking point "1935"; logged-in users
                // either open the classify route or post an event, depending on mSeletorType.
                if(SpUtil.getLoginStat(getActivity())){

                    if(mSeletorType==3){
                        ARouter.getInstance().build("/view/group/ClassifyInfo").withInt("type", 1).withString("move_gif_class_id", "760").navigation();

                    }else {
                        MyMessageEvent message2 = new MyMessageEvent();
                        message2.setTag(5);
                        EventBus.getDefault().post(message2);
                        BuryUtils.getInstance(getActivity()).setBury("1936");
                    }
                }else {
                    initShanyanSDK("1935");
                }
                break;
            case R.id.rl_head_scr:
            case R.id.rl_head:
                //进入登录页面
                boolean loginStat = SpUtil.getLoginStat(getActivity());
                if (!loginStat) {
                    initShanyanSDK("1934");
                }

                break;
            case R.id.rl_shoucang://收藏
                startActivity(new Intent(getActivity(), MyCollectionActivity.class));
                BuryUtils.getInstance(getActivity()).setBury("4513");
                break;
            case R.id.rl_sheji://我的设计列表
                startActivity(new Intent(getActivity(), MyDesignActivity.class));
                BuryUtils.getInstance(getActivity()).setBury("4514");
                break;
            case R.id.rl_set:
            case R.id.tv_setting://设置
                // Settings open for result 101, but onActivityResult does not handle it; changes
                // show through the onResume reload.
                startActivityForResult(new Intent(getActivity(), SettingNewActivity.class), 101);
                BuryUtils.getInstance(getActivity()).setBury("1537");
                break;
            case R.id.rl_kefu:
            case R.id.iv_kefu2:
            case R.id.tv_kefu://客服
                // vipTypeName is passed even when null, which happens before any profile response
                // has filled the card.
                ARouter.getInstance().build("/view/mine/chatActivity").withString("vipTypeName",vipTypeName).navigation();
                BuryUtils.getInstance(getActivity()).setBury("1541");
                break;
            case R.id.iv_message://消息
                // Uses App.app's login state instead of SpUtil's flag, which the other cases read.
                if (App.app.getLoginStat()) {
                    ARouter.getInstance().build("/view/mine/MessageActivity").navigation();
                } else {
                    initShanyanSDK("");
                }
                break;
            case R.id.iv_zuanshi://充值中心
                jumpRechargeCenterMethod();
                break;
            case R.id.tv_start_recharge://充值中心
            case R.id.rl_huiyuan_back://充值中心
                // Logged-in users open the recharge center with the formto extra "1531";
                // jumpRechargeCenterMethod opens it without that extra.
                if (SpUtil.getLoginStat(getActivity())) {
                    Intent intent = new Intent(getActivity(), NewRechargeCenterActivity.class);
                    intent.putExtra("formto", "1531");
                    startActivity(intent);
                    BuryUtils.getInstance(getActivity()).setBury("1535");
                } else {
                    initShanyanSDK("");

                }
                break;
            case R.id.iv_gift:
            case R.id.tv_gift:

                BuryUtils.getInstance(getActivity()).setBury("3381");
                if (SpUtil.getLoginStat(getActivity())) {
                    startActivity(new Intent(getActivity(), InvitePrizeActvity.class));
                } else {
                    initShanyanSDK("");

                }
                break;
            case R.id.iv_shuangdan:

                // The flag and activeVersion come from the last entry-config response; before it
                // arrives both keep their defaults, false and 0, so the older activity route is
                // used.
                if(isOpenAllRedEnvelop){
                    BuryUtils.getInstance(getActivity()).setBury("5595");
                    Intent intent = new Intent(getActivity(), RedPackageActivity.class);
                    startActivity(intent);

                }else {
                    if(activeVersion==1){
                        ARouter.getInstance().build("/view/mine/ActivityNewActivity").withString("formPoint","3598").withString("activeVersion",""+activeVersion).navigation();
                    }else{
                        ARouter.getInstance().build("/view/mine/ActivityActivity").withString("formPoint","3600").withString("activeVersion",""+activeVersion).navigation();
                        BuryUtils.getInstance(getActivity()).setBury("3600");
                    }
                }

                break;
            case R.id.tv_share://分享
                LogUtils.e("------------------------》》》》分享1");
               JudgeShareFun();

                break;

            case R.id.tv_load://下载
                Log.e("tian","图片地址:" + mUrlSava);
                // Download needs both read and write storage permission. When permission is
                // already granted, the popup is dismissed here.
                // When it is requested, onRequestPermissionsResult continues the flow instead.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                            //没有权限则申请
                            requestPermissions(
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                                    REQUEST_CODE);
                }else{
                    // With permission already granted the editor opens with the second flag true.
                    // The video branch takes id and type from mItemBean, the others from the id
                    // and templateType fields.
                    if(H5UrlConfig.isCanEdit(getActivity(),pages)) {
                        Log.e("tian", "isGif" + templateType);
                        if (2 == templateType) {
                            H5UrlConfig.gotH5Gif(true, true, false, id);//编辑gif
                        } else if (4 == templateType) {//视频模板
                            H5UrlConfig.gotH5Video(true, true, false, mItemBean.getId(), mItemBean.getTemplateType(), mItemBean.getPreview(), mItemBean.getTitle());
                        } else {//静态模板
                            int id2 = id;
                            H5UrlConfig.gotH5(true, true, false, id2, templateType);
                        }
                        BuryUtils.getInstance(getActivity()).setBury("1589");//进入编辑的埋点
                    }

                    if(mInstanceMore!=null){
                        mInstanceMore.dismiss();
                    }
                }
                break;
            case R.id.tv_del://删除
                // The more popup is dismissed before the delete confirmation shows. The wrapper is
                // created on first use, and later taps call showAtLocation only when it is not
                // already showing.
                if(mInstanceMore!=null){
                    mInstanceMore.dismiss();
                }
                if(mInstanDelTem!=null&&mInstanDelTem.getPopuWindow()!=null){

                    if(!mInstanDelTem.getPopuWindow().isShowing()){
                        mInstanDelTem.showAtLocation(getActivity(), mPopuDelTemView, getActivity().findViewById(R.id.ll_my), Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }else{
                    mInstanDelTem = PopuWindowUtils.getInstance(getActivity());
                    mInstanDelTem.showPopuWindow(getActivity(), mPopuDelTemView, getActivity().findViewById(R.id.ll_my), Gravity.CENTER_VERTICAL, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                break;

            case R.id.tv_rename://重命名
                if(mInstanceMore!=null){
                    mInstanceMore.dismiss();
                }
                // The field is refilled from mTemTitle every time, so text typed earlier and then
                // cancelled is discarded.
                mEtTitleRenamePopu.setText(mTemTitle);
                if(mInstanRenameTem!=null&&mInstanRenameTem.getPopuWindow()!=null){
                    if(!mInstanRenameTem.getPopuWindow().isShowing()){
                        mInstanRenameTem.showAtLocation(getActivity(), mPopuRenameTemView, getActivity().findViewById(R.id.ll_my), Gravity.CENTER_VERTICAL, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }else{
                    mInstanRenameTem = PopuWindowUtils.getInstance(getActivity());
                    mInstanRenameTem.showPopuWindow(getActivity(), mPopuRenameTemView, getActivity().findViewById(R.id.ll_my), Gravity.CENTER_VERTICAL, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                BuryUtils.getInstance(getActivity()).setBury("1590");
                break;
            case R.id.tv_creat_fuben://创建副本
                // The copy request starts right after the popup closes, with no confirmation step.
                if(mInstanceMore!=null){
                    mInstanceMore.dismiss();
                }
                 rquestNetCreateFuBen();
                BuryUtils.getInstance(getActivity()).setBury("1592");
                break;
            case R.id.tv_cancel:
                if(mInstanceMore!=null){
                    mInstanceMore.dismiss();
                }
                BuryUtils.getInstance(getActivity()).setBury("1593");
                break;
            case R.id.tv_yulan://预览
                // PPT works open the PPT viewer with its tracking point; every other type,
                // including gif and video, opens the editor preview.
                if(mItemBean.getTemplateType() == 3){
                    BuryUtils.getInstance(getActivity()).setBury("4343");
                    setJumpPptMethod(mItemBean);
                }else {
                    setJumpYuLanMethod(mItemBean);
                }


                if(mInstanceMore!=null){
                    mInstanceMore.dismiss();
                }
                break;
            case R.id.tv_fabu://发布
                // The more popup closes at once while the publish-count request runs; its result
                // shows one of the two dialogs.
                setJumpFaBuMethod(mItemBean);
                if(mInstanceMore!=null){
                    mInstanceMore.dismiss();
                }
                BuryUtils.getInstance(getActivity()).setBury("3643");

                break;
            case R.id.tv_liu_popu:
                if(mInstanceMore!=null){
                    mInstanceMore.dismiss();
                }
                break;
            case R.id.tv_biao_popu://数据表单
                setJumpBiaoDanDataMethod(mItemBean);
                if(mInstanceMore!=null){
                    mInstanceMore.dismiss();
                }
                break;
            default:
                break;
        }
    }

    private void setJumpBiaoDanDataMethod(LoginUserTemBeanNew.ListBean mItemBean) {
    }

    /**
     * Sharing requires login and a bound phone. Logged-out users get the login flow; otherwise the
     * bind status is fetched, and an unbound phone shows the bind dialog instead of the share
     * popup. Errors are ignored, so nothing opens.
     */
    private void JudgeShareFun() {
        if (!SpUtil.getLoginStat(getActivity())) {
            initShanyanSDK("");
        } else {
            ApiNewMethods.instance.getBindPhoneInfo(new BaseNewObserver<PhoneBean>(mDisposables) {
                @Override
                public void doOnError(Throwable e) {

                }

                @Override
                public void doOnNext(PhoneBean bean) {
                    boolean bind = bean.isBind();
                    if(!bind){
                        showBindPhone();
                    }else {
                        showContentFun();
                    }
                }
            });

        }
    }

    /**
     * Closes the more popup, then shows the share popup full width at the bottom, creating its
     * wrapper on the first share and skipping the show if it is already visible.
     */
    private void showContentFun() {
        if(mInstanceMore!=null){
            mInstanceMore.dismiss();
        }

        if(mInstanceShare!=null&&mInstanceShare.getPopuWindow()!=null){

            if(!mInstanceShare.getPopuWindow().isShowing()){
                mInstanceShare.showAtLocation(getActivity(), mPopuShareView, getActivity().findViewById(R.id.ll_my), Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }else{
            mInstanceShare = PopuWindowUtils.getInstance(getActivity());
            mInstanceShare.showPopuWindow(getActivity(), mPopuShareView, getActivity().findViewById(R.id.ll_my), Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    /**
     * On confirm, opens ThridBindActivity with the info App holds in memory; dismissing with the
     * other button does nothing.
     */
    private void showBindPhone() {
        ShowDialog.showBindPhoneDialog(getActivity(), "请绑定手机号", "根据国家相关法律法规，分享作品时必须 " +
                "绑定手机号码进行实名制验证。是否前往" +
                " 绑定？", "去绑定", "知道了", new OnclickCallBack() {
            @Override
            public void onItemClick(Object param) {
                LoginInfoSaveBean lists = App.app.getInfoSave();
                Intent intent = new Intent(getActivity(), ThridBindActivity.class);
                intent.putExtra("bean",lists);
                intent.putExtra("isFinish",false);//不关闭
                intent.putExtra("isMain",true);
                intent.putExtra("downLimit",false);//不判断
                intent.putExtra("isBind",true);//只判断是否绑定
                startActivity(intent);

            }
        });
    }

    /**
     * Logged-in users open the recharge center, with two tracking points recorded; others get the
     * login flow with no tracking point.
     */
    private void jumpRechargeCenterMethod() {
        if (App.app.getLoginStat()) {
            Intent intent = new Intent(getActivity(), NewRechargeCenterActivity.class);
            startActivity(intent);
            BuryUtils.getInstance(getActivity()).setBury("1531");
            BuryUtils.getInstance(getActivity()).setBury("1535");
        } else {
            initShanyanSDK("");
        }
    }

    /**
     * Only the first grant result is checked. For REQUEST_CODE that is the write permission, though
     * read was requested too. The codes must stay paired with onClick: REQUEST_CODE resumes the
     * download/edit jump, 10 the local-image share to QQ (saveBitmap type 1), 11 the share to
     * Qzone (type 2). A denial on REQUEST_CODE does nothing; on 10 and 11 it shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case REQUEST_CODE:
            {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The same editor jump as onClick's granted branch, but without the edit
                    // tracking point.
                    if(H5UrlConfig.isCanEdit(getActivity(),pages)) {
                        Log.e("tian", "isGif" + templateType);
                        if (2 == templateType) {
                            H5UrlConfig.gotH5Gif(true, true, false, id);//编辑gif
                        } else if (4 == templateType) {//视频模板
                            H5UrlConfig.gotH5Video(true, true, false, mItemBean.getId(), mItemBean.getTemplateType(), mItemBean.getPreview(), mItemBean.getTitle());
                        } else {//静态模板
                            int id2 = id;
                            H5UrlConfig.gotH5(true, true, false, id2, templateType);
                        }
                    }
                    if(mInstanceMore!=null){
                        mInstanceMore.dismiss();
                    }

                }

            }
            break;
            case 10:
            {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was only requested at tap time, so the logo has not been fetched
                    // yet and is loaded here; after a grant for code 10 it is saved and shared to
                    // QQ as type 1.
                    Glide.with(getActivity().getApplicationContext()).asBitmap().load(mShareLogo).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            String sdStatus = Environment.getExternalStorageState();
                            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {  // 检测sd是否可用
                                return;
                            }
                            saveBitmap(resource, 1);
                        }
                    });

                } else {
                    Toast.makeText(getActivity().getApplicationContext(),"请通过权限才可分享",Toast.LENGTH_SHORT).show();

                }
                return;
            }
            case 11:
            {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Glide.with(getActivity().getApplicationContext()).asBitmap().load(mShareLogo).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            String sdStatus = Environment.getExternalStorageState();
                            if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {  // 检测sd是否可用
                                return;
                            }
                            saveBitmap(resource, 2);
                        }
                    });
                } else {
                    Toast.makeText(getActivity().getApplicationContext(),"请通过权限才可分享",Toast.LENGTH_SHORT).show();

                }
                return;
            }
        }


    }

    /**
     * Path of the most recently saved share image; each share writes a new file and overwrites
     * this field.
     */
    private String mImgPath;//本地图片
    /**
     * Writes the bitmap as PIC_<current millis>.png through FileUtil and shares that local file:
     * type 1 to QQ, any other value to Qzone. Any exception, including a failed save, is only
     * logged and the share popup stays open.
     */
    public void saveBitmap(Bitmap bitmap, int type) {//分享类型1:qq 2:QQ空间
        try {
            String name = "PIC_" + System.currentTimeMillis() + ".png";

            mImgPath = FileUtil.saveBitmap(bitmap, name).getPath();
            Log.e("tian","图片路径:" + mImgPath);
                if (type == 1) {
                   //分享qq本地图片
                    ThridShareUtils instance = ThridShareUtils.getInstance(getActivity());
                    instance.regQQ();
                    instance.shareLocalPicToQQ(mImgPath);
                    if(mInstanceShare!=null){
                        mInstanceShare.dismiss();
                    }
                } else {
                    //分享qq空间
                    ThridShareUtils instance = ThridShareUtils.getInstance(getActivity());
                    instance.regQQ();
                    instance.shareLocalPicToQQKongjian(mImgPath);
                    if(mInstanceShare!=null){
                        mInstanceShare.dismiss();
                    }
                }
            }catch (Exception e){
            Log.e("tian","图片erro:" + e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveIsLogin(RefreshMyFragmentBean bean) {
        String mMessage = bean.getTag();
        if (EventTag.REFRESH_INFO.equals(mMessage)) {
            Log.e("tian","我的数据刷新");
            mPage = 1;
            isRefresh = true;
            getData();
        }
    }

    private boolean isShowHint = false;
    int y = 0;

}
