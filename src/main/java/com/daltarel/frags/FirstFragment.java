/*
 * Builds a home screen of three lists: a horizontal row of the user's recent designs, a horizontal
 * row of category tabs, and a three-column grid of templates searched by the checked tab's title.
 * initData fetches the tabs. When more than one tab arrives, the first is checked, its title
 * becomes keyword, and getSearchData loads page 1. Tab taps and the grid's load-more footer then
 * reload or append through the shared page and keyword fields. onResume refreshes the history row
 * on each resume for logged-in users. Shortcut buttons open preset searches or, after login and
 * storage-permission checks, start the matting flow (MattingNum, photo picker, onActivityResult,
 * H5 editor) or a single-photo pick.
 */
package com.daltarel.frags;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.daltarel.BuryUtils;
import com.daltarel.LoginActivity;
import com.daltarel.R;
import com.daltarel.activity.PreviewPptActivity;
import com.daltarel.activity.PrivilegeActivity;
import com.daltarel.activity.SearchActivity;
import com.daltarel.activity.adapter.FirstBottomListAdapter;
import com.daltarel.activity.adapter.FirstHistoryListAdapter;
import com.daltarel.activity.adapter.FirstTabListAdapter;
import com.daltarel.activity.my.MyDesignActivity;
import com.daltarel.activity.my.RechargeCenterActivity;
import com.daltarel.activity.video.PreviewVideoActivity;
import com.daltarel.bean.LoginUserTemBeanNew;
import com.daltarel.common.base.BaseFragment;
import com.daltarel.common.bean.LoginInfoSaveBean;
import com.daltarel.common.network.UrlManager;
import com.daltarel.common.newNetWork.BaseNewObserver;
import com.daltarel.common.newNetWork.bean.HomeSearchBean;
import com.daltarel.common.newNetWork.bean.HomeShoutBean;
import com.daltarel.common.newNetWork.bean.MattingBean;
import com.daltarel.common.newNetWork.bean.SearchData;
import com.daltarel.common.newNetWork.bean.SearchDataBean;
import com.daltarel.common.utils.AbScreenUtils;
import com.daltarel.common.utils.DeviceUtils;
import com.daltarel.common.utils.SpUtil;
import com.daltarel.h5.H5EditorActivity;
import com.daltarel.h5.H5UrlConfig;
import com.daltarel.netApi.ApiNewMethods;
import com.daltarel.selectPhoto.PhotoBuild;
import com.daltarel.selectPhoto.activity.PhotoSelectActivity;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

public class FirstFragment extends BaseFragment {
    /**
     * Request code for the recharge screen; onActivityResult only acts on request code 1, so
     * returning from recharge triggers nothing here.
     */
    private static final int GO_TO_PAY = 101;
    public static final String TAG = "FirstFragment";
    LinearLayout ll_search;
    TextView tv_search;
    ImageView iv_vip;
    /**
     * ll_history wraps the history row and is shown or hidden from onResume and
     * requsetNetLoginTemListMy; the others are shortcut buttons wired in initView.
     */
    LinearLayout ll_auto, ll_ai, ll_photo, ll_logo, ll_avatar, ll_history, ll_water;
    TextView tv_more;
    /**
     * Created lazily by the first tap on ll_auto or ll_water and reused by both handlers
     * afterwards.
     */
    RxPermissions rxPermission;
    EasyRecyclerView recyclerView, recyclerView_tab, recyclerView_bottom;

    FirstHistoryListAdapter firstHistoryListAdapter;
    FirstTabListAdapter firstTabListAdapter;
    FirstBottomListAdapter firstBottomListAdapter;

