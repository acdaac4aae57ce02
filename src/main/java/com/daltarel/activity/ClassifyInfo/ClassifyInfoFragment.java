/*
 * Shows classified template search results in a staggered grid and loads them from
 * ApiNewMethods.searchClassifyList one page at a time. The filters (class id, media type, keyword,
 * sort) come from the arguments that newInstance packs and initData reads, or later from
 * setClassId, setKeyword, refreshData and setRefreshData, each of which resets to page 1 and
 * refetches. getData sends the request, and its observer fills the shared list;
 * resetSwipeRefreshRecyclerView then updates the empty state and load-more, while the adapter
 * draws that list and routes taps by template type. The init, loaded and user-visible-hint flags
 * defer the first fetch until the view exists and the page is visible.
 */
package com.daltarel.activity.ClassifyInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.daltarel.BuryUtils;
import com.daltarel.R;
import com.daltarel.activity.allClassify.AllClassifyActivity;
import com.daltarel.activity.video.PreviewVideoActivity;
import com.daltarel.common.base.BaseActivity;
import com.daltarel.common.base.BaseFragment;
import com.daltarel.common.newNetWork.BaseNewObserver;
import com.daltarel.common.newNetWork.bean.SearchData;
import com.daltarel.common.newNetWork.bean.SearchDataBean;
import com.daltarel.common.utils.DateUtils;
import com.daltarel.common.utils.GlideUtils;
import com.daltarel.common.utils.LogUtils;
import com.daltarel.common.utils.OnRequestNetBack;
import com.daltarel.common.utils.PointUtils;
import com.daltarel.common.utils.ScreenUtils;
import com.daltarel.common.utils.SpUtilExceptUser;
import com.daltarel.common.view.SwipeRefreshRecyclerView;
import com.daltarel.h5.H5UrlConfig;
import com.daltarel.netApi.ApiNewMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyInfoFragment extends BaseFragment {
    private static final String ARG_PAGE_TYPE = "page_type";
    private static final String ARG_PAGE_SORT = "page_sort";
    private static final String ARG_PAGE_ALL = "page_all";
    private static final String ARG_PAGE_CLASSID = "class_id";
    /**
     * Set in initView once rv is found and cleared in onDestroyView. Setters check it before
     * fetching, because getData uses rv.
     */
    private boolean mInitCompleted;
    /**
     * Set after the first successful response so that lazyLoad does not refetch on every
     * visibility change. It is reset only when the view is destroyed.
     */
    private boolean mDataLoadCompleted;
    /**
     * Record that a caller supplied the class id or type before initData ran, so initData keeps
     * those values instead of overwriting them with the fragment arguments.
     */
    private boolean mClassIdSet;
    private boolean mTypeSet;

    private SwipeRefreshRecyclerView rv;
    private Activity mActivity;
    private RecyclerViewAdapter adapter;
    private List<SearchData> list = new ArrayList<>();
    /**
     * Passed as the first search argument and stored by getData, so refresh and load-more repeat
     * the same query.
     */
    private String searchParam = "";

    /**
     * Media filter index from 0 to 4. setRefreshData and getmType translate it to and from the
     * strings "pic_gif", "pic_gif_movie", "movie", "pic" and "gif".
     */
    private int mType;
    private int mSort;//sort传递的参数
    private boolean isAll;//是否是查看全部页面
    private String sort_type;//排序方式
    private String class_id = "0_0_0_0";
    private String keyWord = "";
    /**
     * One-based page of the next or last request. onLoadMore increments it before fetching, and
     * doOnError steps it back when that request fails.
     */
    private int page = 1;
    private String page_size = "20";
    /**
     * Compared with list.size() in resetSwipeRefreshRecyclerView to decide whether more pages
     * remain.
     */
    private int total;//搜索到的总数

    /**
     * The values are only stored in the arguments bundle; initData reads them after the view is
     * built.
     */
    public static ClassifyInfoFragment newInstance(int sort, int type, boolean isAll,
                                                   String class_id) {
        ClassifyInfoFragment fragment = new ClassifyInfoFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_SORT, sort);
        args.putInt(ARG_PAGE_TYPE, type);
        args.putBoolean(ARG_PAGE_ALL, isAll);
        args.putString(ARG_PAGE_CLASSID, class_id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An id equal to the current one is ignored. Before initView it is only stored and flagged, so
     * initData keeps it and the first fetch uses it.
     */
    public void setClassId(String class_id) {
        if (!this.class_id.equals(class_id)) {
            this.class_id = class_id;
            mClassIdSet = true;
            if (mInitCompleted) {
                page = 1;
                LogUtils.e("wwwwwwwwwww------->>>setClassId :    " + class_id);
                getData(searchParam, page);
            }
        }
    }

    /**
     * Unlike the other setters, this fetches without checking mInitCompleted. A type such as
     * "movie" sets mType to 2, and an unrecognised or null type leaves mType unchanged.
     */
    public void setRefreshData(String listId, String sort_type, String class_id, String type) {
        this.sort_type = sort_type;
        this.class_id = class_id;
        this.searchParam = listId;
        page = 1;
        if ("pic_gif".equals(type)) {
            mType = 0;
        } else if ("pic_gif_movie".equals(type)) {
            mType = 1;
        } else if ("movie".equals(type)) {
            mType = 2;
        } else if ("pic".equals(type)) {
            mType = 3;
        } else if ("gif".equals(type)) {
            mType = 4;
        }

        getData(searchParam, page);
    }

    /**
     * A null keyword is stored as "", so the empty-state checks in resetSwipeRefreshRecyclerView
     * treat it as "no keyword".
     */
    public void setKeyword(String keyWord) {
        if (null == keyWord) {
            this.keyWord = "";
        } else {
            this.keyWord = keyWord;
        }
        if (mInitCompleted) {
            page = 1;
            getData(searchParam, 1);
        }
    }

    /**
     * This always switches the media filter to index 1 ("pic_gif_movie") and flags both fields, so
     * initData keeps these values if it runs later.
     */
    public void refreshData(String classId, String keyWord) {
        this.class_id = classId;
        if (null == keyWord) {
            this.keyWord = "";
        } else {
            this.keyWord = keyWord;
        }
        this.page = 1;
        this.mType = 1;
        mClassIdSet = true;
        mTypeSet = true;
        if (mInitCompleted) {
            LogUtils.e("wwwwwwwwwww------->>>refreshData :    " + classId);
            getData(searchParam, page);
        }
    }


    public String getSort_type() {
        return sort_type;
    }

    /**
     * Inverse of the mapping in setRefreshData; any index outside 0 to 4 falls back to
     * "pic_gif_movie".
     */
    public String getmType() {
        if (mType == 0) {
            return "pic_gif";
        } else if (mType == 1) {
            return "pic_gif_movie";
        } else if (mType == 2) {
            return "movie";
        } else if (mType == 3) {
            return "pic";
        } else if (mType == 4) {
            return "gif";
        }
        return "pic_gif_movie";
    }

    public void setScTop() {
        rv.scrollToPosition(0);
    }

    @Override
    public void initView(View rootView) {
        rv = (SwipeRefreshRecyclerView) rootView.findViewById(R.id.rv);
        mInitCompleted = true;
    }

    @Override
    public void initData() {
        mActivity = getActivity();
        // A missing arguments bundle yields sort 0, type 0, isAll false and class id "0_0_0_0".
        mSort = getArguments() != null ? getArguments().getInt(ARG_PAGE_SORT) : 0;
        if (!mTypeSet) {
            mType = getArguments() != null ? getArguments().getInt(ARG_PAGE_TYPE) : 0;
        }
        isAll = getArguments() != null ? getArguments().getBoolean(ARG_PAGE_ALL) : false;
        if (!mClassIdSet) {
            class_id = getArguments() != null ? getArguments().getString(ARG_PAGE_CLASSID) : "0_0_0_0";
        }
        // Sort codes 0 to 3 map to the API sort names; any other code leaves sort_type as it was.
        if (0 == mSort) {
            sort_type = "default";
        } else if (1 == mSort) {
            sort_type = "byyesday";
        } else if (2 == mSort) {
            sort_type = "byweekday";
        } else if (3 == mSort) {
            sort_type = "bytime";
        }
        StaggeredGridLayoutManager staggeredGridLayoutManager;
        // Three columns in the all-classify mode and two otherwise; the cell widths computed in
        // onBindViewHolder assume these column counts.
        if (isAll) {
            page_size = "20";
            staggeredGridLayoutManager = new StaggeredGridLayoutManager(3,
                    StaggeredGridLayoutManager.VERTICAL);
        } else {
            staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                    StaggeredGridLayoutManager.VERTICAL);
        }
        rv.setRecyclerLayoutManager(staggeredGridLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setRefreshable(false);
        adapter = new RecyclerViewAdapter();
        rv.setAdapter(adapter);
        rv.setSwipeRefreshListener(new SwipeRefreshRecyclerView.SwipeRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(searchParam, page);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; if the request fails, doOnError undoes
                // the increment so the next load-more asks for the same page.
                page++;
                getData(searchParam, page);
            }
        });
        // If the page is already visible, fetch now; otherwise lazyLoad fetches when
        // setUserVisibleHint(true) arrives.
        if (getUserVisibleHint()) {
            getData(searchParam, page);
        }
    }

    /**
     * 搜索模版列表
     */
    public void getData(String type_id, final int page) {
        // The request parameters are stored in the fields so that onRefresh, onLoadMore and the
        // setters reissue the same query.
        this.searchParam = type_id;
        this.page = page;
        // The loading dialog is shown only for the first page. A host that is not a BaseActivity
        // throws a ClassCastException here, which is caught and printed.
        if (page == 1) {
            try {
                ((BaseActivity) mActivity).showLoading("加载中");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtils.e("wwwwwwwwwww------->>>class_id :    " + class_id);
        ApiNewMethods.instance.searchClassifyList(type_id, mType, class_id, keyWord,
                page + "", page_size, sort_type, "", "",
                new BaseNewObserver<SearchDataBean>(mDisposables) {
                    @Override
                    public void doOnNext(SearchDataBean bean) {
                        // This compares the page captured for this request, not the field, so a
                        // first-page response always replaces the list and later pages append to
                        // it.
                        if (page == 1) {
                            list.clear();
                        }
                        // A null bean or an exception from the list is swallowed, but
                        // resetSwipeRefreshRecyclerView still runs, so the loading dialog closes
                        // and the empty state updates.
                        try {
                            if (null != bean) {
                                total = bean.getTotal();
                                list.addAll(bean.getList());
                            }
                        } catch (Exception e) {

                        }
                        resetSwipeRefreshRecyclerView();
                    }

                    @Override
                    public void doOnError(Throwable e) {
                        // The page is stepped back only if no newer request has changed the field.
                        // For example, if page 3 fails while the field is still 3, it becomes 2
                        // and the next load-more asks for 3 again.
                        if (page > 1 && ClassifyInfoFragment.this.page == page) {
                            ClassifyInfoFragment.this.page = page - 1;
                        }
                        ((BaseActivity) mActivity).closeLoadingTwo();
                        rv.onCompleted();
                    }
                });
    }


    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.PicViewHolder> {
        @Override
        public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // The all-classify mode inflates a different item layout, matching its three-column
            // grid.
            if (isAll) {
                view = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_all_classify_pubu_pic, parent, false);
            } else {
                view = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_classify_pubu_pic, parent, false);
            }

            return new PicViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final PicViewHolder holder, final int position) {
            final SearchData bean = list.get(position);
            if (isAll) {
                holder.img_commercial_tip.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = holder.ivBg.getLayoutParams();
                // Cell width is the screen width minus 50dp of margins, split into three columns.
                // For example, a 1080px screen with 50dp equal to 150px gives (1080 - 150) / 3 =
                // 310px.
                float width = (ScreenUtils.getScreenWidth(getActivity())
                        - ScreenUtils.dip2px(getActivity(), 50)) / 3;
                float raHeight = bean.getHeight();
                float raWidth = bean.getWidth();
                // Height keeps the template's aspect ratio: a 600x900 template in a 310px column
                // gets 900 * 310 / 600 = 465px.
                float height = raHeight * width / raWidth;
                params.width = (int) width;
                params.height = (int) height;
                // The same params object is applied to both the overlay container and the image,
                // so both get the computed size.
                holder.rl.setLayoutParams(params);
                holder.ivBg.setLayoutParams(params);
            } else {
                // Two-column variant: 45dp of margins split in half, for example (1080 - 135) / 2
                // = 472.5, which is truncated to 472px.
                ViewGroup.LayoutParams params = holder.ivBg.getLayoutParams();
                float width = (ScreenUtils.getScreenWidth(getActivity())
                        - ScreenUtils.dip2px(getActivity(), 45)) / 2;
                float raHeight = bean.getHeight();
                float raWidth = bean.getWidth();
                float height = raHeight * width / raWidth;
                params.width = (int) width;
                params.height = (int) height;
                holder.rl.setLayoutParams(params);
                holder.ivBg.setLayoutParams(params);
            }
            ViewGroup.LayoutParams logoParams = holder.iv_logo.getLayoutParams();
            // The tag logo is drawn at 1.4 times its reported size; a 50x20 tag becomes 70x28.
            logoParams.width = (int) (bean.getTagWidth() * 1.4);
            logoParams.height = (int) (bean.getTagHeight() * 1.4);
            holder.iv_logo.setLayoutParams(logoParams);
            GlideUtils.showImage(getContext(), bean.getTagUrl(), holder.iv_logo);
            // A comma-separated preview value holds several URLs, and only the first is shown as
            // the cover.
            if (bean.getPreview().contains(",")) {
                String[] split = bean.getPreview().split(",");
                GlideUtils.showImage(getContext(), split[0], holder.ivBg);
            } else {
                GlideUtils.showImage(getContext(), bean.getPreview(), holder.ivBg);
            }

            holder.tvTitle.setText(bean.getTitle());
            holder.tvNum.setText(bean.getPages() + "");
            // The count badge appears only for template type 1 with more than one page.
            if (bean.getPages() > 1 && bean.getTemplateType() == 1) {
                holder.tvNum.setVisibility(View.VISIBLE);
            } else {
                holder.tvNum.setVisibility(View.GONE);
            }
            if (bean.isFav()) {
                holder.ivFav.setImageResource(R.mipmap.ic_collect_yes);
            } else {
                holder.ivFav.setImageResource(R.mipmap.ic_collect_no);
            }
            // For template type 4, the overlay shows getPages() / 1000, formatted by
            // DateUtils.getTimeLang, in tvTime.
            if (bean.getTemplateType() == 4) {
                holder.rl.setVisibility(View.VISIBLE);
                holder.tvTime.setText(DateUtils.getTimeLang(bean.getPages() / 1000));
            } else {
                holder.rl.setVisibility(View.GONE);
            }
            holder.ivBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In the all-classify mode, taps report the item id and title plus the host's
                    // current choose map; the cast requires the host to be an AllClassifyActivity.
                    if (isAll) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("s0", bean.getId() + "");
                        map.put("s1", bean.getTitle());
                        BuryUtils.getInstance(mActivity).setOtherBury("3800", map);

                        Map<String, String> chooseMap = ((AllClassifyActivity) mActivity).getChooseMap();
                        BuryUtils.getInstance(mActivity).setOtherBury("3802", chooseMap);
                    } else {
                        BuryUtils.getInstance(getContext()).setBury("1556");
                    }

                    // Type 1 opens the H5 page, type 2 the GIF H5 page, and every other type
                    // starts PreviewVideoActivity with the preview data and the current keyword.
                    if (bean.getTemplateType() == 1) {
                        H5UrlConfig.gotH5(false, false, false, bean.getId(), keyWord, bean.getTemplateType());
                        // Only an image tap saves the keyword under "pointM"; a title tap does
                        // not.
                        SpUtilExceptUser.putString(mActivity, "pointM", keyWord);
                    } else if (bean.getTemplateType() == 2) {
                        H5UrlConfig.gotH5Gif(false, false, false, bean.getId(), keyWord);
                    } else {
                        Intent intent = new Intent(getActivity(), PreviewVideoActivity.class);
                        intent.putExtra("isMain", false);
                        intent.putExtra("isDownload", false);
                        intent.putExtra("isMarking", false);
                        intent.putExtra("temId", bean.getId());
                        intent.putExtra("picUrl", bean.getPreview());
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("videoUrl", bean.getSmall());
                        intent.putExtra("width", bean.getWidth());
                        intent.putExtra("height", bean.getHeight());
                        intent.putExtra("keyWord", keyWord);
                        startActivity(intent);
                    }
                }
            });

            // A title tap reports and routes exactly as an image tap does, except that it does not
            // save the keyword.
            holder.tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isAll) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("s0", bean.getId() + "");
                        map.put("s1", bean.getTitle());
                        BuryUtils.getInstance(mActivity).setOtherBury("3800", map);
                        Map<String, String> chooseMap = ((AllClassifyActivity) mActivity).getChooseMap();
                        BuryUtils.getInstance(mActivity).setOtherBury("3802", chooseMap);
                    } else {
                        BuryUtils.getInstance(getContext()).setBury("1556");
                    }

                    if (bean.getTemplateType() == 1) {
                        H5UrlConfig.gotH5(false, false, false, bean.getId(), keyWord, bean.getTemplateType());
                    } else if (bean.getTemplateType() == 2) {
                        H5UrlConfig.gotH5Gif(false, false, false, bean.getId(), keyWord);
                    } else {
                        Intent intent = new Intent(getActivity(), PreviewVideoActivity.class);
                        intent.putExtra("isMain", false);
                        intent.putExtra("isDownload", false);
                        intent.putExtra("isMarking", false);
                        intent.putExtra("temId", bean.getId());
                        intent.putExtra("picUrl", bean.getPreview());
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("videoUrl", bean.getSmall());
                        intent.putExtra("width", bean.getWidth());
                        intent.putExtra("height", bean.getHeight());
                        intent.putExtra("keyWord", keyWord);
                        startActivity(intent);
                    }
                }
            });
            holder.ivFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is fixed when the row is bound, so collect acts on the list
                    // index the row had at bind time.
                    collect(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Caches the row's views; the commercial tip is hidden only in the all-classify mode and
         * left as inflated otherwise.
         */
        class PicViewHolder extends RecyclerView.ViewHolder {
            private ImageView ivBg;
            private TextView tvTitle;
            private TextView tvNum;
            private CardView cd;
            private ImageView ivFav;
            private RelativeLayout rl;
            private TextView tvTime;
            private ImageView iv_logo;
            private LinearLayout img_commercial_tip;

            PicViewHolder(View view) {
                super(view);
                ivBg = (ImageView) view.findViewById(R.id.iv_bg);
                tvTitle = (TextView) view.findViewById(R.id.tv_title);
                tvNum = (TextView) view.findViewById(R.id.tv_num);
                cd = (CardView) view.findViewById(R.id.cd);
                ivFav = (ImageView) view.findViewById(R.id.iv_fav);
                rl = (RelativeLayout) view.findViewById(R.id.rl);
                tvTime = (TextView) view.findViewById(R.id.tv_time);
                iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
                img_commercial_tip = view.findViewById(R.id.img_commercial_tip);
            }
        }
    }


    /**
     * 加入/取消收藏
     */
    public void collect(final int pos) {
        // The request asks for the opposite of the current favourite state, with channel "5" in
        // the all-classify mode and "6" otherwise. The local flag is flipped only after the server
        // reports success.
        PointUtils.getInstance().PointCollect(mDisposables, list.get(pos).getId() + "",
                !list.get(pos).isFav(), mActivity, isAll ? "5" : "6", new OnRequestNetBack() {
                    @Override
                    public void OnBack(boolean isSuc) {
                        if (isSuc) {
                            if (list.get(pos).isFav()) {
                                list.get(pos).setFav(false);
                            } else {
                                list.get(pos).setFav(true);
                            }
                            rv.notifyItemChanged(pos);
                        }
                    }
                });
    }


    /**
     * Runs after every successful response. It closes the loading dialog and marks the data as
     * loaded so that lazyLoad stops refetching.
     */
    private void resetSwipeRefreshRecyclerView() {
        ((BaseActivity) mActivity).closeLoadingTwo();
        mDataLoadCompleted = true;
        // An empty list shows a generic empty message when there is no keyword and a
        // search-specific message when there is one.
        if (list.size() == 0 && TextUtils.isEmpty(keyWord)) {
            rv.showEmptyViewMsg(true, getString(R.string.empty_content), null,
                    R.mipmap.ic_message_empty,
                    ContextCompat.getColor(mActivity, R.color.search_empty_color));
        } else if (list.size() == 0 && !TextUtils.isEmpty(keyWord)) {
            rv.showEmptyViewMsg(true, getString(R.string.empty_search_title), null,
                    R.mipmap.ic_empty,
                    ContextCompat.getColor(mActivity, R.color.search_empty_color));
        } else {
            rv.setHideFooter(true);
            rv.showEmptyView(false);
        }
        rv.onCompleted();
        // A fresh first page scrolls back to the top, so the new results are not shown from an old
        // scroll offset.
        if (page == 1 && list.size() > 0) {
            rv.scrollToPosition(0);
        }
        // Loading more stops once every result is in the list. For example, with a total of 45 and
        // a page size of 20, the third page brings the list to 45 and load-more is turned off.
        if (total == list.size()) {
            rv.setIsLoadMore(false);
            if (page == 1) {
                rv.setHideFooter(true);
            }
        } else {
            rv.setIsLoadMore(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags are reset so that a recreated view triggers the lazy first fetch again.
        mInitCompleted = false;
        mDataLoadCompleted = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Called on every visibility change; lazyLoad decides whether a fetch is needed.
        lazyLoad();
    }

    private void lazyLoad() {
        //如果没有初始化或者数据已经加载完成，就直接返回，无需重复加载
        if (!mInitCompleted || mDataLoadCompleted || !getUserVisibleHint()) {
            return;
        }
        // A lazy load always starts from the first page, which replaces the list.
        getData(searchParam, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify_info;
    }
}
