/*
 * Lists the user's saved works, fetched page by page according to login state, in a one-column
 * list and a two-column staggered grid that share one list and are swapped by
 * setChangeLayoutMethiod. Tapping an item's buttons copies that item into shared fields
 * (mItemBean, id, templateType, preview addresses, size, pages, title), which the pop-up menu,
 * delete, rename, copy, share and permission-result handlers later read. Delete, rename and copy
 * reload page one, while scrolling near the end appends the next page, with isRefresh and
 * isLoading keeping loads from overlapping. Works still being composed are polled, and a finished
 * one is downloaded on a worker thread that reports back through mhandler.
 */
package com.daltarel.activity.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.daltarel.App;
import com.daltarel.BuryUtils;
import com.daltarel.LoginActivity;
import com.daltarel.R;
import com.daltarel.ThridBindActivity;
import com.daltarel.activity.ChatActivity;
import com.daltarel.activity.H5BrowseDataActivity;
import com.daltarel.activity.PreviewPptActivity;
import com.daltarel.activity.adapter.BaseRecyclerAdapter;
import com.daltarel.activity.eventbus.MyMessageEvent;
import com.daltarel.activity.holder.RecyclerViewHolder;
import com.daltarel.bean.LoginUserTemBeanNew;
import com.daltarel.bean.NoDataBeanNew;
import com.daltarel.common.base.BaseFragment;
import com.daltarel.common.bean.CopyTemBeanNew;
import com.daltarel.common.bean.LoginInfoSaveBean;
import com.daltarel.common.dialog.H5DownDialog;
import com.daltarel.common.dialog.ShowDialog;
import com.daltarel.common.entity.PhoneBean;
import com.daltarel.common.newNetWork.BaseNewObserver;
import com.daltarel.common.newNetWork.bean.ProgressDataBean;
import com.daltarel.common.newNetWork.bean.publishNumBean;
import com.daltarel.common.newNetWork.bean.saveH5TmplBean;
import com.daltarel.common.utils.DateUtils;
import com.daltarel.common.utils.FileUtil;
import com.daltarel.common.utils.LogUtils;
import com.daltarel.common.utils.OnclickCallBack;
import com.daltarel.common.utils.PopuWindowUtils;
import com.daltarel.common.utils.ScreenUtils;
import com.daltarel.common.utils.SpUtil;
import com.daltarel.common.utils.ThridShareUtils;
import com.daltarel.common.utils.ToastUtil;
import com.daltarel.h5.DownloadUtil;
import com.daltarel.h5.H5EditorActivity;
import com.daltarel.h5.H5UrlConfig;
import com.daltarel.net.HttpService;
import com.daltarel.net.MyFactory;
import com.daltarel.netApi.ApiNewMethods;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class MyDesignFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Has the same value as the literal 909 that the edit-open permission requests pass and that
     * onRequestPermissionsResult matches; those places use the literal rather than this constant,
     * so the three must be kept in step by hand.
     */
    private static final int REQUEST_CODE = 909;
    /**
     * mRecycler is the one-column list and mRecycler2 the two-column staggered grid; both adapters
     * read the same mList, so switching layouts only changes which one is visible.
     */
    private RecyclerView mRecycler, mRecycler2;
    private View mRlZhanWei, mPopuMoreView, mPopuShareView, mTvCancelPopu, mIvLoadLinePopu, mIvReNameLInePopu, mIvShareLinePopu, mIvDelLinePopu;
    private ImageView mIvZhanWei;
    private TextView mTvZhanWei, mTvTiyan, mEtTitleRenamePopu, mTvTitleDelPopu;
    private View mIvCreateFubenLinePopu;
    private String vipTypeName;
    private View mTvOkDelPopu, mTvOkRenamePopu;
    private View mRlWeiXinSharePopu, mRlPengyouquanSharePopu, mRlQQSharePopu, mRlKongJianSharePopu, mTvCancelDelPopu, mTvCancelRaNamePopu, mTvCreateFuBen, mTvLoadPopu, mTvDelPopu, mTvReNamePopu, mTvSharePopu;
    private View tv_fabu_popu, iv_fabu_line, tv_yulan_popu, iv_yulan_line;
    private View tv_liulan_popu, iv_liulan_line;
    private View tv_biaodan_popu, iv_biaodan_line;
    /**
     * Pop-up wrappers for the more menu, the share sheet, the delete confirmation and the rename
     * box. Each stays null until its first show, and every show path reuses an existing wrapper
     * that is not already showing, otherwise it obtains one from PopuWindowUtils.getInstance and
     * shows it.
     */
    private PopuWindowUtils mInstanceMore, mInstanceShare, mInstanDelTem, mInstanRenameTem;
    private View mPopuDelTemView, mPopuRenameTemView;
    /**
     * Image address passed to the share calls; the more, share and pause buttons overwrite it with
     * the first address from the tapped item's preview field.
     */
    private String mShareLogo = "http://img.example/ocean/attachments/2020/09/05787e97bb0d2884748de959ce7785b7.png";
    /**
     * The item that pop-up actions and download checks act on. Besides the button clicks, both
     * bindData methods also assign it whenever they bind a row that is still being composed, so
     * after scrolling it can point at a different item than the one last tapped.
     */
    private LoginUserTemBeanNew.ListBean mItemBean;
    private String mTemTitle = "";
    private int mWidth = 1, mHeight = 1;
    /**
     * Set by the item buttons before the delete, rename, copy, edit and share calls read it; it is
     * 0 until the first tap.
     */
    private int id;//模板id
    /**
     * Type code of the selected item. The adapters' bindData declares a local of the same name, so
     * writes from there go through MyDesignFragment.this. The code treats 2 as animated GIF, 3 as
     * PPT, 4 as video, and 5 and 7 alike as single-page H5; any other value takes the plain image
     * path.
     */
    private int templateType;
    /**
     * Copied from the tapped item; passed to H5UrlConfig.isCanEdit, and for type 4 items divided
     * by 1000 to show a time length.
     */
    private int pages;
    /**
     * First preview address of the selected item; here it is only written to the log before an
     * editor opens.
     */
    private String mUrlSava;
    /**
     * 1-based page number sent with every list request. Refreshes set it back to 1 and the scroll
     * listeners increment it before a load-more request; a page-1 response replaces mList, any
     * later page is appended.
     */
    private int mPage = 1;
    /**
     * Start time of the latest logged-in list request, so its success handler can report the
     * elapsed milliseconds.
     */
    long stime = 0;
    /**
     * Built lazily by the first showImage call and reused for every later thumbnail.
     */
    private RequestOptions requestOptions;
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    /**
     * isRefresh marks a page-1 reload and isLoading a scroll-triggered append; both are cleared
     * when a list request succeeds or fails, and the scroll listeners only start a new page while
     * both are false. isFirst makes the first onResume skip its reload, since initData already
     * loads.
     */
    private boolean isRefresh, isLoading, isFirst;
    /**
     * Item count of the last logged-in page, 0 when that page was empty; the linear list only
     * loads more while it is at least 15. The guest fetch does not write it, so for guests it
     * keeps its previous value, which is 0 at start.
     */
    private int mSize = 0;
    /**
     * Shared backing list of both adapters; cleared by a page-1 response, grown by appends, and
     * changed in place by the progress checks and the grid's pause button.
     */
    List<LoginUserTemBeanNew.ListBean> mList = new ArrayList<>();
    private BaseRecyclerAdapter<LoginUserTemBeanNew.ListBean> mAdapter;
    private BaseRecyclerAdapter mAdapter2;
    private RelativeLayout loading_view;
    private String idKey;
    private int statusBarHeight;
    private String imgCode;
    /**
     * Total reported by the last list response; the grid only loads more while it is at least 15.
     */
    private int total;//数据总长度

    public MyDesignFragment() {
    }

    /**
     * Created by the first finished-work check that needs the storage permission, then reused.
     */
    private RxPermissions rxPermission;
    /**
     * Grid position of the last item whose pause button opened the menu.
     */
    int index = 0;
    private HttpService service;
    /**
     * Download address of the most recent finished work, kept so the failure dialog's retry can
     * download it again.
     */
    String DownloadPath = "";
    private String mImgPath;


    /**
     * Message codes for mhandler: download success, download failure, and a plain refresh used
     * when no download runs.
     */
    private final int CLOSE_LOADING = 103;
    private final int CLOSE_LOADING_FAIL = 104;
    private final int CHECK_LOADING = 105;

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the fragment; the download thread posts its outcome here so that the
     * progress dialog, toasts and adapter refreshes run on that thread instead.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Success closes the progress dialog, toasts and refreshes both adapters so rows whose
            // state changed redraw; failure only closes the dialog and toasts; CHECK_LOADING only
            // refreshes.
            if (msg.what == CLOSE_LOADING) {
                closeProgress();
                ToastUtil.showTextToast(getActivity(), "下载成功");
                mAdapter.notifyDataSetChanged();
                mAdapter2.notifyDataSetChanged();
            } else if (msg.what == CLOSE_LOADING_FAIL) {
                closeProgress();
                ToastUtil.showTextToast(getActivity(), "下载失败");
            } else if (msg.what == CHECK_LOADING) {
                mAdapter.notifyDataSetChanged();
                mAdapter2.notifyDataSetChanged();
            }
        }
    };
    int y = 0;
    /**
     * Type filter string sent with every list request; initView replaces it with the fragment
     * argument. doDownVideoFun only downloads when it still equals this default value.
     */
    private String mDateType = "pic_gif_movie_h5_lh5_ppt";
    /**
     * Selects the empty-state texts in setZhanWeiMethod and the tv_tiyan destination in onClick;
     * with its value 1 both take their default branch.
     */
    private int mSeletorType = 1;//菜单选择类型
    boolean isshowover = false;


    /**
     * Stores the type filter under "typeString"; initView reads it back and falls back to the
     * all-types string when the key is absent.
     */
    public static MyDesignFragment newInstance(String s) {
        MyDesignFragment fragment = new MyDesignFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeString", s);
        fragment.setArguments(bundle);
        return fragment;
    }

    public BaseRecyclerAdapter getmAdapter() {
        return mAdapter;
    }

    public BaseRecyclerAdapter getmAdapter2() {
        return mAdapter2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_design_layout;
    }

    /**
     * Looks up the page views, gives each RecyclerView its layout manager, and inflates the four
     * pop-up layouts once so every later show reuses the same views. It has to run before
     * initEventMethod and initAdapter, which use the views and layout managers set here. Most
     * pop-up buttons route to this fragment's onClick, and each pop-up's outer cancel area
     * dismisses its own wrapper only if that wrapper was ever created.
     */
    private void assignViews(View view) {
        mRecycler = view.findViewById(R.id.recycler);
        mRecycler2 = view.findViewById(R.id.recycler2);

        mIvZhanWei = view.findViewById(R.id.sadasga);
        mTvZhanWei = view.findViewById(R.id.asfdaga);
        mTvTiyan = view.findViewById(R.id.tv_tiyan);
        mRlZhanWei = view.findViewById(R.id.rl_zhanwei);
        loading_view = view.findViewById(R.id.shanyan_dmeo_my_dialog_layout);

        //布局
        linearLayoutManager = new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(linearLayoutManager);
        //方向
        staggeredLayoutManager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        // Two columns stacked vertically; the grid's load-more check in initEventMethod reads this
        // span count back from the manager.
        mRecycler2.setLayoutManager(staggeredLayoutManager);

        // Inflated without a parent because the view is handed to a pop-up wrapper rather than
        // attached to this layout.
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

        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInstanceMore != null) {
                    mInstanceMore.dismiss();
                }
            }
        });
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

        mPopuShareView = LayoutInflater.from(getActivity()).inflate(R.layout.popu_share_invite_layout2, null);
        View llShareInvite = mPopuShareView.findViewById(R.id.asdaga);
        View rl_cancel_share = mPopuShareView.findViewById(R.id.rl_cancel);

        mRlWeiXinSharePopu = mPopuShareView.findViewById(R.id.rl_weixin);
        mRlPengyouquanSharePopu = mPopuShareView.findViewById(R.id.rl_pengyouquan);
        mRlQQSharePopu = mPopuShareView.findViewById(R.id.rl_qq);
        mRlKongJianSharePopu = mPopuShareView.findViewById(R.id.rl_kongjian);

        llShareInvite.setOnClickListener(this);
        rl_cancel_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInstanceShare != null) {
                    mInstanceShare.dismiss();
                }
            }
        });
        mRlWeiXinSharePopu.setOnClickListener(this);
        mRlPengyouquanSharePopu.setOnClickListener(this);
        mRlQQSharePopu.setOnClickListener(this);
        mRlKongJianSharePopu.setOnClickListener(this);

        mPopuDelTemView = LayoutInflater.from(getActivity()).inflate(R.layout.popu_dele_tem_layout, null);
        mTvCancelDelPopu = mPopuDelTemView.findViewById(R.id.tv_cancel_del);
        mTvOkDelPopu = mPopuDelTemView.findViewById(R.id.tv_ok_del);
        mTvTitleDelPopu = mPopuDelTemView.findViewById(R.id.tv_title_del);
        View rlDeLCancel = mPopuDelTemView.findViewById(R.id.rl_cancel);
        // The delete confirmation text is fixed once here: the work cannot be restored after
        // deletion, confirm deletion.
        mTvTitleDelPopu.setText("作品删除后无法恢复" + "\n" + "确认删除?");

        mTvCancelDelPopu.setOnClickListener(this);
        mTvOkDelPopu.setOnClickListener(this);
        rlDeLCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInstanDelTem != null) {
                    mInstanDelTem.dismiss();
                }
            }
        });

        mPopuRenameTemView = LayoutInflater.from(getActivity()).inflate(R.layout.popu_rename_tem_layout, null);
        mTvCancelRaNamePopu = mPopuRenameTemView.findViewById(R.id.tv_cancel_rename);
        mTvOkRenamePopu = mPopuRenameTemView.findViewById(R.id.tv_ok_rename);
        mEtTitleRenamePopu = mPopuRenameTemView.findViewById(R.id.et_title);
        View rlRenamePopu = mPopuRenameTemView.findViewById(R.id.rl_cancel);

        rlRenamePopu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInstanRenameTem != null) {
                    mInstanRenameTem.dismiss();
                }
            }
        });

        mTvCancelRaNamePopu.setOnClickListener(this);
        mTvOkRenamePopu.setOnClickListener(this);

    }

    /**
     * Shows the blocking overlay and starts the first page load; the request's callbacks hide the
     * overlay again.
     */
    @Override
    public void initData() {
        loading_view.setVisibility(View.VISIBLE);

        getData();
    }


    /**
     * 登录调用删除模板
     */
    private void requestNetLoginDelTem() {
        // Deletes the work whose id the last item tap stored, using the logged-in endpoint. On
        // success it returns to page 1 with isRefresh set and reloads, so the deleted row vanishes
        // through a full replace rather than a single removal; on error it hides the overlay and
        // toasts the server message.
        loading_view.setVisibility(View.VISIBLE);
        Log.e("tian", "登录状态删除模板调用id:" + id);
        ApiNewMethods.instance.requestNetLoginDeleteTem(id + "", new BaseNewObserver<NoDataBeanNew>(mDisposables) {
            @Override
            public void doOnNext(NoDataBeanNew mNoDataBean) {
                loading_view.setVisibility(View.GONE);

                Log.e("tian", "登录状态删除模板" + mNoDataBean.toString());
                mPage = 1;
                isRefresh = true;
                getData();

            }

            @Override
            public void doOnError(Throwable e) {
                loading_view.setVisibility(View.GONE);

                Log.e("tian", "登录状态删除模板onError" + e.getMessage());
                ToastUtil.showTextToast(getActivity().getApplicationContext(), e.getMessage());
            }
        });

    }

    /**
     * 游客调用删除模板
     */
    private void requestNetYouKeDelTem() {
        // Guest counterpart of the logged-in delete: same stored id, same page-1 reload on success
        // and toast on error, but the visitor endpoint.
        loading_view.setVisibility(View.VISIBLE);

        ApiNewMethods.instance.requestNetVisiterDeleteTem(id + "", new BaseNewObserver<NoDataBeanNew>(mDisposables) {
            @Override
            public void doOnNext(NoDataBeanNew mNoDataBean) {
                loading_view.setVisibility(View.GONE);

                Log.e("tian", "游客状态删除模板" + mNoDataBean.toString());
                mPage = 1;
                isRefresh = true;
                getData();

            }

            @Override
            public void doOnError(Throwable e) {
                loading_view.setVisibility(View.GONE);

                Log.e("tian", "游客状态删除模板onError" + e.getMessage());
                ToastUtil.showTextToast(getActivity().getApplicationContext(), e.getMessage());
            }
        });

    }

    /**
     * 创建副本
     */
    private void rquestNetCreateFuBen() {
        loading_view.setVisibility(View.VISIBLE);

        // Copies the selected work on the server with platform "android", then reloads page 1 so
        // the new copy appears; nothing is inserted locally.
        ApiNewMethods.instance.requestNetCopyUserTem("android", "" + id, new BaseNewObserver<CopyTemBeanNew>(mDisposables) {
            @Override
            public void doOnNext(CopyTemBeanNew mCopyTemBean) {
                loading_view.setVisibility(View.GONE);

                Log.e("tian", "创建模板" + mCopyTemBean.toString());
                mPage = 1;
                isRefresh = true;
                getData();
            }

            @Override
            public void doOnError(Throwable e) {
                loading_view.setVisibility(View.GONE);

                Log.e("tian", "创建副本onError" + e.getMessage());
                ToastUtil.showTextToast(getActivity().getApplicationContext(), e.getMessage());
            }
        });
    }

    /**
     * 模板重命名
     */
    private void requestNetReNameTem() {

        // Sends the trimmed rename text with the stored id; onClick has already rejected empty and
        // unchanged titles. No overlay is shown here, and success reloads page 1.
        ApiNewMethods.instance.requsetNetReNameTem(mEtTitleRenamePopu.getText().toString().trim() + "", id + "", new BaseNewObserver<NoDataBeanNew>(mDisposables) {
            @Override
            public void doOnNext(NoDataBeanNew mNoDataBean) {

                Log.e("tian", "模板重命名" + mNoDataBean.toString());
                mPage = 1;
                isRefresh = true;
                getData();
            }

            @Override
            public void doOnError(Throwable e) {
                Log.e("tian", "模板重命名onError" + e.getMessage());
                ToastUtil.showTextToast(getActivity().getApplicationContext(), e.getMessage());
            }
        });
    }

    /**
     * 获取游客模板列表
     */
    private void requestNetGetNoLoginTem() {
        // Fetches one guest page for the current mPage and type filter and merges it into mList
        // the same way as the logged-in fetch, except that mSize is left untouched.
        ApiNewMethods.instance.requsetNetUnLoginTemList(mPage + "", mDateType, new BaseNewObserver<LoginUserTemBeanNew>(mDisposables) {
            @Override
            public void doOnNext(LoginUserTemBeanNew mUnLoginUserTemBean) {

                loading_view.setVisibility(View.GONE);

                Log.e("tian", "获取未登录用户模板" + mUnLoginUserTemBean.toString());
                List<LoginUserTemBeanNew.ListBean> listBean = mUnLoginUserTemBean.getList();
                total = mUnLoginUserTemBean.getTotal();

                // A non-empty page hides the empty view; on page 1 it replaces the list, on later
                // pages it is appended.
                if (listBean != null && listBean.size() > 0) {
                    mRlZhanWei.setVisibility(View.GONE);
                    if (mPage == 1) {
                        mList.clear();
                    }
                    mList.addAll(listBean);
                    // A scroll-triggered append announces only the new tail: the start index is
                    // the item count after appending minus the page size, e.g. a count of 30 after
                    // a page of 15 gives a range starting at 15 of length 15. Both adapters read
                    // mList, so mAdapter's count serves for both. Refreshes redraw everything.
                    if (isLoading) {
                        mAdapter.notifyItemRangeInserted(mAdapter.getItemCount() - listBean.size(), listBean.size());
                        mAdapter2.notifyItemRangeInserted(mAdapter.getItemCount() - listBean.size(), listBean.size());

                    } else {
                        mAdapter.notifyDataSetChanged();
                        mAdapter2.notifyDataSetChanged();
                    }
                } else {

                    // An empty page 1 clears the list, shows the empty state for the current login
                    // state and records bury event 1937; an empty later page leaves the list as it
                    // is, which is how scrolling past the last page ends.
                    if (mPage == 1) {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        mAdapter2.notifyDataSetChanged();

                        boolean loginStat = SpUtil.getLoginStat(getActivity());
                        setZhanWeiMethod(loginStat);
                        BuryUtils.getInstance(getActivity()).setBury("1937");
                    }
                }

                // Clearing both flags after every success and every error re-enables the scroll
                // listeners.
                isRefresh = false;
                isLoading = false;
            }

            @Override
            public void doOnError(Throwable e) {
                loading_view.setVisibility(View.GONE);

                Log.e("tian", "游客模板列表的onError" + e.getMessage());
                isRefresh = false;
                isLoading = false;
            }
        });
    }

    public void getData() {
        // Routes a list fetch by the stored login state, using the current mPage. Glide's memory
        // cache is cleared first, and showImage skips it as well, so thumbnails come from the disk
        // cache or the network. Any exception hides the overlay and is only logged.
        try {
            //清理内存
            Glide.get(getActivity()).clearMemory();

            //判断是否已登录
            boolean loginStat = SpUtil.getLoginStat(getActivity());
            if (loginStat) {
                //已登录
                Log.e("tian", "用户已登陆");
                LoginInfoSaveBean infoSave = SpUtil.getUserInfo(getActivity());
                String authKey = infoSave.getAuth_key();
                String accessToken = infoSave.getAccess_token();
                // 不输出凭据本身
                Log.e("tian", "auth: " + (TextUtils.isEmpty(authKey) ? "empty" : "***") + " token: " + (TextUtils.isEmpty(accessToken) ? "empty" : "***"));
                requestNetGetLoginTem();
            } else {
                Log.e("tian", "用户未登陆");
                requestNetGetNoLoginTem();
            }
        } catch (Exception e) {
            loading_view.setVisibility(View.GONE);
            Log.e("tian", "我的模块接口erro:" + e.getMessage());
        }
    }

    /**
     * 按类型显示更多弹窗中的操作项
     *
     * @param type 1 普通内容  5 单页H5  6 PPT
     */
    private void setShowContentPopuMethod(int type) {
        // Hides all nine actions and their divider lines before showing the set for the given
        // code, so a menu view reused across items never keeps actions from the previous item.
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

        // Codes passed by callers: 1 share, download, rename, delete and copy; 2 share and delete;
        // 3 download, rename, delete and copy; 4 delete only; 5 publish, preview, delete, copy and
        // page views; 6 preview and delete. Any other value leaves the menu empty.
        switch (type) {
            case 1:
                //普通内容显示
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
                //单页H5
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
                //PPT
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
     * 登录者网络请求
     */
    private void requestNetGetLoginTem() {
        // Logged-in page fetch: records the start time, then on success reports the elapsed time
        // as bury event 167, sets total and mSize, and merges the page into mList exactly like the
        // guest fetch.
        stime=System.currentTimeMillis();
        ApiNewMethods.instance.requsetNetLoginTemList(mPage + "", mDateType, new BaseNewObserver<LoginUserTemBeanNew>(mDisposables) {
            @Override
            public void doOnNext(LoginUserTemBeanNew mLoginUserTemBean) {
                loading_view.setVisibility(View.GONE);
                Map map= new HashMap<>();
                map.put("s0","work");
                map.put("st",System.currentTimeMillis()-stime);
                BuryUtils.getInstance(getActivity()).setOtherBury("167",map);

                Log.e("tian", "获取登录用户模板" + mLoginUserTemBean.toString());
                total = mLoginUserTemBean.getTotal();

                List<LoginUserTemBeanNew.ListBean> listBean = mLoginUserTemBean.getList();
                if (listBean != null && listBean.size() > 0) {
                    mSize = listBean.size();
                    mRlZhanWei.setVisibility(View.GONE);
                    if (mPage == 1) {
                        mList.clear();
                    }
                    mList.addAll(listBean);
                    if (isLoading) {
                        mAdapter.notifyItemRangeInserted(mAdapter.getItemCount() - listBean.size(), listBean.size());
                        mAdapter2.notifyItemRangeInserted(mAdapter.getItemCount() - listBean.size(), listBean.size());
                    } else {
                        mAdapter.notifyDataSetChanged();
                        mAdapter2.notifyDataSetChanged();
                    }
                } else {
                    // An empty response sets mSize to 0, which stops the linear list's load-more;
                    // on page 1 it also clears the list and shows the empty state with bury event
                    // 1938.
                    mSize = 0;
                    if (mPage == 1) {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        mAdapter2.notifyDataSetChanged();

                        boolean loginStat = SpUtil.getLoginStat(getActivity());
                        setZhanWeiMethod(loginStat);
                        BuryUtils.getInstance(getActivity()).setBury("1938");
                    }
                }
                isRefresh = false;
                isLoading = false;
            }

            @Override
            public void doOnError(Throwable e) {
                loading_view.setVisibility(View.GONE);

                Log.e("tian", "得到模板登录的onError" + e.getMessage());
                isRefresh = false;
                isLoading = false;
            }
        });
    }

    private void setZhanWeiMethod(boolean aBoolean) {
        // Fills the empty-state view: the image depends on login state, the text and button on
        // mSeletorType. Logged-in users with type 4 get no button, while guests always get the
        // free-trial button; the container is made visible at the end in every case.
        if (aBoolean) {
            //登录
            mIvZhanWei.setImageResource(R.mipmap.no_pic_zhanwei);
            switch (mSeletorType) {
                case 3:
                    mTvZhanWei.setText("您还未创建作品哦~");
                    mTvTiyan.setVisibility(View.VISIBLE);
                    mTvTiyan.setText("开始创作");
                    break;
                case 4:
                    mTvZhanWei.setText("目前仅支持网页端的H5作品同步到手机上" + "\n" + "H5模板编辑功能正在努力开发中~");
                    mTvTiyan.setVisibility(View.GONE);
                    break;
                default:
                    mTvZhanWei.setText("海量海报无水印下载");
                    mTvTiyan.setVisibility(View.VISIBLE);
                    mTvTiyan.setText("免费体验");
                    break;
            }


        } else {
            //未登录
            mIvZhanWei.setImageResource(R.mipmap.no_date_zhanwei);
            switch (mSeletorType) {
                case 3:
                    mTvZhanWei.setText("您还未创建作品哦~");
                    mTvTiyan.setVisibility(View.VISIBLE);
                    mTvTiyan.setText("免费体验");
                    break;
                case 4:
                    mTvZhanWei.setText("目前仅支持网页端的H5作品同步到手机上" + "\n" + "H5模板编辑功能正在努力开发中~");
                    mTvTiyan.setVisibility(View.VISIBLE);
                    mTvTiyan.setText("免费体验");
                    break;
                default:
                    mTvZhanWei.setText("海量海报无水印下载");
                    mTvTiyan.setVisibility(View.VISIBLE);
                    mTvTiyan.setText("免费体验");
                    break;
            }
        }
        mRlZhanWei.setVisibility(View.VISIBLE);

    }

    @Override
    public void initView(View view) {
        Bundle arguments = getArguments();
        // The bundle is used without a null check, so the fragment must be created through
        // newInstance or otherwise given arguments; the default applies only when the key is
        // missing.
        mDateType = arguments.getString("typeString", "pic_gif_movie_h5_lh5_ppt");
        // The grid's bind stores the id of a work still being composed under "finlish"; a positive
        // value found there is checked again at start, so a work that finished in the meantime
        // still gets downloaded.
        int finlish = SpUtil.getInt(getActivity(), "finlish", 0);
        if (finlish > 0) {
            workCheckFun1("" + finlish);
        }
        Log.e("tian", "请求类型:" + mDateType);

        // Marks the first onResume to be skipped, because initData already starts the first load.
        isFirst = true;

        // Views must be assigned before the listeners and adapters below touch them.
        assignViews(view);


        initEventMethod();

        initAdapter();
        setAdapter();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void setAdapter() {
        // Both RecyclerViews get their adapter here; which one is visible is decided by
        // setChangeLayoutMethiod.
        mRecycler.setAdapter(mAdapter);
        mRecycler2.setAdapter(mAdapter2);
    }

    private void initAdapter() {
        // One-column adapter with a single view type and the plain row layout, bound over the
        // shared mList. Its bindData wraps everything in a try, so any exception while binding is
        // logged and the row keeps whatever a recycled holder showed before.
        mAdapter = new BaseRecyclerAdapter<LoginUserTemBeanNew.ListBean>(getContext(), mList) {

            @Override
            public void onViewRecycled(@NonNull RecyclerViewHolder holder) {
                super.onViewRecycled(holder);
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_my_product_putong_layout;
            }

            @Override
            public int getItemType(int position) {
                return 0;
            }

            @Override
            public void bindData(RecyclerViewHolder holder, int position, LoginUserTemBeanNew.ListBean bean) {
                try {
                    ConstraintLayout consPross = (ConstraintLayout) holder.getView(R.id.cons_pross);
                    RelativeLayout rlControl = (RelativeLayout) holder.getView(R.id.rl_control);
                    // States 4 and 2 are treated as still being composed: the row shows the
                    // progress bar and text, hides its controls, records the item in mItemBean and
                    // sends one workCheck. While the state stays 2 or 4, workCheckFun notifies
                    // this row again two seconds later, and that rebind sends the next check, so
                    // polling continues as long as the row is bound in that state.
                    if (bean.getState() == 4 || bean.getState() == 2) {
                        consPross.setVisibility(View.VISIBLE);
                        rlControl.setVisibility(View.GONE);
                        ProgressBar progressBar = (ProgressBar) holder.getView(R.id.pross);
                        TextView tvProgssNum = (TextView) holder.getView(R.id.tv_pross);

                        progressBar.setProgress(bean.getProgress());
                        tvProgssNum.setText("正在合成中 " + bean.getProgress() + "%");

                        mItemBean = bean;
                        workCheckFun(position);
                    } else {
                        consPross.setVisibility(View.GONE);
                        rlControl.setVisibility(View.VISIBLE);
                    }
                    ImageView ivMore = (ImageView) holder.getView(R.id.iv_more);
                    ImageView ivShare = (ImageView) holder.getView(R.id.iv_del);
                    ImageView ivLoad = (ImageView) holder.getView(R.id.iv_load);
                    ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);
                    TextView mTvContent = (TextView) holder.getView(R.id.tv_content);
                    TextView mTvShijian = (TextView) holder.getView(R.id.tv_shijian);
                    TextView ivSizeTag = (TextView) holder.getView(R.id.iv_size_tag);
                    TextView tv_status_h5 = (TextView) holder.getView(R.id.tv_status_h5);
                    TextView tv_biaodan = (TextView) holder.getView(R.id.tv_biaodan);
                    TextView tv_biaodan_num = (TextView) holder.getView(R.id.tv_biaodan_num);
                    TextView tv_liulan = (TextView) holder.getView(R.id.tv_liulan);
                    TextView tv_liulan_num = (TextView) holder.getView(R.id.tv_liulan_num);
                    View rlPlay = holder.getView(R.id.rl_play);
                    View cdMain = holder.getView(R.id.cd);
                    //设置预览图尺寸
                    ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
                    // Fits the thumbnail into a 96 dp square, keeping the aspect ratio with the
                    // longer side at 96 dp. At a density of 3 (288 px), a 600 by 800 item becomes
                    // 216 by 288, and an 800 by 600 item 288 by 216.
                    if (bean.getHeight() >= bean.getWidth()) {
                        //竖版
                        layoutParams.width = (int) (float) (ScreenUtils.dip2px(getActivity(), 96) * bean.getWidth() / bean.getHeight());
                        layoutParams.height = ScreenUtils.dip2px(getActivity(), 96);
                    } else {
                        //横版
                        layoutParams.height = (int) (float) (ScreenUtils.dip2px(getActivity(), 96) * bean.getHeight() / bean.getWidth());
                        layoutParams.width = ScreenUtils.dip2px(getActivity(), 96);
                    }
                    ivImg.setLayoutParams(layoutParams);
                    //判断H5类型
                    int templateType = bean.getTemplateType();
                    // Types 5 and 7 (single-page H5) show an H5 tag, the review status and the
                    // page-view and form counts instead of the play icon.
                    if (templateType == 5 || templateType == 7) {
                        rlPlay.setVisibility(View.GONE);
                        ivSizeTag.setVisibility(View.VISIBLE);
                        ivSizeTag.setText(" H5 ");

                        tv_status_h5.setVisibility(View.VISIBLE);
                        tv_biaodan.setVisibility(View.VISIBLE);
                        tv_biaodan_num.setVisibility(View.VISIBLE);
                        tv_liulan.setVisibility(View.VISIBLE);
                        tv_liulan_num.setVisibility(View.VISIBLE);
                        tv_liulan_num.setText("" + bean.getPv());
                        tv_biaodan_num.setText("" + bean.getForm());
                        // Status values outside 0, 1, 2 and 4 leave the label text and background
                        // from whatever item this recycled row showed before.
                        switch (bean.getCheckStatus()) {
                            //checkStatus 审核状态 0 未发布;1 未通过; 2 待审核; 4 已通过
                            case 0:
                                tv_status_h5.setText("未发布");
                                tv_status_h5.setBackgroundResource(R.drawable.shap_my_tag_back);

                                break;
                            case 1:
                                tv_status_h5.setText("未通过");
                                tv_status_h5.setBackgroundResource(R.drawable.shap_my_tag_back3);

                                break;
                            case 2:
                                tv_status_h5.setText("待审核");
                                tv_status_h5.setBackgroundResource(R.drawable.shap_my_tag_back);
                                break;
                            case 4:
                                tv_status_h5.setText("已通过");
                                tv_status_h5.setBackgroundResource(R.drawable.shap_my_tag_back2);

                                break;
                        }

                        //设置图片
                        if (bean.getPreview().contains(",")) {
                            // The preview field may hold several comma-separated addresses; only
                            // the first is used as the thumbnail.
                            String[] split = bean.getPreview().split(",");
                            showImage(getContext(), split[0], ivImg, bean.getTemplateType());
                        } else {
                            showImage(getContext(), bean.getPreview(), ivImg, bean.getTemplateType());
                        }
                        //数据跳转浏览
                        tv_biaodan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // All four counter labels open the same data screen for this
                                // item's id.
                                setJumpliuLanDataMethod(bean);
                            }
                        });
                        tv_biaodan_num.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setJumpliuLanDataMethod(bean);
                            }
                        });
                        tv_liulan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setJumpliuLanDataMethod(bean);
                            }
                        });
                        tv_liulan_num.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setJumpliuLanDataMethod(bean);
                            }
                        });
                    } else {
                        // Type 3 (PPT) hides the tag, counters and play icon and shows only the
                        // first preview image.
                        if (templateType == 3) {
                            tv_status_h5.setVisibility(View.GONE);
                            tv_biaodan.setVisibility(View.GONE);
                            tv_biaodan_num.setVisibility(View.GONE);
                            tv_liulan.setVisibility(View.GONE);
                            tv_liulan_num.setVisibility(View.GONE);

                            rlPlay.setVisibility(View.GONE);
                            ivSizeTag.setVisibility(View.GONE);
                            //设置首张图片 ppt
                            if (bean.getPreview().contains(",")) {
                                String[] split = bean.getPreview().split(",");
                                showImage(getContext(), split[0], ivImg, bean.getTemplateType());
                            } else {
                                showImage(getContext(), bean.getPreview(), ivImg, bean.getTemplateType());
                            }

                        } else {
                            tv_status_h5.setVisibility(View.GONE);
                            tv_biaodan.setVisibility(View.GONE);
                            tv_biaodan_num.setVisibility(View.GONE);
                            tv_liulan.setVisibility(View.GONE);
                            tv_liulan_num.setVisibility(View.GONE);
                            if (templateType == 4) {
                                //视频
                                rlPlay.setVisibility(View.VISIBLE);
                                showImage(getContext(), bean.getPreview(), ivImg, bean.getTemplateType());
                                ivSizeTag.setVisibility(View.VISIBLE);
                                // For type 4 (video) pages is divided by 1000 before formatting,
                                // e.g. 15000 becomes 15 for DateUtils.getTimeLang.
                                ivSizeTag.setText(DateUtils.getTimeLang(bean.getPages() / 1000));
                            } else {
                                //普通
                                rlPlay.setVisibility(View.GONE);

                                if (bean != null) {
                                    if (bean.getPreview().contains(",")) {
                                        String[] split = bean.getPreview().split(",");
                                        showImage(getContext(), split[0], ivImg, bean.getTemplateType());
                                        ivSizeTag.setVisibility(View.VISIBLE);

                                        // Plain items with several preview addresses show how many
                                        // there are, e.g. "a,b,c" shows 3; a single address hides
                                        // the tag and clears its text so a recycled row does not
                                        // keep an old count.
                                        ivSizeTag.setText(split.length + "");
                                    } else {
                                        showImage(getContext(), bean.getPreview(), ivImg, bean.getTemplateType());
                                        ivSizeTag.setVisibility(View.GONE);
                                        ivSizeTag.setText("");
                                    }

                                }
                            }
                        }
                    }

                    mTvContent.setText(bean.getTitle() + "");
                    // Shows the first 10 characters of the created field after the label when it
                    // is longer than 10; a value of 10 characters or fewer shows only the label.
                    mTvShijian.setText("更新时间：" + (bean.getCreated().length() > 10 ? bean.getCreated().substring(0, 10) : ""));
                    //item跳转
                    cdMain.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            itemJumpMethod(bean);
                        }
                    });
                    // loginStat is captured at bind time and used by the icons below and by the
                    // more and share click handlers; rows are rebound after a login because
                    // onResume reloads the list when this screen returns.
                    boolean loginStat = SpUtil.getLoginStat(getActivity());
                    // The two side buttons change meaning by type and login state: for H5 ivShare
                    // previews and ivLoad publishes, for PPT both are hidden, for a logged-in user
                    // ivShare deletes and ivLoad downloads, and for a guest ivLoad is hidden,
                    // ivShare shares and ivMore shows the delete icon.
                    if (templateType == 5 || templateType == 7) {
                        //H5 单页模板
                        ivLoad.setVisibility(View.VISIBLE);
                        ivShare.setVisibility(View.VISIBLE);
                        ivShare.setImageResource(R.mipmap.yulan_h5_icon);
                        ivLoad.setImageResource(R.mipmap.apply_h5_icon);
                    } else {
                        if (templateType == 3) {
                            ivLoad.setVisibility(View.GONE);
                            ivShare.setVisibility(View.GONE);
                            ivMore.setImageResource(R.mipmap.more_pic);

                        } else {
                            if (loginStat) {
                                ivLoad.setVisibility(View.VISIBLE);
                                ivShare.setVisibility(View.VISIBLE);
                                ivMore.setImageResource(R.mipmap.more_pic);
                                ivShare.setImageResource(R.mipmap.del_pic);
                                ivLoad.setImageResource(R.mipmap.load_pic);

                            } else {
                                ivLoad.setVisibility(View.GONE);
                                ivShare.setVisibility(View.VISIBLE);
                                ivShare.setImageResource(R.mipmap.share_logo_my);
                                ivMore.setImageResource(R.mipmap.del_pic);

                            }
                        }

                    }

                    //更多操作
                    ivMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // Copies the tapped item into the shared fields the menu actions read,
                            // then picks the menu: 5 for H5, and for a logged-in user 3 for video,
                            // 6 for PPT and 1 otherwise. A guest's non-H5 item skips the menu and
                            // opens the delete confirmation, matching the delete icon shown for
                            // guests.
                            mItemBean = bean;
                            MyDesignFragment.this.templateType = bean.getTemplateType();
                            if (bean.getPreview().contains(",")) {
                                mShareLogo = bean.getPreview().split(",")[0];
                                mUrlSava = bean.getPreview().split(",")[0];

                            } else {
                                mShareLogo = bean.getPreview();
                                mUrlSava = bean.getPreview();
                            }
                            id = bean.getId();

                            mWidth = bean.getWidth();
                            mHeight = bean.getHeight();
                            pages = bean.getPages();
                            mTemTitle = bean.getTitle() + "";
                            if (bean.getTemplateType() == 5 || bean.getTemplateType() == 7) {
                                setShowContentPopuMethod(5);
                                // An existing wrapper is reused only when it is not already
                                // showing, so a second tap while the menu is up does nothing;
                                // without a usable wrapper a new one is fetched and shown.
                                if (mInstanceMore != null && mInstanceMore.getPopuWindow() != null) {
                                    if (!mInstanceMore.getPopuWindow().isShowing()) {
                                        mInstanceMore.showAtLocation(getActivity(), mPopuMoreView, getActivity().findViewById(R.id.ll_my), Gravity.BOTTOM, -1, -2);
                                    }
                                } else {
                                    mInstanceMore = PopuWindowUtils.getInstance(getActivity());
                                    mInstanceMore.showPopuWindow(getActivity(), mPopuMoreView, getActivity().findViewById(R.id.ll_my), Gravity.BOTTOM, -1, -2);

                                }
                            } else {
                                if (loginStat) {
                                    if (bean.getTemplateType() == 4) {
                                        setShowContentPopuMethod(3);

                                    } else if (bean.getTemplateType() == 3) {
                                        setShowContentPopuMethod(6);

                                    } else {
                                        setShowContentPopuMethod(1);

                                    }
                                    if (mInstanceMore != null && mInstanceMore.getPopuWindow() != null) {
                                        if (!mInstanceMore.getPopuWindow().isShowing()) {

                                            mInstanceMore.showAtLocation(getActivity(), mPopuMoreView, getActivity().findViewById(R.id.ll_my), Gravity.BOTTOM, -1, -2);
                                        }
                                    } else {
                                        mInstanceMore = PopuWindowUtils.getInstance(getActivity());
                                        mInstanceMore.showPopuWindow(getActivity(), mPopuMoreView, getActivity().findViewById(R.id.ll_my), Gravity.BOTTOM, -1, -2);

                                    }
                                } else {
                                    if (mInstanDelTem != null && mInstanDelTem.getPopuWindow() != null) {
                                        if (!mInstanDelTem.getPopuWindow().isShowing()) {
                                            mInstanDelTem.showAtLocation(getActivity(), mPopuDelTemView, getActivity().findViewById(R.id.ll_my), Gravity.CENTER_VERTICAL, -2, -2);
                                        }
                                    } else {
                                        mInstanDelTem = PopuWindowUtils.getInstance(getActivity());
                                        mInstanDelTem.showPopuWindow(getActivity(), mPopuDelTemView, getActivity().findViewById(R.id.ll_my), Gravity.CENTER_VERTICAL, -2, -2);

                                    }
                                    BuryUtils.getInstance(getActivity()).setBury("1591");

                                }
                            }

                        }
                    });
                    //分享与预览
                    ivShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtils.e("------------------------》》》》分享0");
                            // For H5 items this button is preview and requires login and a bound
                            // phone: guests go to the login screen, and logged-in users are
                            // checked by getBindPhoneInfo before setJumpYuLanMethod or the
                            // bind-phone dialog. The check's error handler is empty, so a failed
                            // check shows nothing.
                            mItemBean = bean;
                            MyDesignFragment.this.templateType = bean.getTemplateType();

                            id = bean.getId();
                            if (bean.getPreview().contains(",")) {
                                mShareLogo = bean.getPreview().split(",")[0];
                            } else {
                                mShareLogo = bean.getPreview();
                            }
                            if (bean.getTemplateType() == 5 || bean.getTemplateType() == 7) {
                                if (!SpUtil.getLoginStat(getActivity())) {
                                    Intent mIntent = new Intent(getActivity(), LoginActivity.class);
                                    mIntent.putExtra("isFinish", true);
                                    startActivityForResult(mIntent, 101);
                                } else {
                                    //判断是否绑定手机
                                    ApiNewMethods.instance.getBindPhoneInfo(new BaseNewObserver<PhoneBean>(mDisposables) {
                                        @Override
                                        public void doOnNext(PhoneBean phoneBean) {
                                            if (phoneBean.isBind()) {
                                                setJumpYuLanMethod(bean);
                                            } else {
                                                showBindPhone();
                                            }
                                        }

                                        @Override
                                        public void doOnError(Throwable e) {

                                        }
                                    });
                                }
                            } else {
                                // For other types a logged-in row shows the delete icon, so this
                                // opens the delete confirmation.
                                if (loginStat) {
                                    if (mInstanDelTem != null && mInstanDelTem.getPopuWindow() != null) {
                                        if (!mInstanDelTem.getPopuWindow().isShowing()) {
                                            mInstanDelTem.showAtLocation(getActivity(), mPopuDelTemView, getActivity().findViewById(R.id.ll_my), Gravity.CENTER_VERTICAL, -2, -2);
                                        }
                                    } else {
                                        mInstanDelTem = PopuWindowUtils.getInstance(getActivity());
                                        mInstanDelTem.showPopuWindow(getActivity(), mPopuDelTemView, getActivity().findViewById(R.id.ll_my), Gravity.CENTER_VERTICAL, -2, -2);

                                    }

                                    BuryUtils.getInstance(getActivity()).setBury("1591");

                                } else {


                                    // loginStat came from bind time while this re-reads the stored
                                    // state, so a guest is sent to login here; only a row bound
                                    // before a login that has since completed reaches the phone
                                    // check and the share sheet.
                                    if (!SpUtil.getLoginStat(getActivity())) {
                                        Intent mIntent = new Intent(getActivity(), LoginActivity.class);
                                        mIntent.putExtra("isFinish", true);
                                        startActivityForResult(mIntent, 101);
                                        return;
                                    }
                                    //判断是否绑定手机
                                    ApiNewMethods.instance.getBindPhoneInfo(new BaseNewObserver<PhoneBean>(mDisposables) {
                                        @Override
                                        public void doOnNext(PhoneBean phoneBean) {
                                            if (phoneBean.isBind()) {
                                                if (mInstanceMore != null) {
                                                    mInstanceMore.dismiss();
                                                }
                                                if (mInstanceShare != null && mInstanceShare.getPopuWindow() != null) {
                                                    if (!mInstanceShare.getPopuWindow().isShowing()) {
                                                        mInstanceShare.showAtLocation(getActivity(), mPopuShareView, getActivity().findViewById(R.id.ll_my), Gravity.BOTTOM, -1, -2);
                                                    }
                                                } else {
                                                    mInstanceShare = PopuWindowUtils.getInstance(getActivity());
                                                    mInstanceShare.showPopuWindow(getActivity(), mPopuShareView, getActivity().findViewById(R.id.ll_my), Gravity.BOTTOM, -1, -2);

                                                }

                                                BuryUtils.getInstance(getActivity()).setBury("1588");

                                            } else {
                                                showBindPhone();
                                            }

                                        }

                                        @Override
                                        public void doOnError(Throwable e) {

                                        }
                                    });
                                }
                            }

                        }
                    });

                    ivLoad.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {


                            // Copies the item into the shared fields first, because when
                            // permission has to be requested the result handler repeats the edit
                            // from those fields.
                            mItemBean = bean;
                            if (bean.getPreview().contains(",")) {
                                mUrlSava = bean.getPreview().split(",")[0];

                            } else {
                                mUrlSava = bean.getPreview();
                            }
                            mWidth = bean.getWidth();
                            mHeight = bean.getHeight();
                            pages = bean.getPages();
                            id = bean.getId();
                            MyDesignFragment.this.templateType = bean.getTemplateType();
                            /**
                             * 单页h5发布
                             */
                            if (bean.getTemplateType() == 5 || bean.getTemplateType() == 7) {
                                // H5 items publish instead of downloading; setJumpFaBuMethod
                                // checks the remaining publish count first.
                                setJumpFaBuMethod(bean);
                                BuryUtils.getInstance(getActivity()).setBury("3642");

                                return;
                            }
                            Log.e("tian", "图片地址:" + mUrlSava);
                            // Opening the editor needs both storage permissions; otherwise they
                            // are requested with code 909 and onRequestPermissionsResult continues
                            // the same flow.
                            if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED
                            ) {


                                // H5UrlConfig.isCanEdit decides from the page count whether an
                                // editor may open; type 2 uses the GIF editor, type 4 the video
                                // editor with the item's id, type, preview and title, and any
                                // other type the general editor with the type code. The more menu
                                // is dismissed even when editing is refused.
                                if(H5UrlConfig.isCanEdit(getActivity(), bean.getPages()))
                                {

                                    int isGif = bean.getTemplateType();
                                    Log.e("tian", "isGif" + isGif);
                                    if (2 == isGif) {
                                        H5UrlConfig.gotH5Gif(true, true, false, id);
                                    }
                                    else if(isGif==4)
                                    {

                                        H5UrlConfig.gotH5Video(true, true, false, mItemBean.getId(), mItemBean.getTemplateType(), mItemBean.getPreview(), mItemBean.getTitle());

                                    }
                                    else
                                    {

                                        H5UrlConfig.gotH5(true, true, false, id,isGif);
                                    }
                                    BuryUtils.getInstance(getActivity()).setBury("1589");
                                }
                                if (mInstanceMore != null) {
                                    mInstanceMore.dismiss();
                                }

                            }else
                            {
                              requestPermissions(new String[]{
                                      Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                      Manifest.permission.READ_EXTERNAL_STORAGE
                              }, 909);
                            }



                        }
                    });

                } catch (Exception e) {
                    Log.e("tian", "我的普通列表报错" + e.getMessage());
                }
            }
        };
        // Two-column grid adapter over the same mList. Unlike the list, its progress test comes
        // first: any item with progress above 0 shows the progress text and is polled whatever its
        // state.
        mAdapter2 = new BaseRecyclerAdapter<LoginUserTemBeanNew.ListBean>(getContext(), mList) {

            @Override
            public void onViewRecycled(@NonNull RecyclerViewHolder holder) {
                super.onViewRecycled(holder);
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_my_product_pubu_layout;
            }

            @Override
            public int getItemType(int position) {
                return 0;
            }

            @Override
            public void bindData(RecyclerViewHolder holder, int position, LoginUserTemBeanNew.ListBean bean) {
                try {
                    RelativeLayout view = (RelativeLayout) holder.getView(R.id.rl_over_bg);
                    TextView tvProgssNum = (TextView) holder.getView(R.id.tv_pros);

                    ProgressBar progressBar = (ProgressBar) holder.getView(R.id.pross1);
                    //判断进度
                    if (bean.getProgress() > 0) {
                        // A progress above 0 leaves the overlay's visibility as it was, so it
                        // stays visible when an earlier bind of this row showed it.
                        progressBar.setProgress(bean.getProgress());
                        tvProgssNum.setText("正在合成中..." + bean.getProgress() + "%");

                        mItemBean = bean;
                        workCheckFun(position);
                    } else {
                        // With no progress yet, states 4 and 2 show the overlay sized like the
                        // card, computed as in the thumbnail code below.
                        if (bean.getState() == 4 || bean.getState() == 2) {
                            if (view.getVisibility() != View.VISIBLE) {
                                view.setVisibility(View.VISIBLE);
                            }

                            ViewGroup.LayoutParams layoutParam = view.getLayoutParams();
                            float mEdge = (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dip2px(getActivity(), 45)) / 2;
                            float mEdgeH = mEdge * bean.getHeight() / bean.getWidth();

                            layoutParam.width = (int) mEdge;
                            layoutParam.height = (int) mEdgeH;
                            view.setLayoutParams(layoutParam);


                            progressBar.setProgress(bean.getProgress());
                            LogUtils.e("正在合成进度" + bean.getState() + "%");
                            tvProgssNum.setText("正在合成中..." + bean.getProgress() + "%");
                            // Saving the id under "finlish" lets initView check this work again on
                            // the next start; the finished-download path resets it to 0.
                            mItemBean = bean;
                            //保存进度
                            SpUtil.putInt(getActivity(), "finlish", bean.getId());

                            workCheckFun(position);
                        } else {
                            view.setVisibility(View.GONE);
                        }
                    }

                        ImageView ivImg = (ImageView) holder.getView(R.id.iv_bg);
                        ImageView ivZhanting = (ImageView) holder.getView(R.id.iv_zhanting);

                        TextView mTvContent = (TextView) holder.getView(2131232200);
                        TextView mTvShijian = (TextView) holder.getView(R.id.tv_shijian);
                        TextView ivSizeTag = (TextView) holder.getView(R.id.iv_size_tag);
                        RelativeLayout rlPlay = (RelativeLayout) holder.getView(R.id.rl_play);
                        TextView tv_status_h5 = (TextView) holder.getView(R.id.tv_status_h5);

                        TextView tv_biaodan = (TextView) holder.getView(R.id.tv_biaodan_hint);
                        TextView tv_biaodan_num = (TextView) holder.getView(R.id.tv_biaodan_num);
                        TextView tv_liulan = (TextView) holder.getView(R.id.tv_liulan_hint);
                        TextView tv_liulan_num = (TextView) holder.getView(R.id.tv_liulan_num);
                        //计算宽度
                        float mEdge = (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dip2px(getActivity(), 45)) / 2;
                        // Card width is half of the screen width minus 45 dp, and the height keeps
                        // the item's aspect ratio. On a 1200 px screen at density 2, 45 dp is 90
                        // px, so the width is 555 and an 800 by 600 item gets a height of 416 (555
                        // × 600 / 800 = 416.25, truncated).
                        float mEdgeH = mEdge * bean.getHeight() / bean.getWidth();
                        ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
                        layoutParams.width = (int) mEdge;
                        layoutParams.height = (int) mEdgeH;
                        ivImg.setLayoutParams(layoutParams);
                        ViewGroup.LayoutParams layoutParams1 = rlPlay.getLayoutParams();
                        layoutParams1.width = (int) mEdge;
                        layoutParams1.height = (int) mEdgeH;
                        rlPlay.setLayoutParams(layoutParams);

                        int margin = 0;
                        int margin2 = 0;
                        // Places the size tag near the card's bottom-right corner, 35 dp in from
                        // the right edge and 23 dp up from the bottom. With the 555 by 416 card at
                        // density 2 the margins are 485 left and 370 top. The new params copy the
                        // tag's current ones, and the margins only take effect inside a
                        // RelativeLayout parent.
                        margin = (int) mEdge - ScreenUtils.dip2px(getActivity(), 35);
                        margin2 = (int) mEdgeH - ScreenUtils.dip2px(getActivity(), 23);
                        //播放时间
                        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ivSizeTag.getLayoutParams());
                        layoutParams3.setMargins(margin, margin2, 0, 0);
                        ivSizeTag.setLayoutParams(layoutParams3);
                        int templateType = bean.getTemplateType();
                        // H5 cells hide the date and show the H5 tag, status and counters; the
                        // plain and video branch makes the date visible again, without the label
                        // used in the list.
                        if (templateType == 5 || templateType == 7) {
                            rlPlay.setVisibility(View.GONE);
                            mTvShijian.setVisibility(View.GONE);
                            ivSizeTag.setVisibility(View.VISIBLE);
                            ivSizeTag.setText(" H5 ");

                            tv_status_h5.setVisibility(View.VISIBLE);
                            tv_biaodan.setVisibility(View.VISIBLE);
                            tv_biaodan_num.setVisibility(View.VISIBLE);
                            tv_liulan.setVisibility(View.VISIBLE);
                            tv_liulan_num.setVisibility(View.VISIBLE);
                            tv_liulan_num.setText("" + bean.getPv());
                            tv_biaodan_num.setText("" + bean.getForm());
                            switch (bean.getCheckStatus()) {
                                //checkStatus 审核状态 0 未发布;1 未通过; 2 待审核; 4 已通过
                                case 0:
                                    tv_status_h5.setText("未发布");
                                    tv_status_h5.setBackgroundResource(R.drawable.shap_my_tag_back);

                                    break;
                                case 1:
                                    tv_status_h5.setText("未通过");
                                    tv_status_h5.setBackgroundResource(R.drawable.shap_my_tag_back3);

                                    break;
                                case 2:
                                    tv_status_h5.setText("待审核");
                                    tv_status_h5.setBackgroundResource(R.drawable.shap_my_tag_back);
                                    break;
                                case 4:
                                    tv_status_h5.setText("已通过");
                                    tv_status_h5.setBackgroundResource(R.drawable.shap_my_tag_back2);

                                    break;
                            }

                            //设置图片
                            if (bean.getPreview().contains(",")) {
                                String[] split = bean.getPreview().split(",");
                                showImage(getContext(), split[0], ivImg, bean.getTemplateType());
                            } else {
                                showImage(getContext(), bean.getPreview(), ivImg, bean.getTemplateType());
                            }
                            //数据跳转浏览
                            tv_biaodan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setJumpliuLanDataMethod(bean);
                                }
                            });
                            tv_biaodan_num.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setJumpliuLanDataMethod(bean);
                                }
                            });
                            tv_liulan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setJumpliuLanDataMethod(bean);
                                }
                            });
                            tv_liulan_num.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setJumpliuLanDataMethod(bean);
                                }
                            });
                        } else {
                            if (templateType == 3) {
                                tv_status_h5.setVisibility(View.GONE);
                                tv_biaodan.setVisibility(View.GONE);
                                tv_biaodan_num.setVisibility(View.GONE);
                                tv_liulan.setVisibility(View.GONE);
                                tv_liulan_num.setVisibility(View.GONE);

                                rlPlay.setVisibility(View.GONE);
                                ivSizeTag.setVisibility(View.GONE);
                                //设置首张图片 ppt
                                if (bean != null) {
                                    if (bean.getPreview().contains(",")) {
                                        String[] split = bean.getPreview().split(",");
                                        showImage(getContext(), split[0], ivImg, bean.getTemplateType());
                                    } else {
                                        showImage(getContext(), bean.getPreview(), ivImg, bean.getTemplateType());
                                    }

                                }

                            } else {
                                tv_status_h5.setVisibility(View.GONE);
                                tv_biaodan.setVisibility(View.GONE);
                                tv_biaodan_num.setVisibility(View.GONE);
                                tv_liulan.setVisibility(View.GONE);
                                tv_liulan_num.setVisibility(View.GONE);
                                mTvShijian.setVisibility(View.VISIBLE);

                                if (templateType == 4) {
                                    //视频
                                    rlPlay.setVisibility(View.VISIBLE);
                                    showImage(getContext(), bean.getPreview(), ivImg, bean.getTemplateType());
                                    ivSizeTag.setVisibility(View.VISIBLE);
                                    ivSizeTag.setText(DateUtils.getTimeLang(bean.getPages() / 1000));
                                } else {
                                    //普通
                                    rlPlay.setVisibility(View.GONE);
                                    if (bean != null) {
                                        if (bean.getPreview().contains(",")) {
                                            String[] split = bean.getPreview().split(",");
                                            showImage(getContext(), split[0], ivImg, bean.getTemplateType());
                                            ivSizeTag.setVisibility(View.VISIBLE);
                                            ivSizeTag.setText(split.length + "");
                                        } else {
                                            showImage(getContext(), bean.getPreview(), ivImg, bean.getTemplateType());
                                            ivSizeTag.setVisibility(View.GONE);
                                            ivSizeTag.setText("");
                                        }
                                    }

                                }
                                // Same date rule as the list: the first 10 characters when the
                                // value is longer than 10, otherwise empty.
                                mTvShijian.setText((bean.getCreated().length() > 10 ? bean.getCreated().substring(0, 10) : ""));
                            }
                        }

                        mTvContent.setText(bean.getTitle() + "");

                        //item跳转
                        ivImg.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Opening an item also closes the more menu if one exists.
                                itemJumpMethod(bean);
                                if (mInstanceMore != null) {
                                    mInstanceMore.dismiss();
                                }
                            }
                        });
                        //更多操作
                        ivZhanting.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Marks the list entry with setIsvideoDown and remembers its
                                // position, then copies the item into the shared fields and picks
                                // the menu: 5 for H5, 6 for PPT, for video 3 logged in or 4 as
                                // guest, otherwise 1 logged in or 2 as guest. Unlike the list,
                                // guests always get a menu here.
                                mItemBean = bean;
                                MyDesignFragment.this.mList.get(position).setIsvideoDown(true);
                                index = position;
                                if (bean.getPreview().contains(",")) {
                                    mShareLogo = bean.getPreview().split(",")[0];
                                    mUrlSava = bean.getPreview().split(",")[0];

                                } else {
                                    mShareLogo = bean.getPreview();
                                    mUrlSava = bean.getPreview();
                                }
                                mWidth = bean.getWidth();
                                mHeight = bean.getHeight();
                                id = bean.getId();
                                MyDesignFragment.this.templateType = bean.getTemplateType();
                                pages = bean.getPages();
                                mTemTitle = bean.getTitle() + "";
                                if (bean.getTemplateType() == 5 || bean.getTemplateType() == 7) {
                                    //单页模板
                                    setShowContentPopuMethod(5);

                                } else if (bean.getTemplateType() == 3) {
                                    setShowContentPopuMethod(6);

                                } else {
                                    //普通
                                    boolean loginStat = SpUtil.getLoginStat(getActivity());

                                    if (bean.getTemplateType() == 4) {
                                        //视频
                                        if (loginStat) {
                                            setShowContentPopuMethod(3);

                                        } else {
                                            setShowContentPopuMethod(4);

                                        }
                                    } else {
                                        if (loginStat) {
                                            setShowContentPopuMethod(1);

                                        } else {
                                            setShowContentPopuMethod(2);

                                        }
                                    }
                                }
                                if (mInstanceMore != null && mInstanceMore.getPopuWindow() != null) {
                                    if (!mInstanceMore.getPopuWindow().isShowing()) {

                                        mInstanceMore.showAtLocation(getActivity(), mPopuMoreView, getActivity().findViewById(R.id.ll_my), Gravity.BOTTOM, -1, -2);
                                    }
                                } else {
                                    mInstanceMore = PopuWindowUtils.getInstance(getActivity());
                                    mInstanceMore.showPopuWindow(getActivity(), mPopuMoreView, getActivity().findViewById(R.id.ll_my), Gravity.BOTTOM, -1, -2);

                                }
                            }
                        });
                } catch (Exception e) {
                    Log.e("tian", "我的瀑布流报错" + e.getMessage());
                }

            }
        };
    }

    /**
     * 下载失败弹窗
     */
    private void showLoadDownFailDialogFun() {
        // In the download-failure dialog the callback value "0" opens the chat screen with the
        // user's VIP name; any other value retries with DownloadPath, the address saved by the
        // last finished check.
        ShowDialog.loadDownFailDialog(getActivity(), new OnclickCallBack() {
            @Override
            public void onItemClick(Object s) {
                if (s.equals("0")) {
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("vipTypeName", App.app.getInfoSave().getVipName());
                    startActivity(intent);
                } else {
                    //重新下载
                    doDownVideoFun(DownloadPath);
                }

            }
        });

    }

    /**
     * 下载限制弹窗
     */
    private void showLimitDialogFun() {
        // Reads the VIP kind when the dialog is confirmed and maps it to the recharge page's
        // jumpType: kinds 1, 2 and 6 and any unlisted kind give 1, kind 3 gives 2, kinds 4 and 5
        // give 3.
        ShowDialog.loadLimitDialog(getActivity(), new OnclickCallBack() {
            @Override
            public void onItemClick(Object s) {
                LoginInfoSaveBean userInfo = SpUtil.getUserInfo(getActivity());

                Intent intent = new Intent(getActivity(), NewRechargeCenterActivity.class);

                if (userInfo.getVipKind() == 2 || userInfo.getVipKind() == 1 || userInfo.getVipKind() == 6) {
                    intent.putExtra("jumpType", 1);
                } else {
                    if (userInfo.getVipKind() == 3) {
                        intent.putExtra("jumpType", 2);
                    } else {
                        if (userInfo.getVipKind() == 4 || userInfo.getVipKind() == 5) {
                            intent.putExtra("jumpType", 3);
                        } else {
                            intent.putExtra("jumpType", 1);
                        }
                    }
                }
                startActivity(intent);

            }
        });
    }

    /**
     * 显示下载弹窗
     */
    private void showLoadDownDialogFun(String url) {
        // On confirm the progress dialog opens before the download starts; mhandler closes it when
        // the download ends either way.
        ShowDialog.loadDownDialog(getActivity(), new OnclickCallBack() {
            @Override
            public void onItemClick(Object s) {
                showProgress(false);
                doDownVideoFun(url);
            }
        });
    }

    private void applyvideofun(int i) {
        // Requests a download of the selected item with the fixed arguments "mp4", "480P" and "1";
        // both outcomes are only logged.
        ApiNewMethods.instance.requestDownLoadApply(mItemBean.getId() + "", "mp4", "480P", "1", new BaseNewObserver<Object>(mDisposables) {
            @Override
            public void doOnNext(Object s) {
                LogUtils.e("requestDownLoadApply:    doOnNext");
            }

            @Override
            public void doOnError(Throwable e) {
                LogUtils.e("requestDownLoadApply:    e：" + e.toString());

            }
        });


    }

    private void workCheckFun(int i) {
        // Checks the status of mItemBean's work but writes the result into mList at index i, so
        // the caller must set mItemBean to the item at position i just before calling, as both
        // bind methods do.
        LogUtils.e("workCheck:    mItemBean--->" + mItemBean.getId());
        ApiNewMethods.instance.workCheck(mItemBean.getId() + "", "6", new BaseNewObserver<ProgressDataBean>(mDisposables) {
            @Override
            public void doOnNext(ProgressDataBean s) {
                LogUtils.e("workCheck:    doOnNext--->" + s.getProgress());
                LogUtils.e("workCheck:    doOnNext--->" + s);
                // State 1 is handled as finished: the row is set to state 1 with progress 0 so
                // later binds stop polling it, the download address is kept for retries, and the
                // write permission is requested. The row's new look appears once mhandler
                // refreshes the adapters after the download.
                if (s.getState() == 1) {
                    mList.get(i).setState(1);
                    mList.get(i).setProgress(0);
                    DownloadPath = s.getDownloadPath();

                    if (rxPermission == null) {
                        rxPermission = new RxPermissions(getActivity());
                    }
                    rxPermission
                            .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) {
                                    LogUtils.e("jp----权限判断----permission.granted:" + permission.granted);
                                    // A grant starts the download and resets "finlish" to 0; a
                                    // permanent denial toasts a hint to enable storage access in
                                    // app settings, and a denial that can still be asked again
                                    // does nothing.
                                    if (permission.granted) {
                                        doDownVideoFun(s.getDownloadPath());
                                        SpUtil.putInt(getActivity(), "finlish", 0);
                                        LogUtils.e("jp----用户已经同意该权限----permission.granted:" + permission.granted);
                                    } else if (!permission.shouldShowRequestPermissionRationale) {
                                        ToastUtil.showTextToast(getActivity(), "请在应用信息中手动打开存储空间的权限");

                                    }
                                }
                            });
                } else if (s.getState() == 2 || s.getState() == 4) {
                    // States 2 and 4 store the new progress and, two seconds later, notify that
                    // row in both adapters, which rebinds it and sends the next check. Other
                    // states do nothing.
                    mList.get(i).setProgress(s.getProgress());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.notifyItemChanged(i, 0);
                            mAdapter2.notifyItemChanged(i, 0);

                        }
                    }, 2000);

                } else {
                    s.getState();
                }

            }

            @Override
            public void doOnError(Throwable e) {
                LogUtils.e("workCheck:    e：" + e.toString());

            }
        });
    }

    private void workCheckFun1(String tid) {
        // Startup variant for the id saved under "finlish", which needs no list row: state 1
        // requests the write permission and downloads. The saved id is reset only if it still
        // equals this one, since a grid bind may have stored another id meanwhile. States 2 and 4
        // are left to the grid's own polling once the row is bound.
        ApiNewMethods.instance.workCheck(tid, "6", new BaseNewObserver<ProgressDataBean>(mDisposables) {
            @Override
            public void doOnNext(ProgressDataBean s) {
                LogUtils.e("workCheck:    doOnNext--->" + s.getProgress());

                if (s.getState() == 1) {

                    if (rxPermission == null) {
                        rxPermission = new RxPermissions(getActivity());
                    }
                    rxPermission
                            .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) {
                                    LogUtils.e("jp----权限判断----permission.granted:" + permission.granted);
                                    if (permission.granted) {
                                        doDownVideoFun(s.getDownloadPath());
                                        int finlish = SpUtil.getInt(getActivity(), "finlish", 0);
                                        if (tid.equals("" + finlish)) {
                                            SpUtil.putInt(getActivity(), "finlish", 0);
                                        }
                                        LogUtils.e("jp----用户已经同意该权限----permission.granted:" + permission.granted);
                                    } else if (!permission.shouldShowRequestPermissionRationale) {
                                        ToastUtil.showTextToast(getActivity(), "请在应用信息中手动打开存储空间的权限");

                                    }
                                }
                            });
                } else if (s.getState() != 2 && s.getState() != 4) {
                    s.getState();
                }

            }

            @Override
            public void doOnError(Throwable e) {
                LogUtils.e("workCheck:    e：" + e.toString());

            }
        });
    }

    private void doDownVideoFun(String s) {


        // Downloads only when the type filter is the default all-types string; for any other
        // filter it just sends CHECK_LOADING to refresh the adapters.
        if (mDateType.equals("pic_gif_movie_h5_lh5_ppt")) {
            service = MyFactory.getSharedSingleton();

            Call<ResponseBody> call = service.downloadFile(s);
            // Retrofit on Android delivers this callback on the main thread, so the disk write
            // runs on a new thread and its outcome returns to the main thread through mhandler.
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();

                            try {
                                // Success is signalled from the writer's completion callback; an
                                // exception during the write sends CLOSE_LOADING_FAIL instead.
                                DownloadUtil.writeVideo2Disk(getActivity(), response, result -> mhandler.sendEmptyMessage(CLOSE_LOADING));
                            } catch (Exception e) {
                                e.printStackTrace();
                                mhandler.sendEmptyMessage(CLOSE_LOADING_FAIL);
                            }

                        }
                    }.start();

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                    // A network failure also closes the progress dialog and shows the failure
                    // toast.
                    mhandler.sendEmptyMessage(CLOSE_LOADING_FAIL);
                }
            });
        } else {
            mhandler.sendEmptyMessage(CHECK_LOADING);

        }
    }

    //发布页面跳转
    private void setJumpFaBuMethod(LoginUserTemBeanNew.ListBean bean) {

        // Checks the remaining daily publish count first. A positive count shows a confirmation
        // with that count and publishes on confirm; zero or less shows the upgrade dialog, whose
        // confirm opens the recharge center or the login screen. Each dialog and confirm records
        // its own bury event, and a failed count request does nothing.
        ApiNewMethods.instance.getPublishNum(new BaseNewObserver<publishNumBean>(mDisposables) {
            @Override
            public void doOnNext(publishNumBean publishNumBean) {
                int publishCnt = publishNumBean.getPublishCnt();
                if(publishCnt>0)
                {

                    H5DownDialog.showCanDialog(getActivity(), "H5发布也会消耗每日次数", publishCnt,1,"确认", "取消", new OnclickCallBack() {
                        @Override
                        public void onItemClick(Object s) {
                            publish(bean);
                            BuryUtils.getInstance(getActivity()).setBury("3649");

                        }
                    });
                    BuryUtils.getInstance(getActivity()).setBury("3647");

                }else
                {
                    H5DownDialog.showNoCanDialog(getActivity(),"您的发布次数不足\n升级VIP后即可完成发布",publishCnt,1,"确认", "取消", new OnclickCallBack() {
                        @Override
                        public void onItemClick(Object s) {
                            jumpRechargeCenterMethod();
                            BuryUtils.getInstance(getActivity()).setBury("3652");

                        }
                    });
                    BuryUtils.getInstance(getActivity()).setBury("3650");

                }

            }

            @Override
            public void doOnError(Throwable e) {

            }
        });


    }

    private void publish(LoginUserTemBeanNew.ListBean bean) {
        loading_view.setVisibility(View.VISIBLE);

        // Publishes the work as new (isUpdate false) by its utid. On success with a non-empty
        // share link the share dialog opens with the returned title, cover, description, id and
        // link; without a link only the overlay is hidden. Exceptions thrown while starting the
        // call are caught below.
        HashMap<String, String> HashMap = new HashMap<>();
        HashMap.put("utid", bean.getId() + "");
        HashMap<String, Boolean> HashMap1 = new HashMap<>();
        HashMap1.put("isUpdate", false);
        try {
            ApiNewMethods.instance.saveH5Tmpl(HashMap, HashMap1, new BaseNewObserver<saveH5TmplBean>(mDisposables) {

                @Override
                public void doOnError(Throwable e) {
                    loading_view.setVisibility(View.GONE);

                    Log.e("tian", "发布接口erro:" + e.getMessage());
                    Toast.makeText(getActivity().getApplicationContext(), "发布失败,请重新尝试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void doOnNext(saveH5TmplBean s) {
                    loading_view.setVisibility(View.GONE);

                    String loadUrl = s.getShareLink();
                    if (!TextUtils.isEmpty(loadUrl)) {
                        //需要分享的链接
                        String imgUrl = s.getCover();
                        Log.e("tian", "imgUrl:" + imgUrl);
                        Log.e("tian", "loadUrl:" + loadUrl);
                        String content = s.getDesc();
                        Log.e("tian", "content:" + content);
                        String title = s.getTitle();
                        //跳转分享界面
                        Intent mIntent = new Intent(getActivity(), ShareH5DialogActivity.class);
                        mIntent.putExtra("title", title);
                        mIntent.putExtra("imgUrl", imgUrl);
                        mIntent.putExtra("content", "" + content);
                        mIntent.putExtra("temId", "" + s.getUtid() + "");
                        if (!TextUtils.isEmpty(s.getShareLink())) {
                            mIntent.putExtra("shareUrl", loadUrl);
                        } else {
                            mIntent.putExtra("shareUrl", "");
                        }
                        startActivity(mIntent);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("s0", "3642");
                        BuryUtils.getInstance(getActivity()).setOtherBury("3646", map);


                    }
                }
            });
        } catch (Exception e) {
            loading_view.setVisibility(View.GONE);

            Log.e("tian", "发布接口erro:" + e.getMessage());
        }
    }

    private void setJumpYuLanMethod(LoginUserTemBeanNew.ListBean bean) {
        // Opens the H5 editor with the item's share link, title, preview, id and type; each value
        // is concatenated with an empty string, so a null field arrives as the text "null".
        Intent mIntent = new Intent();
        mIntent.setClass(getActivity(), H5EditorActivity.class);
        mIntent.putExtra("H5_URL", bean.getShareLink() + "");
        mIntent.putExtra("H5_TITLE", bean.getTitle() + "");
        mIntent.putExtra("PiC_PREVIEW", bean.getPreview() + "");
        mIntent.putExtra("UTID", bean.getId() + "");
        mIntent.putExtra("TYPE", bean.getTemplateType() + "");
        startActivity(mIntent);
    }

    private void setJumpliuLanDataMethod(LoginUserTemBeanNew.ListBean bean) {
        Intent mIntent = new Intent();
        mIntent.setClass(getActivity(), H5BrowseDataActivity.class);
        mIntent.putExtra("utid", bean.getId() + "");
        startActivity(mIntent);
    }

    private void setJumpBiaoDanDataMethod(LoginUserTemBeanNew.ListBean bean) {
        //啥都没有
    }

    private void itemJumpMethod(LoginUserTemBeanNew.ListBean bean) {

        // Tapping an item: H5 opens the editor for preview, PPT opens the slide viewer, and other
        // types open an editor only when isCanEdit allows, choosing the GIF, video or general
        // editor like the download button but with the second flag false.
        Log.e("tian", "跳转type" + bean.getTemplateType());
        if (bean.getTemplateType() == 5 || bean.getTemplateType() == 7) {
            //单页h5模板
            setJumpYuLanMethod(bean);
        } else {
            if (bean.getTemplateType() == 3) {
                //ppt
                BuryUtils.getInstance(getActivity()).setBury("4342");
                setJumpPptMethod(bean);
            } else {


                if(H5UrlConfig.isCanEdit(getActivity(), bean.getPages()))
                {

                    int isGif = bean.getTemplateType();
                    Log.e("tian", "isGif" + isGif);
                    if (2 == isGif) {
                        H5UrlConfig.gotH5Gif(true, false, false, bean.getId());

                    }
                    else if(4 == isGif)
                    {
                        H5UrlConfig.gotH5Video(true,false,false,bean.getId(), bean.getTemplateType(),
                                bean.getPreview(),bean.getTitle());
                        Log.e("tian", "shipin:" + bean.getSmall());
                        Log.e("tian", "id:" + bean.getId());
                    }
                    else
                    {
                        H5UrlConfig.gotH5(true, false, false, bean.getId(),isGif);


                    }
                    BuryUtils.getInstance(getActivity()).setBury("1587");


                }

            }
        }

    }


    private void setJumpPptMethod(LoginUserTemBeanNew.ListBean bean) {
        // Passes only the first comma-separated preview address to the PPT viewer.
        Intent mIntent = new Intent(getActivity(), PreviewPptActivity.class);
        String url;
        if (bean.getPreview().contains(",")) {
            url = bean.getPreview().split(",")[0];
        } else {
            url = "" + bean.getPreview();
        }
        mIntent.putExtra("url", url);
        startActivity(mIntent);
    }

    private void initEventMethod() {

        // An empty click listener makes the overlay consume taps, so the list beneath cannot be
        // used while the overlay is visible.
        loading_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // List load-more fires when the last visible position is the final item, e.g. 15
                // items with position 14 visible. It also needs mSize of at least 15 and no
                // request in flight; setting isLoading before the request keeps further scroll
                // events from starting another.
                if (mAdapter.getItemCount() == linearLayoutManager.findLastVisibleItemPosition() + 1) {
                    //上拉加载更多数据
                    if (mSize >= 15 && !isRefresh && !isLoading) {
                        isLoading = true;
                        mPage++;
                        /**
                         * 判断是否已登陆,加载数据
                         */
                        if (SpUtil.getLoginStat(getActivity())) {
                            requestNetGetLoginTem();
                        } else {
                            requestNetGetNoLoginTem();
                        }
                    }
                }
            }
        });
        mRecycler2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 停止滑动时判断各列最后可见位置是否到底
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Grid load-more runs only when scrolling stops. Each column reports its last
                    // visible position, and any position at or past item count minus span count
                    // triggers: with 30 items and 2 columns the threshold is 28, so columns ending
                    // at 27 and 29 trigger. isLoading set by the first hit stops the other columns
                    // from loading again.
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if(layoutManager instanceof StaggeredGridLayoutManager){
                        StaggeredGridLayoutManager manager=(StaggeredGridLayoutManager) layoutManager;
                        int[] into=new int[manager.getSpanCount()];
                        manager.findLastVisibleItemPositions(into);
                        for (int intos:into ) {
                            if(intos>=manager.getItemCount()-manager.getSpanCount()){
                                // Gated on the server total rather than the last page size; once
                                // every page is loaded, a further pull fetches an empty page,
                                // which leaves the list unchanged.
                                if(total >=15 ){
                                    if (!isRefresh && !isLoading) {
                                        isLoading = true;
                                        mPage++;
                                        /**
                                         * 判断是否已登陆,加载数据
                                         */
                                        if (SpUtil.getLoginStat(getActivity())) {
                                            requestNetGetLoginTem();
                                        } else {
                                            requestNetGetNoLoginTem();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        });


        mTvTiyan.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    public void showLocalGifImage(Context context, ImageView imageView, int imagePath) {
        //图片加载库
        RequestOptions requestOptions = new RequestOptions();

        // Loads an animated GIF from the given resource id, with the big-picture placeholder while
        // loading and on error.
        Glide.with(context).asGif().apply(requestOptions).load(imagePath)
                .placeholder(R.mipmap.ic_glider_big_pic).error(R.mipmap.ic_glider_big_pic).into(imageView);
    }

    @Override
    public void onResume() {
        super.onResume();
        //数据刷新
        if (!isFirst) {
            Log.e("tian", "我的数据刷新");
            // After the first resume, returning to this screen, for example from the editor, login
            // or binding screens, reloads page 1 as a refresh.
            mPage = 1;
            isRefresh = true;
            getData();
        } else {
            isFirst = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // No request code is handled here; a login started with code 101 is picked up by the
        // onResume reload instead.
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void showImage(Context context, String imagePath, ImageView imageView, int isGif) {
        //图片加载库
        if (requestOptions == null) {
            // The shared options skip the memory cache and keep only the source data on disk, so
            // each bind decodes the thumbnail again from disk or network.
            requestOptions = new RequestOptions();
            requestOptions.skipMemoryCache(true);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
        }

        // Type 2 loads as an animated GIF; every other type as a still bitmap.
        if (isGif == 2) {
            Glide.with(context).asGif().apply(requestOptions).load(imagePath)
                    .placeholder(R.mipmap.ic_glider_big_pic).error(R.mipmap.ic_glider_big_pic).into(imageView);


        } else {
            Glide.with(context).asBitmap().apply(requestOptions).load(imagePath)
                    .placeholder(R.mipmap.ic_glider_big_pic).error(R.mipmap.ic_glider_big_pic).into(imageView);

        }

    }

    /**
     * 改变模式
     */
    public void setChangeLayoutMethiod(final boolean aboolean) {
        // true shows the grid, false the list; both read mList, so switching needs no reload.
        if (aboolean) {
            mRecycler.setVisibility(View.GONE);
            mRecycler2.setVisibility(View.VISIBLE);

        } else {

            mRecycler.setVisibility(View.VISIBLE);
            mRecycler2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the pop-up buttons and the empty-state button. The item actions use the fields
        // copied by the last item tap, so they assume one has happened.
        switch (v.getId()) {
            case R.id.iv_kefu2:
            case R.id.tv_kefu:
                ARouter.getInstance().build("/view/mine/chatActivity")
                        .withString("vipTypeName", vipTypeName)
                        .navigation();
                BuryUtils.getInstance(getActivity()).setBury("1541");//客服

                break;
            case R.id.iv_zuanshi:
                jumpRechargeCenterMethod();
                break;
            case R.id.tv_share:
                LogUtils.e("------------------------》》》》分享1");
                // Sharing needs login and a bound phone; JudgeShareFun checks both before the
                // share sheet opens.
                JudgeShareFun();


                break;
            case R.id.tv_cancel:
                if (mInstanceMore != null) {
                    mInstanceMore.dismiss();
                }

                BuryUtils.getInstance(getActivity()).setBury("1593");
                break;
            case R.id.tv_del:
                // Closes the menu before the delete confirmation so only one pop-up is up.
                if (mInstanceMore != null) {
                    mInstanceMore.dismiss();
                }
                if (mInstanDelTem != null && mInstanDelTem.getPopuWindow() != null) {
                    if (!mInstanDelTem.getPopuWindow().isShowing()) {
                        mInstanDelTem.showAtLocation(getActivity(), mPopuDelTemView, getActivity().findViewById(R.id.ll_my), Gravity.CENTER, -2, -2);
                    }
                } else {
                    mInstanDelTem = PopuWindowUtils.getInstance(getActivity());
                    mInstanDelTem.showPopuWindow(getActivity(), mPopuDelTemView, getActivity().findViewById(R.id.ll_my), Gravity.CENTER_VERTICAL, -2, -2);

                }
                break;
            // Same flow as the linear list's ivLoad, but it reads the stored fields, which each
            // item's click sets.
            case R.id.tv_load:
                Log.e("tian", "图片地址:" + mUrlSava);
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // pages, templateType and id are the fields copied by the last item tap, while
                    // the video editor takes its arguments from mItemBean.
                    if (H5UrlConfig.isCanEdit(getActivity(), pages)) {
                        int isGif = templateType;
                        Log.e("tian", "isGif" + isGif);
                        if (2 == isGif) {
                            H5UrlConfig.gotH5Gif(true, true, false, id);
                        } else if (isGif == 4) {
                            H5UrlConfig.gotH5Video(true, true, false, mItemBean.getId(), mItemBean.getTemplateType(), mItemBean.getPreview(), mItemBean.getTitle());
                        } else {
                            H5UrlConfig.gotH5(true, true, false, id, isGif);
                        }
                        BuryUtils.getInstance(getActivity()).setBury("1589");
                    }
                    if (mInstanceMore != null) {
                        mInstanceMore.dismiss();
                    }
                } else {
                    requestPermissions(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    }, 909);
                }
                break;
            case R.id.tv_yulan:
                // Preview uses mItemBean: PPT opens the slide viewer, every other type the H5
                // editor.
                if (mItemBean.getTemplateType() == 3) {
                    //ppt预览
                    BuryUtils.getInstance(getActivity()).setBury("4343");
                    setJumpPptMethod(mItemBean);
                } else {
                    setJumpYuLanMethod(mItemBean);

                }


                if (mInstanceMore != null) {
                    mInstanceMore.dismiss();
                }
                break;
            case R.id.tv_fabu:
                // The menu closes right away while the publish-count request is still running.
                setJumpFaBuMethod(mItemBean);
                if (mInstanceMore != null) {
                    mInstanceMore.dismiss();
                }

                BuryUtils.getInstance(getActivity()).setBury("3643");
                break;
            case R.id.tv_biao_popu:
                setJumpBiaoDanDataMethod(mItemBean);
                if (mInstanceMore != null) {
                    mInstanceMore.dismiss();
                }

                break;
            case R.id.tv_liu_popu:


                setJumpliuLanDataMethod(mItemBean);

                if (mInstanceMore != null) {
                    mInstanceMore.dismiss();
                }

                break;
            //PopuWindow
            case R.id.tv_cancel_del:
                if (mInstanDelTem != null) {
                    mInstanDelTem.dismiss();
                }
                BuryUtils.getInstance(getActivity()).setBury("1591");//删除取消

                break;
            case R.id.tv_ok_del:
                if (mInstanDelTem != null) {
                    mInstanDelTem.dismiss();
                }
                // The endpoint is chosen by the login state at confirm time, not at the time the
                // item was tapped.
                if (SpUtil.getLoginStat(getActivity())) {
                    requestNetLoginDelTem();
                } else {
                    requestNetYouKeDelTem();
                }

                break;
            case R.id.tv_rename:
                if (mInstanceMore != null) {
                    mInstanceMore.dismiss();
                }
                // Prefills the rename box with the selected title, which the unchanged-title check
                // in tv_ok_rename compares against.
                mEtTitleRenamePopu.setText(mTemTitle);
                if (mInstanRenameTem != null && mInstanRenameTem.getPopuWindow() != null) {
                    if (!mInstanRenameTem.getPopuWindow().isShowing()) {
                        mInstanRenameTem.showAtLocation(getActivity(), mPopuRenameTemView, getActivity().findViewById(R.id.ll_my), Gravity.CENTER_VERTICAL, -2, -2);
                    }
                } else {
                    mInstanRenameTem = PopuWindowUtils.getInstance(getActivity());
                    mInstanRenameTem.showPopuWindow(getActivity(), mPopuRenameTemView, getActivity().findViewById(R.id.ll_my), Gravity.CENTER_VERTICAL, -2, -2);

                }
                BuryUtils.getInstance(getActivity()).setBury("1590");//重命名

                break;
            case R.id.tv_creat_fuben:
                if (mInstanceMore != null) {
                    mInstanceMore.dismiss();
                }
                //请求创建副本接口
                rquestNetCreateFuBen();

                BuryUtils.getInstance(getActivity()).setBury("1592");//创建副本

                break;
            case R.id.tv_cancel_rename:
                if (mInstanRenameTem != null) {
                    mInstanRenameTem.dismiss();
                }

                break;
            case R.id.tv_ok_rename:
                /**
                 * 先判断再调用
                 */

                String strTemTitle = mEtTitleRenamePopu.getText().toString().trim();
                // Empty and unchanged titles toast and keep the rename box open; only a new
                // non-empty title closes it and sends the request. The bury event is recorded in
                // all three cases.
                if (TextUtils.isEmpty(strTemTitle)) {
                    Toast.makeText(getActivity().getApplicationContext(), "修改的标题不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (mTemTitle.equals(strTemTitle)) {
                        Toast.makeText(getActivity().getApplicationContext(), "标题没有变化", Toast.LENGTH_SHORT).show();
                    } else {
                        if (mInstanRenameTem != null) {
                            mInstanRenameTem.dismiss();
                        }
                        //请求重命名接口
                        requestNetReNameTem();
                    }

                }

                BuryUtils.getInstance(getActivity()).setBury("1590");//重命名确认
                break;
            case R.id.rl_qq://qq好友
                // QQ friend share: video passes the item's small field and title, type 2 shares
                // the preview as content, and other types first save the share image to a file,
                // which needs the write permission; without it, code 10 resumes the share in
                // onRequestPermissionsResult.
                if (templateType == 4) {
                    ThridShareUtils keInstance = ThridShareUtils.getInstance(getActivity());
                    keInstance.regQQ();
                    keInstance.shareVideoToQQ(mItemBean.getTitle(), mShareLogo, "", mItemBean.getSmall(), mItemBean.getSmall());
                } else if (templateType == 2) {
                    ThridShareUtils keInstance = ThridShareUtils.getInstance(getActivity());
                    keInstance.regQQ();
                    keInstance.shareContentToQQ(mItemBean.getTitle(), mShareLogo, "", mItemBean.getPreview());
                } else {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        Log.e("tian", "没有写入权限");
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
                    } else {
                        Log.e("tian", "qq分享");
                        // The share image is loaded with the application context, and the result
                        // is used only when external storage is mounted writable; otherwise the
                        // share stops without a message.
                        Glide.with(getActivity().getApplicationContext()).asBitmap().load(mShareLogo).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                //true代表应用处于未挂载或者只读状态（MEDIA_MOUNTED_READ_ONLY）
                                //先判断外部存储是否可用
                                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    return;
                                }

                                saveBitmap(resource, 1);
                            }
                        });


                    }
                }
                break;
            case R.id.rl_kongjian://qq空间
                // QQ zone share, with the same branches as the QQ friend share but permission code
                // 11 and save tag 2.
                if (templateType == 4) {
                    ThridShareUtils keInstance = ThridShareUtils.getInstance(getActivity());
                    keInstance.regQQ();
                    keInstance.shareVideoToQQKongjian(mItemBean.getTitle(), mShareLogo, "", mItemBean.getSmall(), mItemBean.getSmall());

                } else if (templateType == 2) {
                    ThridShareUtils keInstance = ThridShareUtils.getInstance(getActivity());
                    keInstance.regQQ();
                    keInstance.shareContentToQQkongjian(mItemBean.getTitle(), mShareLogo, "", mItemBean.getPreview());

                } else {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        Log.e("tian", "没有写入权限");
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
                    } else {
                        Log.e("tian", "qq分享");
                        Glide.with(getActivity().getApplicationContext()).asBitmap().load(mShareLogo).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                //true代表应用处于未挂载或者只读状态（MEDIA_MOUNTED_READ_ONLY）
                                //先判断外部存储是否可用
                                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    return;
                                }

                                saveBitmap(resource, 2);
                            }
                        });


                    }
                }


                break;
            case R.id.rl_weixin://微信好友
                // WeChat friend share: video shares the network video with the logo; other types
                // call shareWangLuoPicToWeiXinXiaochengXu with the work id, image and a page tag,
                // then close the share sheet.
                if (templateType == 4) {
                    //视频分享
                    ThridShareUtils mInstance = ThridShareUtils.getInstance(getActivity());
                    mInstance.regWeiXin();
                    mInstance.shareNetVideoToWeiXin(mItemBean.getSmall(), mItemBean.getTitle(), "", mShareLogo);
                } else {
                    ThridShareUtils mInstance = ThridShareUtils.getInstance(getActivity());
                    mInstance.regWeiXin();
                    Log.e("tian", "utid:" + id);
                    mInstance.shareWangLuoPicToWeiXinXiaochengXu(id + "", mShareLogo, "android_minePage");

                    if (mInstanceShare != null) {
                        mInstanceShare.dismiss();
                    }
                }
                break;
            case R.id.rl_pengyouquan://朋友圈
                // Friend-circle share: video and type 2 pass the item's address fields with the
                // title, while other types share the image alone and close the share sheet.
                if (templateType == 4) {
                    //视频分享
                    ThridShareUtils mInstance = ThridShareUtils.getInstance(getActivity());
                    mInstance.regWeiXin();
                    mInstance.shareNetVideoToFriendCricle(mItemBean.getSmall(), mItemBean.getTitle(), "", mShareLogo);
                } else if (templateType == 2) {
                    ThridShareUtils mInstance = ThridShareUtils.getInstance(getActivity());
                    mInstance.regWeiXin();
                    mInstance.shareNetImgToFriendCricle(mItemBean.getPreview(), mItemBean.getTitle(), "", mShareLogo);

                } else {

                    ThridShareUtils mInstance = ThridShareUtils.getInstance(getActivity());
                    mInstance.regWeiXin();
                    mInstance.shareWangLuoPicToFriendCricle(mShareLogo);

                    if (mInstanceShare != null) {
                        mInstanceShare.dismiss();
                    }
                }

                break;

            case R.id.tv_tiyan:

                // Logged-in with mSeletorType 3 routes to the class-info screen with fixed
                // arguments; other logged-in cases finish the host activity and post
                // MyMessageEvent with tag 5. Guests go to login with request code 101.
                if (SpUtil.getLoginStat(getActivity())) {
                    if (mSeletorType == 3) {
                        ARouter.getInstance().build("/view/group/ClassifyInfo")
                                .withInt("type", 1)
                                .withString("move_gif_class_id", "760")
                                .navigation();
                    } else {
                        //已登录
                        getActivity().finish();
                        MyMessageEvent mMessage = new MyMessageEvent();
                        mMessage.setTag(5);
                        EventBus.getDefault().post(mMessage);

                        BuryUtils.getInstance(getActivity()).setBury("1936");//开始制作

                    }
                } else {
                    //未登录
                    Intent mIntent = new Intent(getActivity(), LoginActivity.class);
                    mIntent.putExtra("isFinish", true);
                    startActivityForResult(mIntent, 101);

                    BuryUtils.getInstance(getActivity()).setBury("1935");//免费体验

                }

                break;
            default:
                break;
        }
    }

    private void JudgeShareFun() {
        //弹出
        if (!SpUtil.getLoginStat(getActivity())) {
            // Guests are sent to login; logged-in users need a bound phone before the share sheet
            // opens, otherwise the bind dialog shows. A failed phone check shows nothing.
            Intent mIntent = new Intent(getActivity(), LoginActivity.class);
            mIntent.putExtra("isFinish", true);
            startActivityForResult(mIntent, 101);


        } else {
            //判断是否绑定手机
            ApiNewMethods.instance.getBindPhoneInfo(new BaseNewObserver<PhoneBean>(mDisposables) {
                @Override
                public void doOnNext(PhoneBean phoneBean) {
                    if (phoneBean.isBind()) {
                        showContentFun();
                    } else {
                        //显示绑定
                        showBindPhone();

                    }
                }

                @Override
                public void doOnError(Throwable e) {

                }
            });
        }


    }

    private void showContentFun() {
        // Closes the more menu first so the share sheet replaces it at the bottom.
        if (mInstanceMore != null) {
            mInstanceMore.dismiss();
        }
        if (mInstanceShare != null && mInstanceShare.getPopuWindow() != null) {
            if (!mInstanceShare.getPopuWindow().isShowing()) {
                mInstanceShare.showAtLocation(getActivity(), mPopuShareView, getActivity().findViewById(R.id.ll_my), Gravity.BOTTOM, -1, -2);
            }
        } else {
            mInstanceShare = PopuWindowUtils.getInstance(getActivity());
            mInstanceShare.showPopuWindow(getActivity(), mPopuShareView, getActivity().findViewById(R.id.ll_my), Gravity.BOTTOM, -1, -2);

        }
    }

    private void showBindPhone() {

        // Confirm opens ThridBindActivity with the saved login info and fixed flags.
        ShowDialog.showBindPhoneDialog(getActivity(), "请绑定手机号", "根据国家相关法律法规，分享作品时必须 绑定手机号码进行实名制验证。是否前往 绑定？", "去绑定", "知道了", new OnclickCallBack() {
            @Override
            public void onItemClick(Object s) {
                LoginInfoSaveBean infoSave = App.app.getInfoSave();
                Intent mIntent = new Intent(getActivity(), ThridBindActivity.class);
                mIntent.putExtra("bean", infoSave);
                mIntent.putExtra("isFinish", false);
                mIntent.putExtra("isMain", true);
                mIntent.putExtra("downLimit", false);
                mIntent.putExtra("isBind", true);
                startActivity(mIntent);
            }
        });
    }


    private void jumpRechargeCenterMethod() {
        //如果没有登陆跳转登陆页面
        if (App.app.getLoginStat()) {

            // Login state here comes from App rather than SpUtil; logged-in users open the
            // recharge center with two bury events, guests go to login with code 101.
            Intent intent = new Intent(getActivity(), NewRechargeCenterActivity.class);
            startActivity(intent);

            BuryUtils.getInstance(getActivity()).setBury("1531");
            BuryUtils.getInstance(getActivity()).setBury("1535");

        } else {

            Intent mIntent = new Intent(getActivity(), LoginActivity.class);
            mIntent.putExtra("isFinish", true);
            startActivityForResult(mIntent, 101);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Continues flows that stopped for permission: 909 reopens the editor from the stored
        // fields, and 10 and 11 resume the QQ friend and QQ zone image shares.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 909:
                // Only the first result, the write permission, is checked; a denial does nothing,
                // and the more menu is closed only on a grant.
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED)
                {

                    if(H5UrlConfig.isCanEdit(getActivity(), pages)) {

                        // Uses the same stored fields as tv_load, so another item tap before the
                        // permission answer would change which work opens.
                        int  isGif=  templateType;
                        Log.e("tian", "isGif" + isGif);
                        if (2 == isGif) {
                            H5UrlConfig.gotH5Gif(true, true, false, id);
                        }
                        else if(isGif==4)
                        {

                            H5UrlConfig.gotH5Video(true, true, false, mItemBean.getId(), mItemBean.getTemplateType(), mItemBean.getPreview(), mItemBean.getTitle());
                        }
                        else
                        {

                            H5UrlConfig.gotH5(true, true, false, id,isGif);
                        }

                    }
                    if (mInstanceMore != null) {
                        mInstanceMore.dismiss();
                    }

                }
                break;
            case 10:

                // A denial toasts that the permission is needed to share.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Glide.with(getActivity().getApplicationContext()).asBitmap().load(mShareLogo).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            //true代表应用处于未挂载或者只读状态（MEDIA_MOUNTED_READ_ONLY）
                            //先判断外部存储是否可用
                            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                return;
                            }

                            saveBitmap(resource, 1);
                        }
                    });
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "请通过权限才可分享", Toast.LENGTH_SHORT).show();

                }
                break;
            case 11:

                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Glide.with(getActivity().getApplicationContext()).asBitmap().load(mShareLogo).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            //true代表应用处于未挂载或者只读状态（MEDIA_MOUNTED_READ_ONLY）
                            //先判断外部存储是否可用
                            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                return;
                            }

                            saveBitmap(resource, 2);
                        }
                    });
                } else {
                    Toast.makeText(getActivity().getApplicationContext(), "请通过权限才可分享", Toast.LENGTH_SHORT).show();

                }
                break;

        }
    }


    public void saveBitmap(Bitmap bm, int isTag) {
        try {
            // Saves the bitmap as a PNG named PIC_ plus the current milliseconds, then shares that
            // file to QQ for tag 1 or to QQ zone for any other tag and closes the share sheet.
            // Save or share errors are only logged.
            mImgPath = FileUtil.saveBitmap(bm, "PIC_" + System.currentTimeMillis() + ".png").getPath();
            Log.e("tian", "图片路径:" + mImgPath);
            if (isTag == 1) {
                //发给qq好友
                ThridShareUtils mInstance = ThridShareUtils.getInstance(getActivity());
                mInstance.regQQ();
                mInstance.shareLocalPicToQQ(mImgPath);

                if (mInstanceShare != null) {
                    mInstanceShare.dismiss();
                }
            } else {
                //发送空间
                ThridShareUtils mInstance = ThridShareUtils.getInstance(getActivity());
                mInstance.regQQ();
                mInstance.shareLocalPicToQQKongjian(mImgPath);
                if (mInstanceShare != null) {
                    mInstanceShare.dismiss();
                }
            }
        } catch (Exception e) {
            Log.e("tian", "图片erro:" + e.getMessage());
        }
    }


}
