/*
 * Shows the user's collected templates in a two-column staggered grid, fetched from the
 * collect-list API 15 at a time. initView binds the views, wires the back button, the empty-state
 * action and a scroll listener, then builds and installs the adapter; initData fetches page 1. The
 * scroll listener and the response callbacks share mPage, mSize, isLoading and isRefresh to decide
 * when another page may be requested and how the adapter is told about new rows. Each card picks
 * its thumbnail, badges and tap target from the template type. Its heart icon toggles the
 * collection through the API, and the local flag flips only after the server answers.
 */
package com.daltarel.activity.my;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.daltarel.BuryUtils;
import com.daltarel.R;
import com.daltarel.activity.PreviewPptActivity;
import com.daltarel.activity.adapter.BaseRecyclerAdapter;
import com.daltarel.activity.eventbus.MyMessageEvent;
import com.daltarel.activity.holder.RecyclerViewHolder;
import com.daltarel.bean.CollectListBean;
import com.daltarel.bean.PointCollectBean;
import com.daltarel.common.base.BaseActivity;
import com.daltarel.common.newNetWork.BaseNewObserver;
import com.daltarel.common.utils.DateUtils;
import com.daltarel.common.utils.ScreenUtils;
import com.daltarel.h5.H5EditorActivity;
import com.daltarel.h5.H5UrlConfig;
import com.daltarel.netApi.ApiNewMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 * 我的-收藏列表
 * */