    /**
     * One-based page index for getSearchData; reset to 1 by a tab tap, increased by the load-more
     * footer, and page 1 is what makes a response replace the grid instead of appending.
     */
    int page = 1;
    /**
     * Search term for the template grid, always taken from a tab title, first from the initial tab
     * and then from each tapped tab.
     */
    String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_first;
    }

    @Override
    public void initView(View rootView) {
        ll_search = rootView.findViewById(R.id.ll_search);
        tv_search = rootView.findViewById(R.id.tv_search);
        iv_vip = rootView.findViewById(R.id.iv_vip);
        ll_auto = rootView.findViewById(R.id.ll_auto);
        ll_ai = rootView.findViewById(R.id.ll_ai);
        ll_photo = rootView.findViewById(R.id.ll_photo);
        ll_logo = rootView.findViewById(R.id.ll_logo);
        ll_avatar = rootView.findViewById(R.id.ll_avatar);
        ll_water = rootView.findViewById(R.id.ll_water);
        ll_history = rootView.findViewById(R.id.ll_history);
        tv_more = rootView.findViewById(R.id.tv_more);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView_tab = rootView.findViewById(R.id.recyclerView_tab);
        recyclerView_bottom = rootView.findViewById(R.id.recyclerView_bottom);

        // History row: horizontal list with 10dp spacing whose taps are routed by itemJumpMethod
        // according to template type.
        firstHistoryListAdapter = new FirstHistoryListAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        SpaceDecoration itemDecoration = new SpaceDecoration((int) DeviceUtils.Companion.dp2px(getContext(), 10));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(firstHistoryListAdapter);
        firstHistoryListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BuryUtils.getInstance(getActivity()).setBury("7884");
                LoginUserTemBeanNew.ListBean listBean = firstHistoryListAdapter.getItem(position);
                itemJumpMethod(listBean);
            }
        });

        // Tab row: horizontal list with 5dp spacing and no padding on the outer edges.
        firstTabListAdapter = new FirstTabListAdapter(getActivity());
        LinearLayoutManager layoutManager_tab = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView_tab.setLayoutManager(layoutManager_tab);
        SpaceDecoration itemDecoration_tab = new SpaceDecoration((int) DeviceUtils.Companion.dp2px(getContext(), 5));
        itemDecoration_tab.setPaddingEdgeSide(false);
        recyclerView_tab.addItemDecoration(itemDecoration_tab);
        recyclerView_tab.setAdapter(firstTabListAdapter);
        firstTabListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BuryUtils.getInstance(getActivity()).setBury("7892");
                //修改状态，以及查询新数据
                List<HomeShoutBean> datas = firstTabListAdapter.getAllData();
                // Every tab is unchecked before the tapped one is checked, so exactly one tab
                // carries the check flag; notifyDataSetChanged redraws the whole row so the old
                // selection loses its highlight.
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).setCheck(false);
                }
                firstTabListAdapter.getItem(position).setCheck(true);
                firstTabListAdapter.notifyDataSetChanged();
                // Page goes back to 1 before the fetch, so the response clears the previous tab's
                // templates instead of appending to them.
                page = 1;
                keyword = firstTabListAdapter.getItem(position).getTitle();
                getSearchData();
            }
        });


        // Template grid: three staggered vertical columns with 10dp spacing and no outer edge
        // padding, fed by getSearchData.
        firstBottomListAdapter = new FirstBottomListAdapter(getActivity());
        StaggeredGridLayoutManager layoutManager_bottom = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView_bottom.setLayoutManager(layoutManager_bottom);
        SpaceDecoration itemDecoration_bottom = new SpaceDecoration((int) DeviceUtils.Companion.dp2px(getContext(), 10));
        itemDecoration_bottom.setPaddingEdgeSide(false);
        recyclerView_bottom.addItemDecoration(itemDecoration_bottom);
        recyclerView_bottom.setAdapter(firstBottomListAdapter);
        firstBottomListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BuryUtils.getInstance(getActivity()).setBury("7891");

                SearchData listBean = firstBottomListAdapter.getItem(position);
                // The item's pages value is handed to H5UrlConfig.isCanEdit; when that returns
                // false the tap does nothing beyond the recorded event.
                int isPages = listBean.getPages();

                boolean isCanEdit = H5UrlConfig.isCanEdit(getActivity(), isPages);
                if (isCanEdit) {
                    // templateType 2 opens the gif editor, 4 opens the video preview screen with
                    // the preview image, title, size and the small field as the video URL, and any
                    // other type stores searchOrhome as true before opening the generic H5 editor.
                    if (listBean.getTemplateType() == 2) {
                        H5UrlConfig.gotH5Gif(false, false, false, listBean.getId(), "");
                    } else if (listBean.getTemplateType() == 4) {
                        Intent intent = new Intent(getActivity(), PreviewVideoActivity.class);
                        intent.putExtra("isMain", false);
                        intent.putExtra("isDownload", false);
                        intent.putExtra("isMarking", false);
                        intent.putExtra("temId", listBean.getId());
                        intent.putExtra("picUrl", listBean.getPreview());
                        intent.putExtra("title", listBean.getTitle());
                        intent.putExtra("videoUrl", listBean.getSmall());

                        intent.putExtra("width", listBean.getWidth());
                        intent.putExtra("height", listBean.getHeight());

                        intent.putExtra("keyword", "");
                        startActivity(intent);
                    } else {
                        SpUtil.putBoolean(getActivity(), "searchOrhome", true);
                        H5UrlConfig.gotH5(false, false, false, listBean.getId(), "", listBean.getTemplateType());
                    }
                }
            }
        });
        // Each time the footer becomes visible the page advances and the same keyword is fetched
        // again; for page 2 onward the response is appended, so the grid grows 1, 2, 3 and so on
        // while the tab stays the same.
        firstBottomListAdapter.setMore(R.layout.loadmore, new RecyclerArrayAdapter.OnMoreListener() {
            @Override
            public void onMoreShow() {
                page++;
                getSearchData();
            }

            @Override
            public void onMoreClick() {

            }
        });


        // Hint text comes from the "no_config" preferences under "search_hint", falling back to
        // the built-in default when the key has never been written.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("no_config", Context.MODE_PRIVATE);
        String search_hint = sharedPreferences.getString("search_hint", "在90万+精品模板中搜索");
        tv_search.setText(search_hint);
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryUtils.getInstance(getActivity()).setBury("7877");
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

        iv_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryUtils.getInstance(getActivity()).setBury("7878");
                Intent intent = new Intent(getActivity(), PrivilegeActivity.class);
                startActivity(intent);
            }
        });

        ll_auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryUtils.getInstance(getActivity()).setBury("7885");
                // Both the login flag and the stored user info are read up front; without login
                // the user is sent to LoginActivity with isFinish false.
                boolean isLogin = SpUtil.getLoginStat(getActivity());
                LoginInfoSaveBean infoSaveBean = SpUtil.getUserInfo(getActivity());
                if (isLogin) {
                    // Logged in but with an empty or missing access token or auth key, the tap
                    // does nothing at all.
                    if (infoSaveBean.getAccess_token() != null
                            && !infoSaveBean.getAccess_token().isEmpty()
                            && infoSaveBean.getAuth_key() != null && !infoSaveBean.getAuth_key().isEmpty()) {
                        if (rxPermission == null) {
                            rxPermission = new RxPermissions(getActivity());
                        }
                        // When storage permission is missing, an explanatory dialog is shown near
                        // the top of the screen while the system request runs; it cannot be
                        // cancelled by the user and is dismissed by the first permission result.
                        if (!rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                            dialog.setCancelable(false);
                            Window window = dialog.getWindow();
                            window.setBackgroundDrawableResource(android.R.color.transparent);
                            //获取Dialog窗口属性
                            if (window != null) {
                                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                lp.copyFrom(window.getAttributes());
                                //设置弹出显示的位置
                                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                lp.gravity = Gravity.TOP;
                                // Pushes the dialog 150 pixels down from the top gravity edge so
                                // it does not cover the status area.
                                lp.y = 150;
                                window.setAttributes(lp);
                            }
                            View dialogView = View.inflate(getActivity(), R.layout.dialog_check_permission, null);
                            TextView tv_desc = dialogView.findViewById(R.id.tv_desc);
                            ((TextView) dialogView.findViewById(2131232200)).setText("媒体权限使用说明:");
                            tv_desc.setText("用于上传本地图片、音频和视频等场景，同时以便于为您更好的保存设计。");
                            dialog.setView(dialogView);
                            dialog.show();
                            // Granted leads to MattingNum; denied with no rationale to show (the
                            // user chose not to be asked again) shows a toast asking for manual
                            // enabling; a plain denial closes the dialog silently.
                            rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) {
                                    dialog.dismiss();
                                    if (permission.granted){
                                        MattingNum();
                                    }else {
                                        if (!permission.shouldShowRequestPermissionRationale) {
                                            //用户点击了拒绝并且勾选了不再询问 提示用户手动打开权限
                                            AbScreenUtils.showToast(getActivity(), "请在应用信息中手动打开存储空间的权限");
                                        }
                                    }
                                }
                            });
                        } else {
                            // Permission already held skips the dialog and goes straight to the
                            // matting count check.
                            MattingNum();
                        }
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("isFinish", false);
                    startActivity(intent);
                }
            }
        });

        ll_ai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryUtils.getInstance(getActivity()).setBury("7886");
                boolean isLogin = SpUtil.getLoginStat(getActivity());
                LoginInfoSaveBean infoSaveBean = SpUtil.getUserInfo(getActivity());
                if (isLogin) {
                    // The web page receives the stored auth key and access token as query
                    // parameters, so both must be non-empty before navigation; otherwise nothing
                    // opens.
                    if (infoSaveBean.getAccess_token() != null
                            && !infoSaveBean.getAccess_token().isEmpty()
                            && infoSaveBean.getAuth_key() != null && !infoSaveBean.getAuth_key().isEmpty()) {
                        ARouter.getInstance()
                                .build("/view/AiActivity")
                                .withString("url", UrlManager.url_818ps + "/aihua/h5?authKey=" + infoSaveBean.getAuth_key() + "&accessToken=" + infoSaveBean.getAccess_token() + "&pt=android&isApp=1")
                                .navigation();
                    }
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("isFinish", false);
                    startActivity(intent);
                }
            }
        });

        // These three shortcuts only differ by the preset keyword handed to SearchActivity, which
        // starts a search for that word.
        ll_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryUtils.getInstance(getActivity()).setBury("7887");
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("keyword", "拼图");
                startActivity(intent);
            }
        });
        ll_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryUtils.getInstance(getActivity()).setBury("7888");
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("keyword", "logo");
                startActivity(intent);
            }
        });
        ll_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryUtils.getInstance(getActivity()).setBury("7889");
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("keyword", "头像");
                startActivity(intent);
            }
        });
        ll_water.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryUtils.getInstance(getActivity()).setBury("7890");
                boolean isLogin = SpUtil.getLoginStat(getActivity());
                SpUtil.getUserInfo(getActivity());
                // Only the login flag decides here; unlike ll_auto and ll_ai, the token and auth
                // key are not checked before picking a photo.
                if (isLogin) {
                    if (rxPermission == null) {
                        rxPermission = new RxPermissions(getActivity());
                    }
                    // Same permission dialog and result handling as ll_auto, except that a grant
                    // opens the photo picker directly instead of checking matting count first.
                    if (!rxPermission.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                        dialog.setCancelable(false);
                        Window window = dialog.getWindow();
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        //获取Dialog窗口属性
                        if (window != null) {
                            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                            lp.copyFrom(window.getAttributes());
                            //设置弹出显示的位置
                            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            lp.gravity = Gravity.TOP;
                            lp.y = 150;
                            window.setAttributes(lp);
                        }
                        View dialogView = View.inflate(getActivity(), R.layout.dialog_check_permission, null);
                        TextView tv_desc = dialogView.findViewById(R.id.tv_desc);
                        ((TextView) dialogView.findViewById(2131232200)).setText("媒体权限使用说明:");
                        tv_desc.setText("用于上传本地图片、音频和视频等场景，同时以便于为您更好的保存设计。");
                        dialog.setView(dialogView);
                        dialog.show();
                        rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) {
                                dialog.dismiss();
                                if (permission.granted) {

                                    // Picker settings: type 1, at most one photo, no video, no
                                    // cropping.
                                    new PhotoBuild.Build(getActivity())
                                            .setType(1)
                                            .setMaxNumber(1)
                                            .setVideo(false)
                                            .setCrop(false)
                                            .build()
                                            .start();

                                } else {
                                    if (!permission.shouldShowRequestPermissionRationale) {
                                        //用户点击了拒绝并且勾选了不再询问 提示用户手动打开权限
                                        AbScreenUtils.showToast(getActivity(), "请在应用信息中手动打开存储空间的权限");
                                    }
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
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("isFinish", false);
                    startActivity(intent);
                }
            }
        });

        // Opens the full list of the user's designs behind the history row.
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryUtils.getInstance(getActivity()).setBury("7879");
                Intent intent = new Intent(getActivity(), MyDesignActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (SpUtil.getLoginStat(getActivity())) {
            //作图记录
            requsetNetLoginTemListMy();
        } else {
            ll_history.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        BuryUtils.getInstance(getActivity()).setBury("7876");
        getTabData();
    }

    private void requsetNetLoginTemListMy() {
        // Requests page "1" of the user's records across the listed template kinds; a non-empty
        // result replaces the row's items and shows it, while an empty or null list leaves the row
        // and its items as they were.
        ApiNewMethods.instance.requsetNetLoginTemListMy("1", "pic_gif_movie_h5_lh5_ppt", new BaseNewObserver<LoginUserTemBeanNew>(mDisposables) {

            @Override
            public void doOnNext(LoginUserTemBeanNew loginTemBean) {
                List<LoginUserTemBeanNew.ListBean> list = loginTemBean.getList();
                if (list != null && list.size() > 0) {
                    ll_history.setVisibility(View.VISIBLE);
                    firstHistoryListAdapter.clear();
                    firstHistoryListAdapter.addAll(list);
                }
            }

            @Override
            public void doOnError(Throwable throwable) {
                // Errors are only logged, so the row keeps its previous state and no message
                // reaches the user.
                Log.e(TAG, "作图记录onError" + throwable.getMessage());
            }
        });
    }

    private void getSearchData() {
        // Sends the current keyword and page with page size "20"; results arrive asynchronously,
        // so a tab tap followed quickly by another can land both responses in the grid.
        ApiNewMethods.instance.search_templ_list("", 3, "0_0_0", keyword, page + "", "20", "default", "", "", "", new BaseNewObserver<SearchDataBean>(mDisposables) {

            @Override
            public void doOnNext(SearchDataBean searchData) {

                List<SearchData> templateList = searchData.getList();
                // An empty or null list changes nothing, so a page past the end adds no items and
                // a first page with no results keeps the previous tab's templates visible.
                if (templateList != null && !templateList.isEmpty()) {
                    if (page == 1) {
                        firstBottomListAdapter.clear();
                    }
                    firstBottomListAdapter.addAll(templateList);
                }
            }

            @Override
            public void doOnError(Throwable throwable) {
                Log.e(TAG, "-------------HomeTabData--------->doOnError: " + throwable.getMessage());
            }
        });
    }

    private void getTabData() {
        // The tab list is the only source of keyword at startup; until it succeeds the grid stays
        // empty.
        ApiNewMethods.instance.HomeTabData(new BaseNewObserver<HomeSearchBean>(mDisposables) {

            @Override
            public void doOnNext(HomeSearchBean homeSearchBean) {
                List<HomeShoutBean> list = homeSearchBean.getList();
                // Requires at least two tabs; a response with a single tab shows no tabs and runs
                // no search. Tabs are added without clearing, so this relies on being called once
                // per view.
                if (list != null && list.size() > 1) {
                    list.get(0).setCheck(true);
                    firstTabListAdapter.addAll(list);
                    // keyword must be set before getSearchData, which reads it together with the
                    // initial page value of 1.
                    keyword = list.get(0).getTitle();
                    getSearchData();
                }
            }

            @Override
            public void doOnError(Throwable throwable) {
                Log.e(TAG, "-------------HomeTabData--------->doOnError: " + throwable.getMessage());
            }
        });

    }

    /**
     * Asks the server how many matting uses remain and picks the next screen from that count.
     */
    private void MattingNum() {

        ApiNewMethods.instance.MattingNum(new BaseNewObserver<MattingBean>(mDisposables) {

            @Override
            public void doOnNext(MattingBean mattingBean) {
                // A count above zero opens the photo picker with request code 1; zero or a
                // negative count opens recharge with GO_TO_PAY, which this fragment ignores on
                // return.
                if (mattingBean.getNum() > 0) {
                    //有效次数大于0，直接抠图
                    Bundle extras = new Bundle();
                    extras.putInt("max_photo_number", 1);
                    extras.putBoolean("is_video", false);
                    extras.putBoolean("is_crop", false);
                    extras.putInt("type", 999);//抠图专用类型
                    Intent intent = new Intent(getActivity(), PhotoSelectActivity.class);
                    // The picker reads its settings from a Bundle under "photo_build"; type 999 is
                    // what marks the pick as a matting job.
                    intent.putExtra("photo_build", extras);
                    startActivityForResult(intent, 1);
                } else {
                    //直接去充值
                    Intent intent = new Intent(getActivity(), RechargeCenterActivity.class);
                    startActivityForResult(intent, GO_TO_PAY);
                }
            }

            @Override
            public void doOnError(Throwable throwable) {
                Log.e(TAG, "-------------HomeTabData--------->doOnError: " + throwable.getMessage());
            }
        });
    }

    /**
     * Routes a history item by templateType: 5 or 7 open a web preview, 3 opens the ppt viewer,
     * and every other type goes to an editor only when isCanEdit allows it.
     */
    private void itemJumpMethod(LoginUserTemBeanNew.ListBean listBean) {
        Log.e("tian", "跳转type" + listBean.getTemplateType());
        if (listBean.getTemplateType() == 5 || listBean.getTemplateType() == 7) {
            setJumpYuLanMethod(listBean);
        } else if (listBean.getTemplateType() == 3) {
            BuryUtils.getInstance(getActivity()).setBury("4342");
            setJumpPptMethod(listBean);
        } else {
            int isPages = listBean.getPages();//是否可编辑
            boolean isCanEdit = H5UrlConfig.isCanEdit(getActivity(), isPages);
            if (isCanEdit) {//支持编辑时
                int isGif = listBean.getTemplateType();
                Log.e("tian", "isGif" + isGif);
                // Within the editable path, 2 opens the gif editor, 4 opens the video editor with
                // preview and title, and other types open the generic editor with the type passed
                // along; the first argument is true here, while the grid handler passes false.
                if (2 == isGif) {
                    H5UrlConfig.gotH5Gif(true, false, false, listBean.getId());
                } else if (4 == isGif) {
                    H5UrlConfig.gotH5Video(true, false, false, listBean.getId(), listBean.getTemplateType(), listBean.getPreview(), listBean.getTitle());
                    Log.e("tian", "shipin:" + listBean.getSmall());
                    Log.e("tian", "id:" + listBean.getId());
                } else {
                    H5UrlConfig.gotH5(true, false, false, listBean.getId(), isGif);
                }
                // Recorded only for editable items that actually opened an editor, not for
                // previews or ppt.
                BuryUtils.getInstance(getActivity()).setBury("1587");
            }
        }
    }

    private void setJumpPptMethod(LoginUserTemBeanNew.ListBean listBean) {
        Intent intent = new Intent(getActivity(), PreviewPptActivity.class);
        // Preview may hold several comma-separated URLs and only the first is shown; for example
        // "a.png,b.png" gives "a.png", while a value without a comma is passed whole.
        intent.putExtra("url", listBean.getPreview().contains(",") ? listBean.getPreview().split(",")[0] : "" + listBean.getPreview());
        startActivity(intent);
    }

    private void setJumpYuLanMethod(LoginUserTemBeanNew.ListBean listBean) {
        // Every extra is concatenated with an empty string, so numeric id and type are sent as
        // strings and a null field becomes the text "null".
        Intent intent = new Intent();
        intent.setClass(getActivity(), H5EditorActivity.class);
        intent.putExtra("H5_URL", "" + listBean.getShareLink());
        intent.putExtra("H5_TITLE", "" + listBean.getTitle());
        intent.putExtra("PiC_PREVIEW", "" + listBean.getPreview());
        intent.putExtra("UTID", "" + listBean.getId());
        intent.putExtra("TYPE", "" + listBean.getTemplateType());
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {//跳转扣图
            if (data != null) {
                // 采用Base64编码返回
                Log.e("pic_id===", data.getStringExtra("pic_id"));
                String picId = data.getStringExtra("pic_id");
                // pic_id is Base64 text; it is decoded, split at commas and only the first part is
                // handed to the auto editor, so a decoded "abc,def" passes "abc".
                H5UrlConfig.gotH5Auto(false, false, false, 0, "", 1, new String(Base64.decode(picId, Base64.DEFAULT)).split(",")[0]);
            }
        }
    }
}