public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvReturn;
    private RecyclerView mRecycler;
    /**
     * Size of the most recently received page; another page is requested only while it is at least
     * 15, so a short or empty page ends paging.
     */
    private int mSize = 0;
    /**
     * Backing list given to the adapter; a page-1 response replaces its content and later pages
     * append to it.
     */
    List<CollectListBean.ListBean> mList = new ArrayList<>();
    private BaseRecyclerAdapter mAdapter;

    private RelativeLayout loading_view;
    private StaggeredGridLayoutManager staggeredLayoutManager;

    /**
     * Checked together with isLoading to refuse a new page request; both flags are cleared after
     * every success or error response.
     */
    private boolean isRefresh;
    /**
     * True from the moment a next-page request is fired until its response arrives; it also
     * selects range-insert notification and tells the error path to roll mPage back.
     */
    private boolean isLoading;
    /**
     * 1-based page number sent to the API; raised by one before a load-more and lowered again if
     * that request fails.
     */
    private int mPage = 1;
    /**
     * Empty-state placeholder, made visible only when page 1 comes back empty.
     */
    private View mRlZhanWei;
    private TextView mTvTiyan;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void initView() {
        // Views must be bound before initEvent attaches listeners to them, and initAdapter must
        // create mAdapter before setAdapter installs it.
        getIntentData();
        assignViews();
        initEvent();
        initAdapter();
        setAdapter();
    }

    @Override
    public void initData() {
        // The callbacks of this request touch loading_view and mAdapter, so the request depends on
        // initView having run first.
        requestNetCollectList();
    }

    /**
     * 跳转预览模板页
     *
     * @param listBean
     */
    private void setJumpYuLanMethod(CollectListBean.ListBean listBean) {
        // Every extra is built by prepending an empty string, so a null getter value arrives as
        // the text "null" rather than as a missing extra; the preview serves as both URL and
        // preview picture.
        Intent i_getvalue = new Intent();
        i_getvalue.setClass(MyCollectionActivity.this, H5EditorActivity.class);
        i_getvalue.putExtra("H5_URL", "" + listBean.getPreview());
        i_getvalue.putExtra("H5_TITLE", "" + listBean.getTitle());
        i_getvalue.putExtra("PiC_PREVIEW", "" + listBean.getPreview());//获取预览图
        i_getvalue.putExtra("UTID", "" + listBean.getId());
        i_getvalue.putExtra("TYPE", "" + listBean.getTemplateType());
        startActivity(i_getvalue);
    }

    /**
     * 跳转到PPT页面
     *
     * @param listBean
     */
    private void setJumpPptMethod(CollectListBean.ListBean listBean) {
        Intent intent = new Intent(this, PreviewPptActivity.class);
        // When the preview holds several comma-separated URLs only the first is passed, e.g.
        // "p1,p2" sends "p1".
        intent.putExtra("rl", listBean.getPreview().contains(",") ? listBean.getPreview().split(",")[0] : "" + listBean.getPreview());
        startActivity(intent);
    }

    /**
     * 判断item跳转的方法
     *
     * @param bean
     */
    private void itemJumpMethod(CollectListBean.ListBean bean) {
        Log.e("tian", "跳转type" + bean.getTemplateType());
        // Routes by template type: 5 and 7 open the editor, 3 the PPT preview, 2 the GIF page, 4
        // the video page, and any other value the generic H5 page with the type passed along.
        // Every branch except 5 and 7 also reports a tracking event.
        if (bean.getTemplateType() == 5 || bean.getTemplateType() == 7) {//预览模板(新)
            setJumpYuLanMethod(bean);
        } else {
            if (bean.getTemplateType() == 3) {//PPT
                BuryUtils.getInstance(MyCollectionActivity.this).setBury("4342");
                setJumpPptMethod(bean);
            } else {
                int isGif = bean.getTemplateType();
                Log.e("tian", "isGif" + isGif);

                if (2 == isGif) {
                    H5UrlConfig.gotH5Gif(false, false, false, bean.getId());
                } else if (4 == isGif) {//视频跳转
                    H5UrlConfig.gotH5Video(false, false, false, bean.getId(), bean.getTemplateType(), bean.getPreview(), bean.getTitle());
                    Log.e("tian", "shipin:" + bean.getSmall());
                    Log.e("tian", "id:" + bean.getId());
                } else {
                    H5UrlConfig.gotH5(false, false, false, bean.getId(), isGif);
                }
                BuryUtils.getInstance(MyCollectionActivity.this).setBury("1587");
            }
        }

    }

    /**
     * 请求获取收藏模板
     */
    private void requestNetCollectList() {
        // Asks for page mPage with a page size of 15. Only the two callbacks clear isLoading, so a
        // further load-more stays blocked until one of them runs.
        ApiNewMethods.instance.requestNetCollectList("" + mPage, "15", new BaseNewObserver<CollectListBean>(mDisposables) {

            @Override
            public void doOnNext(CollectListBean data) {
                loading_view.setVisibility(View.GONE);
                Log.e("tian", "获取收藏模板" + data.toString());
                List<CollectListBean.ListBean> list = data.getList();
                // A non-empty page: page 1 replaces the list (first load), later pages append to
                // it, and the placeholder is hidden either way.
                if (null != list && list.size() > 0) {
                    mSize = list.size();
                    mRlZhanWei.setVisibility(View.GONE);
                    if (mPage == 1) {
                        mList.clear();
                    }
                    mList.addAll(list);
                    //刷新适配器
                    if (isLoading) {
                        // For a load-more only the new tail is announced, starting at the
                        // adapter's count minus the batch size. For example, 30 items after
                        // appending 15 gives an insertion at 15 for 15 items, so existing cells
                        // are not all rebound.
                        mAdapter.notifyItemRangeInserted(mAdapter.getItemCount() - list.size(), list.size());
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Empty page: mSize 0 stops further load-mores. On page 1 the list is emptied
                    // and the placeholder shown; on later pages the items already loaded stay.
                    mSize = 0;
                    if (mPage == 1) {
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        mRlZhanWei.setVisibility(View.VISIBLE);
                    }
                }
                isRefresh = false;
                isLoading = false;
            }

            @Override
            public void doOnError(Throwable e) {
                loading_view.setVisibility(View.GONE);
                Log.e("tian", "得到模板登录的onError" + e.getMessage());
                // A failed load-more undoes its page increment, so the next scroll to the bottom
                // asks for the same page again.
                if (isLoading) {
                    mPage -= 1;
                }
                isRefresh = false;
                isLoading = false;
            }
        });
    }

    private void setAdapter() {
        mRecycler.setAdapter(mAdapter);
    }

    private RequestOptions requestOptions;

    /**
     * Loads a thumbnail with Glide using one lazily created options object that skips the memory
     * cache and keeps only the original downloaded data on disk. Type 2 is decoded as an animated
     * GIF and every other type as a static bitmap, both with the same placeholder and error image.
     */
    public void showImage(Context mContext, String url, ImageView imageView, int isGif) {
        if (requestOptions == null) {
            requestOptions = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA);
        }
        if (isGif == 2) {//gif
            Glide.with(mContext)
                    .asGif()
                    .apply(requestOptions)
                    .load(url)
                    .placeholder(R.mipmap.ic_glider_big_pic).error(R.mipmap.ic_glider_big_pic)
                    .into(imageView);
        } else {
            Glide.with(mContext)
                    .asBitmap()
                    .apply(requestOptions)
                    .load(url)
                    .placeholder(R.mipmap.ic_glider_big_pic).error(R.mipmap.ic_glider_big_pic)
                    .into(imageView);
        }
    }

    private void initAdapter() {
        // Built over mList with a single view type and one item layout for every card.
        mAdapter = new BaseRecyclerAdapter<CollectListBean.ListBean>(this, mList) {
            @Override
            public void onViewRecycled(RecyclerViewHolder holder) {
                super.onViewRecycled(holder);
            }

            @Override
            public int getItemType(int position) {
                return 0;
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_my_collection_layout;
            }

            @Override
            public void bindData(RecyclerViewHolder holder, final int position, final CollectListBean.ListBean bean) {
                // The whole bind is wrapped, so an exception in one card is logged and leaves that
                // card partly bound instead of breaking the list.
                try {
                    ImageView iv_bg = (ImageView) holder.getView(R.id.iv_bg);
                    final ImageView ivCollect = (ImageView) holder.getView(R.id.iv_collect);
                    TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                    TextView tvPageNum = (TextView) holder.getView(R.id.tv_page_num);
                    RelativeLayout rl_play = (RelativeLayout) holder.getView(R.id.rl_play);
                    TextView tvStatusH5 = (TextView) holder.getView(R.id.tv_status_h5);
                    //TODO  关于UI适配的问题
                    int screenW = (int) (ScreenUtils.getScreenWidth(MyCollectionActivity.this) - ScreenUtils.dip2px(MyCollectionActivity.this, 45)) / 2;
                    int imageW = 0;
                    int imageH = 0;
                    //直接按照屏幕比例去做适配
                    imageW = screenW;
                    // Card width is half the screen after 45dp of total horizontal spacing,
                    // matching the two grid columns. Height keeps the template's aspect ratio: a
                    // 1080px screen at density 3 gives (1080 - 135) / 2 = 472px, and a 944 x 1200
                    // template then gives a scale of 2.0 and a height of 600px.
                    float bili = (float) bean.getWidth() / imageW;
                    imageH = (int) (bean.getHeight() / bili);

                    ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
                    // 设置宽高
                    layoutParams.width = imageW;
                    layoutParams.height = imageH;
                    iv_bg.setLayoutParams(layoutParams);
                    // The play overlay gets exactly the image's size so it covers the thumbnail.
                    ViewGroup.LayoutParams layoutParams1 = rl_play.getLayoutParams();
                    // 设置宽高
                    layoutParams1.width = imageW;
                    layoutParams1.height = imageH;
                    rl_play.setLayoutParams(layoutParams1);

                    // Places the label's top-left corner 35dp left of and 23dp above the image's
                    // bottom-right corner. With the numbers above at density 3 that is a left
                    // margin of 472 - 105 = 367 and a top margin of 600 - 69 = 531.
                    int defaultLeft = imageW - ScreenUtils.dip2px(MyCollectionActivity.this, 35);
                    int defaultTop = imageH - ScreenUtils.dip2px(MyCollectionActivity.this, 23);
                    // The source has the static type ViewGroup.LayoutParams, so only width and
                    // height carry over and the label's position comes purely from these margins.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(tvPageNum.getLayoutParams());
                    lp.setMargins(defaultLeft, defaultTop, 0, 0);
                    tvPageNum.setLayoutParams(lp);

                    final int isGif = bean.getTemplateType();
                    // Multiple previews are stored comma-separated; only the first URL becomes the
                    // thumbnail here and in the branches below.
                    if (isGif == 5 || isGif == 7) {//预览模板(已通过)
                        rl_play.setVisibility(View.GONE);
                        tvPageNum.setVisibility(View.VISIBLE);
                        tvPageNum.setText(" H5 ");
                        tvStatusH5.setVisibility(View.VISIBLE);
                        tvStatusH5.setText("已通过");
                        tvStatusH5.setBackgroundResource(R.drawable.shap_my_tag_back2);
                        if (bean.getPreview().contains(",")) {
                            String[] split = bean.getPreview().split(",");
                            showImage(MyCollectionActivity.this, split[0], iv_bg, bean.getTemplateType());
                        } else {
                            showImage(MyCollectionActivity.this, bean.getPreview(), iv_bg, bean.getTemplateType());
                        }
                    } else if (isGif == 3) {//ppt
                        tvStatusH5.setVisibility(View.GONE);
                        rl_play.setVisibility(View.GONE);
                        tvPageNum.setVisibility(View.GONE);
                        if (null != bean) {
                            if (bean.getPreview().contains(",")) {
                                String[] split = bean.getPreview().split(",");
                                showImage(MyCollectionActivity.this, split[0], iv_bg, bean.getTemplateType());
                            } else {
                                showImage(MyCollectionActivity.this, bean.getPreview(), iv_bg, bean.getTemplateType());
                            }
                        }
                    } else {
                        tvStatusH5.setVisibility(View.GONE);
                        //视频
                        if (isGif == 4) {
                            // Video: the play overlay is shown and the label shows the length.
                            // getPages is treated as milliseconds and divided by 1000 before
                            // formatting, e.g. "95000" becomes 95 seconds; a value that will not
                            // parse shows "0".
                            rl_play.setVisibility(View.VISIBLE);
                            showImage(MyCollectionActivity.this, bean.getPreview(), iv_bg, bean.getTemplateType());
                            tvPageNum.setVisibility(View.VISIBLE);
                            try {
                                tvPageNum.setText(DateUtils.getTimeLang(Integer.parseInt(bean.getPages()) / 1000));
                            } catch (Exception e) {
                                tvPageNum.setText("0");
                            }
                        } else {
                            // Other types: several previews show the first image with their count
                            // as the label, e.g. "p1,p2,p3" shows p1 with "3"; a single preview
                            // hides the label.
                            rl_play.setVisibility(View.GONE);
                            if (null != bean) {
                                if (bean.getPreview().contains(",")) {
                                    String[] split = bean.getPreview().split(",");
                                    showImage(MyCollectionActivity.this, split[0], iv_bg, bean.getTemplateType());
                                    tvPageNum.setVisibility(View.VISIBLE);
                                    tvPageNum.setText(split.length + "");
                                } else {
                                    showImage(MyCollectionActivity.this, bean.getPreview(), iv_bg, bean.getTemplateType());
                                    tvPageNum.setVisibility(View.GONE);
                                    tvPageNum.setText("");
                                }
                            }
                        }
                    }

                    tvTitle.setText("" + bean.getTitle());
                    // Tapping the image routes through itemJumpMethod with the bean bound to this
                    // card.
                    iv_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemJumpMethod(bean);
                        }
                    });
                    //收藏
                    if (bean.isNoCollected()) {
                        // isNoCollected true means the item is currently not collected, so the
                        // empty icon is shown.
                        ivCollect.setImageResource(R.mipmap.ic_collect_no);
                    } else {
                        ivCollect.setImageResource(R.mipmap.ic_collect_yes);
                    }
                    ivCollect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Disabling the icon until a callback runs prevents a second toggle
                            // request while one is in flight.
                            v.setEnabled(false);
                            // Sends "1" to collect when the item is currently not collected and
                            // "2" otherwise. position is the value captured when this card was
                            // bound.
                            ApiNewMethods.instance.reuestNetCollect("" + bean.getId(), mList.get(position).isNoCollected() ? "1" : "2", new BaseNewObserver<PointCollectBean>(mDisposables) {
                                @Override
                                public void doOnNext(PointCollectBean data) {
                                    v.setEnabled(true);
                                    // The flag and icon change only after the server confirms, so
                                    // a failed request leaves the card as it was.
                                    mList.get(position).setNoCollected(!mList.get(position).isNoCollected());
                                    if (mList.get(position).isNoCollected()) {
                                        ivCollect.setImageResource(R.mipmap.ic_collect_no);
                                    } else {
                                        ivCollect.setImageResource(R.mipmap.ic_collect_yes);
                                    }
                                    //埋点
                                    HashMap<String, String> map = new HashMap<>();
                                    // The tracking event records the state after the flip: s0 is 1
                                    // for now not collected and 2 for now collected.
                                    map.put("s0", "" + (mList.get(position).isNoCollected() ? "1" : "2"));
                                    map.put("s1", "" + 1);
                                    BuryUtils.getInstance(MyCollectionActivity.this).setOtherBury("4512", map);
                                }

                                @Override
                                public void doOnError(Throwable e) {
                                    // Re-enabling on error lets the user retry the toggle.
                                    v.setEnabled(true);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    Log.e("tian", "我的瀑布流报错" + e.getMessage());
                }
            }
        };
    }

    private void initEvent() {
        mIvReturn.setOnClickListener(this);
        mTvTiyan.setOnClickListener(this);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more is checked only when scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    if (layoutManager instanceof StaggeredGridLayoutManager) {


                        //通过LayoutManager找到当前显示的最后的item的position
                        //因为Manager支持多列,我们并不知道,到底是在哪一列上滑到了底部.所以返回的是一个数组.
                        StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;

                        //这个数组的大小和Manager(瀑布流)所支持的列的数量相同
                        int spanCount = gridLayoutManager.getSpanCount();
                        int[] lastPositions = new int[spanCount];

                        //于是把它的position们,放到了lastPositions里面
                        gridLayoutManager.findLastVisibleItemPositions(lastPositions);

                        for (int i = 0; i < spanCount; i++) {
                            // Triggers when any column's last visible item lies within the final
                            // spanCount positions; with 30 items and 2 columns, position 28 or
                            // higher qualifies.
                            int lastPosition = lastPositions[i];

                            //我们把数组中的数字拿出来一个一个的和当前适配器的总数进行比较,其中只要有一个满足最后一个,我们就要进行加载动作.
                            if (lastPosition >= gridLayoutManager.getItemCount() - spanCount) {

                                if (mSize >= 15) {//有15条数据,我们就可以滚动看是否还有数据
                                    // A request already in flight wins, and returning here also
                                    // skips the remaining columns.
                                    if (isRefresh || isLoading) {
                                        return;
                                    }
                                    isLoading = true;
                                    mPage += 1;
                                    requestNetCollectList();
                                }
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    private void assignViews() {
        mIvReturn = (ImageView) findViewById(R.id.iv_return);
        loading_view = findViewById(R.id.shanyan_dmeo_my_dialog_layout);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        // 这个方法,是用来设置RecyclerView如何摆放item.因为我这边是参考的瀑布流布局,所以也用了瀑布流的LayoutManager
        staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Two vertical columns; the half-screen card width in bindData relies on this span count.
        mRecycler.setLayoutManager(staggeredLayoutManager);
        mRlZhanWei = findViewById(R.id.rl_zhanwei);
        mTvTiyan = (TextView) findViewById(R.id.tv_tiyan);
    }

    private void getIntentData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts an event with tag 13 on the default EventBus when this screen is destroyed, so
        // subscribers elsewhere can react.
        MyMessageEvent m = new MyMessageEvent();
        m.setTag(13);
        EventBus.getDefault().post(m);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_tiyan:
                // The empty-state action posts tag 5 on the default EventBus, reports a tracking
                // event and closes this screen.
                MyMessageEvent m = new MyMessageEvent();
                m.setTag(5);
                EventBus.getDefault().post(m);
                BuryUtils.getInstance(MyCollectionActivity.this).setBury("1936");
                finish();
                break;

        }
    }
}
