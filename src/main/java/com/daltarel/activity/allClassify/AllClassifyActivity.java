/*
 * Shows template categories as tabs over a ViewPager of ClassifyInfoFragment pages, under a row of
 * filter chips whose popups pick sort order, usage, industry, membership type or a root category.
 * initData fetches the class tag tree and builds titles, mFragments (index-aligned with the tabs,
 * "全部" first) and the chips. A chip click runs showPopuMethod, and a popup pick runs
 * refreshChooseView, which refetches tags for the picked class id, rebuilds the chips and then
 * either switches tab or calls setRefreshData on the current page. mClassId, mListTag, mListSheji,
 * mListPopu and selectedFilter carry state between these steps.
 */
package com.daltarel.activity.allClassify;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.daltarel.BuryUtils;
import com.daltarel.R;
import com.daltarel.activity.ClassifyInfo.ClassifyInfoFragment;
import com.daltarel.activity.ClassifyInfo.ClassifyTextAdapter;
import com.daltarel.activity.ClassifyInfo.MainTabRedItem;
import com.daltarel.frags.view.TabBean;
import com.daltarel.activity.adapter.BaseRecyclerAdapter;
import com.daltarel.activity.adapter.ZhlxRecyclerAdapter;
import com.daltarel.activity.holder.RecyclerViewHolder;
import com.daltarel.bean.AllClassifyTagBean;
import com.daltarel.bean.ItemBean;
import com.daltarel.common.base.BaseActivity;
import com.daltarel.common.base.BaseFragment;
import com.daltarel.common.dialog.ShowDialog;
import com.daltarel.common.newNetWork.BaseNewObserver;
import com.daltarel.common.utils.LogUtils;
import com.daltarel.common.utils.ScreenUtils;
import com.daltarel.common.utils.SpUtil;
import com.daltarel.common.utils.StatusBarUtils;
import com.daltarel.common.view.FlowLayoutManager;
import com.daltarel.common.view.NestedRecyclerView;
import com.daltarel.common.view.chooseView.ChooseBean;
import com.daltarel.common.view.chooseView.ClassifyChooseTopAdapter;
import com.daltarel.common.view.chooseView.ClassifyChooseView;
import com.daltarel.netApi.ApiNewMethods;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class AllClassifyActivity extends BaseActivity implements View.OnClickListener {
    private AppBarLayout appbar;
    private TabLayout tabLayout;
    private ViewPager vp;
    private ImageView ivtop;
    private ClassifyChooseView chooseView;
    private ClassifyInfoFragment classifyInfoFragment;
    /**
     * Created by the first 类型 popup and reused by later ones. It is built on mListPopu, which is
     * cleared and refilled but never reassigned, so notifyDataSetChanged is enough to show new
     * contents.
     */
    private ZhlxRecyclerAdapter zhlxRecyclerAdapter;
    private TextView tvMore;
    private BaseRecyclerAdapter<ItemBean> adapter;
    private EditText tvSearch;
    private ImageView ivBack;
    TextView tv_search_submit;
    ImageView img_del_keyword;
    private TabItemFragmentAdapter fragmentAdapter;
    private PopupWindow mPopupWindow;
    /**
     * SpUtil keys under which the four 类型 checkbox states are stored; each key's text is the
     * field's own name.
     */
    private String mfnrFlag = "mfnrFlag", xzvipmbFlag = "xzvipmbFlag";
    private String grsyvipFlag = "grsyvipFlag", qyvipzxFlag = "qyvipzxFlag";
    /**
     * Each is 1 while its 类型 item is checked and 0 otherwise; the confirm button turns them into
     * selectedFilter codes (mfnr→4, xzvipmb→2, grsyvip→3, qyvipzx→1).
     */
    private int mfnr = 0, xzvipmb = 0;
    private int grsyvip = 0, qyvipzx = 0;
    /**
     * Reset to true at the start of every refreshChooseView; it is set false when that method
     * switches tab instead, so the tab switch does the page reload rather than a second
     * setRefreshData.
     */
    private boolean isNeedRefresh = true;//是否需要重新刷新
    /**
     * Set by a usage pick on the "全部" tab that jumps to a root tab; onPageSelected consumes it
     * once, refreshing the page with the current filter instead of refetching tags.
     */
    private boolean isFanXuan = false;//是否是反选的
    /**
     * Last type and sort keys sent to setRefreshData; refreshChooseView resets them to
     * "pic_gif_movie" and "default" before working them out again.
     */
    private String sheji, zonghe;
    /**
     * Underscore-joined type codes such as "4_1", or empty when no 类型 filter applies; passed as
     * the first argument of setRefreshData and getData.
     */
    private String selectedFilter = "";
    /**
     * Set by the generated injector, which leaves it null when the intent has no extra; initData
     * uses null to show a hint instead of text.
     */
    @Autowired
    public String keyWord = "";
    /**
     * When 1, the first chip starts as a selected "最新" and the all-categories fragment is created
     * with 3 as its first argument instead of 0.
     */
    @Autowired
    public int sortSearch = 0; //是否按最新排序 1 得排序 0 不排序

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_classify;
    }

    /**
     * Position recorded by the tab listener on every tab selection.
     */
    int tabIndex = 0;

    @Override
    public void initView() {
        // Any exception during view setup is logged and the rest of the try block is skipped; the
        // search text watcher below is registered either way.
        try {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
            StatusBarUtils.setStatusBarTextColor(this, true);
            tabLayout = findViewById(R.id.tab_layout);
            vp = findViewById(R.id.view_pager);
            appbar = findViewById(R.id.appbar);

            ivBack = findViewById(R.id.iv_back);
            ivBack.setOnClickListener(this);

            tvSearch = findViewById(R.id.tv_search);

            tv_search_submit = findViewById(R.id.tv_search_submit);
            tv_search_submit.setOnClickListener(this);

            img_del_keyword = (ImageView) findViewById(R.id.img_del_keyword);
            img_del_keyword.setOnClickListener(this);

            tvMore = findViewById(R.id.tv_more);
            tvMore.setOnClickListener(this);

            chooseView =  findViewById(R.id.classifyChooseView);
            ivtop = findViewById(R.id.iv_to_top);
            ivtop.setOnClickListener(this);
            // The back-to-top button appears only once the app bar has fully collapsed;
            // verticalOffset is negative, e.g. height 300 with offset -300 gives 0 and shows it,
            // while -299 hides it.
            appbar.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if ((verticalOffset + appbar.getHeight()) <= 0) {
                        ivtop.setVisibility(View.VISIBLE);
                    } else {
                        ivtop.setVisibility(View.GONE);
                    }
                }
            });
            // Each chip opens the popup for its own position, anchored under the chip row.
            chooseView.setllClickCallBack(new ClassifyChooseTopAdapter.llClickCallBack() {
                @Override
                public void onItemClick(int index, String title, boolean isSelected) {
                    showPopuMethod(index, chooseView, isSelected);
                }
            });
            vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // The normal path only rebuilds the chips; the page itself is reloaded by the tab
                // listener's refreshData when the tab changes.
                @Override
                public void onPageSelected(int position) {
                    // refreshChooseView has already rebuilt the chips and set mClassId to the
                    // root-plus-usage id, so only the selected page is refreshed with the current
                    // filter, default sort and "pic_gif_movie"; clearing the flag sends later page
                    // changes down the normal path.
                    if (isFanXuan) {
                        Log.e("tian", "反选切换");
                        ((ClassifyInfoFragment) mFragments.get(tabLayout.getSelectedTabPosition())).setRefreshData(selectedFilter, "default", mClassId, "pic_gif_movie");
                        isFanXuan = false;
                    } else {
                        // Keeps only the root segment of the tab's class id, e.g. a tab id
                        // "12_5_3_0" gives mClassId "12_0_0_0", so usage and industry picks are
                        // dropped when moving between tabs.
                        String string = titles.get(position).getClassId();
                        String[] split = string.split("_");
                        mClassId = split[0] + "_0_0_0";
                        // On success mListSheji and mListTag are replaced by the new response; on
                        // error they, and the chips, keep their previous contents.
                        ApiNewMethods.instance.requsetNetAllClassifyTag(mClassId, new BaseNewObserver<AllClassifyTagBean>(mDisposables) {
                            @Override
                            public void doOnNext(AllClassifyTagBean value) {
                                List<AllClassifyTagBean.TemplateTypeListBean> templateTypeList = value.getTemplateTypeList();//设计
                                mListSheji.clear();
                                if (templateTypeList.size() > 0) {
                                    mListSheji.addAll(templateTypeList);
                                }

                                List<List<AllClassifyTagBean.ClassTreeBean>> classTree = value.getClassTree();
                                mListTag.clear();
                                mListTag.addAll(classTree);

                                // mListTag.get(3) needs the class tree to have at least four
                                // levels; with fewer, the call throws before the chips are set.
                                List<AllClassifyTagBean.ClassTreeBean> classTreeBeans = mListTag.get(0);
                                List<AllClassifyTagBean.ClassTreeBean> classTreeBeans1 = mListTag.get(1);//用途
                                List<AllClassifyTagBean.ClassTreeBean> classTreeBeans3 = mListTag.get(3);//行业
                                ArrayList<ChooseBean> chooseBeans = new ArrayList<>();
                                chooseBeans.clear();

                                // Chip positions must stay 0 sort, 1 usage, 2 industry, 3 type,
                                // because showPopuMethod and refreshChooseView pick their branch
                                // by chip index.
                                chooseBeans.add(new ChooseBean("综合", false,titles.get(position).getClassId()));
                                chooseBeans.add(new ChooseBean("用途", false,titles.get(position).getClassId()));

                                // The 行业 chip is always added, as in initData, so the chips after it
                                // keep their positions.
                                chooseBeans.add(new ChooseBean("行业", false,titles.get(position).getClassId()));

                                chooseBeans.add(new ChooseBean("类型", false,titles.get(position).getClassId()));
                                chooseView.setList(chooseBeans);
                            }

                            @Override
                            public void doOnError(Throwable ex) {

                            }
                        });
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } catch (Exception e) {
            Log.e("tian", "分类页报错" + e.getMessage());
        }
        // Each edit stores the trimmed text into keyWord and shows the delete icon, even when the
        // text becomes empty; pages only receive the keyword on submit or tab change.
        tvSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                keyWord = s.toString().trim();
                img_del_keyword.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Class tree levels from the latest tag response: index 0 holds root categories (the tabs), 1
     * usage entries and 3 industry entries, as read by the popups.
     */
    List<List<AllClassifyTagBean.ClassTreeBean>> mListTag = new ArrayList<>();
    /**
     * Design types from the latest tag response; when non-empty, refreshChooseView appends a fifth
     * "设计" chip.
     */
    List<AllClassifyTagBean.TemplateTypeListBean> mListSheji = new ArrayList<>();
    /**
     * Items of the popup being built; a single list instance shared by every popup and by
     * zhlxRecyclerAdapter.
     */
    List<ItemBean> mListPopu = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the countdown from 5 with an immediate tick, but only when SpUtil.getNeedHandle
        // reports it is wanted.
        if (SpUtil.getNeedHandle(this)) {
            time = 5;
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Message 1 removes any pending tick, so the countdown stops while paused and starts again
        // from 5 on the next resume.
        handler.sendEmptyMessage(1);
    }

    /**
     * Ticks left in the countdown run by handler.
     */
    private int time = 5;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Removing queued ticks first keeps one chain alive when onResume posts a tick
                    // while another is still pending.
                    handler.removeMessages(0);
                    time--;
                    if (time == 0) {
                        if (!SpUtil.getIsShow(AllClassifyActivity.this)) {
                            // At zero, a coupon is requested only when SpUtil.getIsShow is false
                            // and "isBuy" is true; both success and error set "isShowPay", and
                            // only success shows the VIP dialog.
                            if (SpUtil.getBoolean(AllClassifyActivity.this, "isBuy", false)) {
                                ApiNewMethods.instance.getCoupon(new BaseNewObserver<Object>(mDisposables) {
                                    @Override
                                    public void doOnNext(Object value) {
                                        SpUtil.putBoolean(AllClassifyActivity.this, "isShowPay", true);
                                        ShowDialog.showGoVipDialog(AllClassifyActivity.this, "模板中心", R.mipmap.dialog_go_vip);
                                    }

                                    @Override
                                    public void doOnError(Throwable ex) {
                                        SpUtil.putBoolean(AllClassifyActivity.this, "isShowPay", true);
                                    }
                                });
                            }
                        }
                    } else {
                        // Not yet zero: schedule the next tick one second later.
                        handler.sendEmptyMessageDelayed(0, 1 * 1000);
                    }
                    break;
                case 1:
                    handler.removeMessages(0);
                    break;
            }
        }
    };

    @Override
    public void initData() {
        try {
            BuryUtils.getInstance(this).setBury("3803");

            // A null keyWord means the intent had no keyword, so the hint comes from the
            // "no_config" preferences with a built-in default; setText otherwise fires the
            // watcher, which shows the delete icon.
            if (keyWord == null) {
                SharedPreferences sharedPreferences = getSharedPreferences("no_config", MODE_PRIVATE);
                String string1 = sharedPreferences.getString("search_hint", "在90万+精品模板中搜索");
                tvSearch.setHint(string1);
            } else {
                tvSearch.setText(keyWord);
            }
            // mClassId is still "0_0_0_0" here, so the first request loads the unfiltered tree.
            ApiNewMethods.instance.requsetNetAllClassifyTag(mClassId, new BaseNewObserver<AllClassifyTagBean>(mDisposables) {
                @Override
                public void doOnNext(AllClassifyTagBean value) {
                    // Tab 0 is "全部" with id "0_0_0_0" and every root entry follows it, matching
                    // setFragment, which adds the all-categories fragment first; with an empty
                    // root level no tabs or fragments are built.
                    List<AllClassifyTagBean.ClassTreeBean> rootMmeusList = value.getClassTree().get(0);
                    if (rootMmeusList.size() > 0) {
                        titles.clear();
                        titles.add(new TabBean("0_0_0_0", "全部"));
                        for (int i = 0; i < rootMmeusList.size(); i++) {
                            titles.add(new TabBean(rootMmeusList.get(i).getClassId() + "", rootMmeusList.get(i).getName() + ""));
                        }
                        setFragment(rootMmeusList);
                    }

                    List<AllClassifyTagBean.TemplateTypeListBean> templateTypeList = value.getTemplateTypeList();//设计
                    mListSheji.clear();
                    if (templateTypeList.size() > 0) {
                        mListSheji.addAll(templateTypeList);
                    }

                    List<List<AllClassifyTagBean.ClassTreeBean>> classTree = value.getClassTree();
                    mListTag.clear();
                    mListTag.addAll(classTree);

                    ArrayList<ChooseBean> chooseBeans = new ArrayList<>();
                    chooseBeans.clear();

                    // A sortSearch of 1 starts the sort chip as a selected "最新", the same title
                    // the sort popup maps to "bytime".
                    if (sortSearch == 1) {//最新排序
                        chooseBeans.add(new ChooseBean("最新", true,"0_0_0_0"));
                    } else {
                        chooseBeans.add(new ChooseBean("综合", false,"0_0_0_0"));
                    }

                    chooseBeans.add(new ChooseBean("用途", false,"0_0_0_0"));
                    // As in onPageSelected, this always adds the 行业 chip.
                    chooseBeans.add(new ChooseBean("行业", false,"0_0_0_0"));
                    chooseBeans.add(new ChooseBean("类型", false,"0_0_0_0"));
                    chooseView.setList(chooseBeans);
                }

                // On error no tabs or pages are built and the chip row stays as it was.
                @Override
                public void doOnError(Throwable ex) {

                }
            });

        } catch (Exception e) {
            Log.e("tian", "分类页报错" + e.getMessage());
        }
    }

    /**
     * Fragment i belongs to tab i and titles.get(i); lookups by tabLayout.getSelectedTabPosition()
     * depend on this alignment.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    private List<TabBean> titles = new ArrayList<>();
    /**
     * Class ids have four underscore-separated segments; segment 0 is read as the root category
     * and segment 1 as the usage id, e.g. "12_5_0_0".
     */
    private String mClassId = "0_0_0_0";

    /**
     * Rebuilds every page from the root category list, gives each page the current keyword and
     * then rebinds the pager through showView.
     */
    public void setFragment(List<AllClassifyTagBean.ClassTreeBean> rootMmeusList) {
        mFragments.clear();
        LogUtils.e("    wwwwwwww sortSearch:   " + sortSearch);
        ClassifyInfoFragment mClassifyInfoFragment = null;
        // Only the all-categories page depends on sortSearch; each root page is created with 0 as
        // its first argument.
        if (sortSearch == 1) {
            mClassifyInfoFragment = ClassifyInfoFragment.newInstance(3, 1, true, "0_0_0_0");
        } else {
            mClassifyInfoFragment = ClassifyInfoFragment.newInstance(0, 1, true, "0_0_0_0");
        }
        mClassifyInfoFragment.setKeyword(keyWord);
        mFragments.add(mClassifyInfoFragment);
        for (int i = 0; i < rootMmeusList.size(); i++) {
            ClassifyInfoFragment mClassifyInfoFragment2 = ClassifyInfoFragment.newInstance(0, 1, true, rootMmeusList.get(i).getClassId());
            mClassifyInfoFragment2.setKeyword(keyWord);
            mFragments.add(mClassifyInfoFragment2);
        }
        showView();
    }

    /**
     * Any exception while binding the pager or tabs is logged and the rest of the setup is
     * skipped.
     */
    private void showView() {
        try {
            // A new adapter is built on every call, from the current titles and mFragments.
            fragmentAdapter = new TabItemFragmentAdapter(getSupportFragmentManager(), titles, mFragments);
            vp.setAdapter(fragmentAdapter);
            // An offscreen limit equal to the page count keeps every page created, so switching
            // tabs does not destroy fragments that later casts reach.
            vp.setOffscreenPageLimit(mFragments.size());
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setupWithViewPager(vp);

            // Relies on titles and mFragments having the same length so that getTabAt(i) exists
            // for each title.
            for (int i = 0; i < titles.size(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                //自定义tab标签布局
                MainTabRedItem tabRedItem = new MainTabRedItem(this);
                tabRedItem.setIndicatorShow(true);
                tabRedItem.setIndicator(titles.get(i).getTitle());
                if (i == 0) {
                    tabRedItem.setSelected(true);
                }
                tab.setCustomView(tabRedItem);

            }

            // After this listener is registered the first page is loaded directly, because tab 0
            // is already selected and no selection event fires for it.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Each selection expands the app bar and reloads the page with its tab's class
                    // id and the current keyWord, which also carries a keyword submitted on
                    // another tab.
                    tabIndex = tab.getPosition();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("s0", titles.get(tab.getPosition()).getClassId());
                    map.put("s1", titles.get(tab.getPosition()).getTitle());
                    BuryUtils.getInstance(AllClassifyActivity.this).setOtherBury("3793", map);
                    appbar.setExpanded(true);
                    ((ClassifyInfoFragment) mFragments.get(tab.getPosition())).refreshData(titles.get(tab.getPosition()).getClassId(), keyWord);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            ((ClassifyInfoFragment) mFragments.get(0)).refreshData(titles.get(0).getClassId(), keyWord);
        } catch (Exception e) {
            Log.e("tian", "分类页报错" + e.getMessage());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Expands the app bar and asks the current page to scroll to its top.
            case R.id.iv_to_top:
                appbar.setExpanded(true);
                ((ClassifyInfoFragment) mFragments.get(tabLayout.getSelectedTabPosition())).setScTop();
                break;
            case R.id.iv_back:
                finish();
                break;
            // Index 999 is the root-category popup, anchored under the search box rather than the
            // chip row.
            case R.id.tv_more:
                BuryUtils.getInstance(AllClassifyActivity.this).setBury("3792");
                showPopuMethod(999, tvSearch, true);
                break;
            case R.id.tv_search_submit:
                BuryUtils.getInstance(AllClassifyActivity.this).setBury("3795");
                // Takes the untrimmed text, replacing the trimmed value the watcher stored, and
                // sends it only to the currently selected page.
                keyWord = tvSearch.getText().toString();
                setKeyWordMethod(keyWord);
                break;
            // Clearing the text fires the watcher, which sets keyWord to "" and shows the icon, so
            // the icon is hidden afterwards rather than before.
            case R.id.img_del_keyword:
                tvSearch.setText("");
                img_del_keyword.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * index picks the popup: 0 sort, 1 usage, 2 industry, 3 membership type, 999 root categories.
     * It fills mListPopu, marks as selected the item whose name matches the chip title (or the
     * current tab title for 999), sizes and styles the popup, attaches an adapter and shows it. An
     * exception at any step is logged and the popup is not shown.
     */
    private void showPopuMethod(int index, View bottom, boolean isSelected) {
        try {
            // Cleared in place because zhlxRecyclerAdapter holds this same list instance.
            mListPopu.clear();
            //设置默认状态
            if (index == 0) {
                HashMap<String, String> map = new HashMap<>();
                map.put("s0", "综合");
                map.put("s1", chooseView.getList().get(index).getClassId());
                BuryUtils.getInstance(AllClassifyActivity.this).setOtherBury("3794", map);
                // Four fixed sort names; refreshChooseView maps them to "default", "byyesday",
                // "byweekday" and "bytime" in this order.
                for (int i = 0; i < 4; i++) {
                    ItemBean itemBean = new ItemBean();
                    switch (i) {
                        case 0:
                            itemBean.setName("综合排序");
                            break;
                        case 1:
                            itemBean.setName("昨日热门");//byyesday
                            break;
                        case 2:
                            itemBean.setName("最热");//byweekday
                            break;
                        case 3:
                            itemBean.setName("最新");//bytime
                            break;
                    }
                    itemBean.setClassId(chooseView.getList().get(index).getClassId());
                    mListPopu.add(itemBean);
                }
                // Selection is by name equality, so a chip still titled "综合" matches none of the
                // four names and no item starts selected.
                for (int i = 0; i < mListPopu.size(); i++) {
                    ItemBean itemBean = mListPopu.get(i);
                    if (mListPopu.get(i).getName().equals(chooseView.getList().get(index).getTitle())) {
                        itemBean.setSelected(true);
                    } else {
                        itemBean.setSelected(false);
                    }
                }
            } else if (index == 1) {//用途
                HashMap<String, String> map = new HashMap<>();
                map.put("s0", "用途");
                map.put("s1", chooseView.getList().get(index).getClassId());
                BuryUtils.getInstance(AllClassifyActivity.this).setOtherBury("3794", map);
                // For usage the chip index and the tree level coincide (both 1).
                List<AllClassifyTagBean.ClassTreeBean> list = mListTag.get(index);
                if (list != null) {
                    ItemBean allItemBean = new ItemBean();
                    allItemBean.setName("全部");
                    // The "全部" item keeps only the root segment of the chip's id, e.g. "12_5_0_0"
                    // gives "12_0_0_0".
                    allItemBean.setClassId(chooseView.getList().get(index).getClassId().split("_")[0] + "_0_0_0");
                    allItemBean.setId("0");
                    mListPopu.add(allItemBean);
                    for (int i = 0; i < list.size(); i++) {
                        ItemBean itemBean = new ItemBean();
                        itemBean.setName(list.get(i).getName() + "");
                        itemBean.setId(list.get(i).getId() + "");
                        itemBean.setClassId(list.get(i).getClassId() + "");
                        mListPopu.add(itemBean);
                    }
                    for (int i = 0; i < mListPopu.size(); i++) {
                        ItemBean itemBean = mListPopu.get(i);
                        if (itemBean.getName().equals(chooseView.getList().get(index).getTitle())) {
                            itemBean.setSelected(true);
                        } else {
                            itemBean.setSelected(false);
                        }
                    }
                }
            } else if (index == 2) {//行业
                HashMap<String, String> map = new HashMap<>();
                map.put("s0", "行业");
                map.put("s1", chooseView.getList().get(index).getClassId());
                BuryUtils.getInstance(AllClassifyActivity.this).setOtherBury("3794", map);
                // Industry entries come from tree level 3, not from the chip index 2.
                List<AllClassifyTagBean.ClassTreeBean> list = mListTag.get(3);
                if (list != null) {
                    ItemBean allItemBean = new ItemBean();
                    allItemBean.setName("全部");
                    String classId = chooseView.getList().get(index).getClassId();
                    String[] split = classId.split("_");
                    // The "全部" item keeps root and usage segments, e.g. "12_5_7_0" gives
                    // "12_5_0_0".
                    allItemBean.setClassId(split[0] + "_" + split[1] + "_0_0");
                    allItemBean.setId("0");
                    mListPopu.add(allItemBean);
                    for (int i = 0; i < list.size(); i++) {
                        ItemBean itemBean = new ItemBean();
                        itemBean.setName(list.get(i).getName() + "");
                        itemBean.setId(list.get(i).getId() + "");
                        itemBean.setClassId(list.get(i).getClassId() + "");
                        mListPopu.add(itemBean);
                    }
                    for (int i = 0; i < mListPopu.size(); i++) {
                        ItemBean itemBean = mListPopu.get(i);
                        if (itemBean.getName().equals(chooseView.getList().get(index).getTitle())) {
                            itemBean.setSelected(true);
                        } else {
                            itemBean.setSelected(false);
                        }
                    }
                }
            } else if (index == 3) {//类型
                HashMap<String, String> map = new HashMap<>();
                map.put("s0", "类型");
                map.put("s1", chooseView.getList().get(index).getClassId());
                BuryUtils.getInstance(AllClassifyActivity.this).setOtherBury("3794", map);
                // The order of these four names must match the mDatas positions 0 to 3 read by the
                // toggle listener below.
                for (int i = 0; i < 4; i++) {
                    ItemBean itemBean = new ItemBean();
                    switch (i) {
                        case 0:
                            itemBean.setName("免费内容");
                            break;
                        case 1:
                            itemBean.setName("下载VIP模板");
                            break;
                        case 2:
                            itemBean.setName("个人商用VIP");
                            break;
                        case 3:
                            itemBean.setName("企业VIP专享");
                            break;
                    }
                    itemBean.setClassId(chooseView.getList().get(index).getClassId());
                    mListPopu.add(itemBean);
                }
            } else if (index == 999) {
                // Root categories, preceded by a "全部" item with the all-categories id "0_0_0_0",
                // so the names line up with the tab titles.
                List<AllClassifyTagBean.ClassTreeBean> list = mListTag.get(0);
                if (list != null) {
                    ItemBean allItemBean = new ItemBean();
                    allItemBean.setName("全部");
                    allItemBean.setId("0");
                    allItemBean.setClassId("0_0_0_0");
                    mListPopu.add(allItemBean);
                    for (int i = 0; i < list.size(); i++) {
                        ItemBean itemBean = new ItemBean();
                        itemBean.setName(list.get(i).getName() + "");
                        itemBean.setId(list.get(i).getId() + "");
                        itemBean.setClassId(list.get(i).getClassId() + "");
                        mListPopu.add(itemBean);
                    }
                    for (int i = 0; i < mListPopu.size(); i++) {
                        ItemBean itemBean = mListPopu.get(i);
                        // Unlike the chip popups, the selected item here is the one named like the
                        // current tab.
                        if (itemBean.getName().equals(titles.get(tabLayout.getSelectedTabPosition()).getTitle())) {
                            itemBean.setSelected(true);
                        } else {
                            itemBean.setSelected(false);
                        }
                    }
                }
            }

            //设置弹窗内容
            View contentView = LayoutInflater.from(this).inflate(R.layout.popu_classfiy_layout, null);
            NestedRecyclerView recycler = contentView.findViewById(R.id.recycler);
            RecyclerView recycler2 = contentView.findViewById(R.id.recycler2);
            RelativeLayout rl_back = contentView.findViewById(R.id.rl_back);
            RelativeLayout rl_cancel = contentView.findViewById(R.id.rl_cancel);
            LinearLayout zongheLayout = (LinearLayout) contentView.findViewById(R.id.zonghe_linearlayout);
            RadioButton btnClear = contentView.findViewById(R.id.btn_clear);
            RadioButton btnConfirm = contentView.findViewById(R.id.btn_confirm);

            // Cancel only dismisses; the dismiss listener then redraws the chips.
            rl_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ((mPopupWindow != null) && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
            });
            rl_back.isEnabled();

            // Width is always the screen width; heights in dp are 426 for 999, 75 for sort, 262
            // for industry, 130 for type, and 262 for any other index, which covers usage. Only
            // the type popup shows the zonghe layout.
            if (index == 999) {
                zongheLayout.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = rl_back.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth(this);
                layoutParams.height = ScreenUtils.dip2px(AllClassifyActivity.this, 426);
                rl_back.setLayoutParams(layoutParams);
            } else if (index == 0) {
                zongheLayout.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = rl_back.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth(this);
                layoutParams.height = ScreenUtils.dip2px(AllClassifyActivity.this, 75);
                rl_back.setLayoutParams(layoutParams);
            } else if (index == 2) {
                zongheLayout.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = rl_back.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth(this);
                layoutParams.height = ScreenUtils.dip2px(AllClassifyActivity.this, 262);
                rl_back.setLayoutParams(layoutParams);
            } else if (index == 3) {
                zongheLayout.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = rl_back.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth(this);
                layoutParams.height = ScreenUtils.dip2px(AllClassifyActivity.this, 130);
                rl_back.setLayoutParams(layoutParams);
            } else {
                zongheLayout.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = rl_back.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth(this);
                layoutParams.height = ScreenUtils.dip2px(AllClassifyActivity.this, 262);
                rl_back.setLayoutParams(layoutParams);
            }

            // Root-category popup, type popup and the rest each use their own background.
            if (index == 999) {
                rl_back.setBackgroundResource(R.drawable.shape_classify_back);
            } else if (index == 3) {
                rl_back.setBackgroundResource(R.drawable.shape_classify_back_noradius);
            } else {
                rl_back.setBackgroundResource(R.drawable.shape_classify_back2);
            }
            // Sort and industry use a grid of plain text tags, usage and root categories a flow
            // layout, type the toggling ZhlxRecyclerAdapter. Taps in every list but the type list
            // go straight to refreshChooseView with this popup's index.
            switch (index) {
                case 0:
                    recycler.setVisibility(View.GONE);
                    recycler2.setVisibility(View.VISIBLE);
                    // Four columns fit the four fixed sort names on one row.
                    recycler2.setLayoutManager(new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false));
                    recycler2.setAdapter(new BaseRecyclerAdapter<ItemBean>(this, mListPopu) {
                        @Override
                        public int getItemType(int position) {
                            return 0;
                        }

                        @Override
                        public int getItemLayoutId(int viewType) {
                            return R.layout.item_classify_text2;
                        }

                        @Override
                        public void bindData(RecyclerViewHolder holder, final int position, final ItemBean item) {
                            TextView tv = (TextView) holder.getView(R.id.tv_name);
                            // Selected items get red text and the chosen tag background, others
                            // dark text and the plain background.
                            if (item.isSelected()) {
                                tv.setTextColor(Color.parseColor("#FF4555"));
                                tv.setBackgroundResource(R.drawable.shape_classify_tags_choose);
                            } else {
                                tv.setTextColor(Color.parseColor("#202020"));
                                tv.setBackgroundResource(R.drawable.shape_classify_tags_un_choose);
                            }
                            tv.setText(item.getName() + "");
                            // The click passes the popup index captured by this call, so
                            // refreshChooseView knows which chip to rebuild.
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {    //刷新数据
                                    refreshChooseView(index, position, item);
                                }
                            });
                        }
                    });
                    break;
                case 1:
                case 999:
                    recycler.setVisibility(View.VISIBLE);
                    recycler2.setVisibility(View.GONE);
                    recycler.setLayoutManager(new FlowLayoutManager());
                    // Mode 1 and the callback are handled by ClassifyTextAdapter; the callback
                    // hands back the tapped position and item.
                    recycler.setAdapter(new ClassifyTextAdapter(this, 1, mListPopu, new ClassifyTextAdapter.llClickCallBack() {
                        @Override
                        public void onItemClick(int position, ItemBean itemBean) {
                            refreshChooseView(index, position, itemBean);
                        }
                    }));
                    break;
                case 2:
                    recycler.setVisibility(View.GONE);
                    recycler2.setVisibility(View.VISIBLE);
                    recycler2.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
                    recycler2.setAdapter(new BaseRecyclerAdapter<ItemBean>(this, mListPopu) {
                        @Override
                        public int getItemType(int position) {
                            return 0;
                        }

                        @Override
                        public int getItemLayoutId(int viewType) {
                            return R.layout.item_classify_text2;
                        }

                        @Override
                        public void bindData(RecyclerViewHolder holder, final int position, final ItemBean item) {
                            TextView tv = (TextView) holder.getView(R.id.tv_name);
                            if (item.isSelected()) {
                                tv.setTextColor(Color.parseColor("#FF4555"));
                                tv.setBackgroundResource(R.drawable.shape_classify_tags_choose);
                            } else {
                                tv.setTextColor(Color.parseColor("#202020"));
                                tv.setBackgroundResource(R.drawable.shape_classify_tags_un_choose);
                            }
                            tv.setText(item.getName() + "");
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {    //刷新数据
                                    refreshChooseView(index, position, item);
                                }
                            });
                        }
                    });
                    break;
                case 3:
                    recycler.setVisibility(View.GONE);
                    recycler2.setVisibility(View.VISIBLE);
                    // A second type popup keeps the first adapter, which already points at the
                    // refilled mListPopu.
                    if (zhlxRecyclerAdapter != null) {
                        zhlxRecyclerAdapter.notifyDataSetChanged();
                    } else {
                        zhlxRecyclerAdapter = new ZhlxRecyclerAdapter(this, mListPopu);
                    }

                    recycler2.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false));
                    recycler2.setAdapter(zhlxRecyclerAdapter);
                    // Each tap toggles one item, then rewrites all four flags and their SpUtil
                    // values from positions 0 to 3, so the list must hold exactly the four type
                    // items. Nothing is applied until confirm.
                    zhlxRecyclerAdapter.setOnItemClickListener(new ZhlxRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, int position, List<ItemBean> mDatas) {
                            if (mDatas.get(position).isSelected()) {
                                mDatas.get(position).setSelected(false);
                            } else {
                                mDatas.get(position).setSelected(true);
                            }

                            if (mDatas.get(0).isSelected()) {
                                SpUtil.putBoolean(AllClassifyActivity.this, mfnrFlag, true);
                                mfnr = 1;
                            } else {
                                SpUtil.putBoolean(AllClassifyActivity.this, mfnrFlag, false);
                                mfnr = 0;
                            }

                            if (mDatas.get(1).isSelected()) {
                                SpUtil.putBoolean(AllClassifyActivity.this, xzvipmbFlag, true);
                                xzvipmb = 1;
                            } else {
                                SpUtil.putBoolean(AllClassifyActivity.this, xzvipmbFlag, false);
                                xzvipmb = 0;
                            }

                            if (mDatas.get(2).isSelected()) {
                                SpUtil.putBoolean(AllClassifyActivity.this, grsyvipFlag, true);
                                grsyvip = 1;
                            } else {
                                SpUtil.putBoolean(AllClassifyActivity.this, grsyvipFlag, false);
                                grsyvip = 0;
                            }

                            if (mDatas.get(3).isSelected()) {
                                SpUtil.putBoolean(AllClassifyActivity.this, qyvipzxFlag, true);
                                qyvipzx = 1;
                            } else {
                                SpUtil.putBoolean(AllClassifyActivity.this, qyvipzxFlag, false);
                                qyvipzx = 0;
                            }
                            // Redraws every item so the toggled checkbox shows its new state.
                            zhlxRecyclerAdapter.notifyDataSetChanged();
                        }
                    });
                    break;
            }
            // The popup is focusable and dismisses on outside touches; it is rebuilt from scratch
            // on every call.
            mPopupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.getContentView().setFocusableInTouchMode(true);
            mPopupWindow.getContentView().setFocusable(true);
            // Redraws the chips on every dismissal, including after picks that rebuilt the chip
            // list.
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    chooseView.refreshAdapter();
                }
            });
            mPopupWindow.showAsDropDown(bottom, 0, 0, Gravity.CENTER);
            //清除按钮的逻辑
            btnClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clear drops all four type flags, stored and in memory, empties
                    // selectedFilter, unchecks every item and reloads the current page with no
                    // filter before closing.
                    SpUtil.putBoolean(AllClassifyActivity.this, mfnrFlag, false);
                    SpUtil.putBoolean(AllClassifyActivity.this, xzvipmbFlag, false);
                    SpUtil.putBoolean(AllClassifyActivity.this, grsyvipFlag, false);
                    SpUtil.putBoolean(AllClassifyActivity.this, qyvipzxFlag, false);
                    mfnr = 0;
                    xzvipmb = 0;
                    grsyvip = 0;
                    qyvipzx = 0;
                    selectedFilter = "";
                    for (int i = 0; i < mListPopu.size(); i++) {
                        ItemBean itemBean = mListPopu.get(i);
                        itemBean.setSelected(false);
                    }
                    // Redraws the type list so every item shows unchecked.
                    zhlxRecyclerAdapter.notifyDataSetChanged();
                    ((ClassifyInfoFragment) mFragments.get(tabLayout.getSelectedTabPosition())).getData("", 1);
                    mPopupWindow.dismiss();
                }
            });
            //确定按钮逻辑
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Codes are appended in a fixed order, not in click order, each behind an
                    // underscore: free and enterprise checked gives "_4_1", and cutting the first
                    // character leaves "4_1".
                    String str = "";
                    if (mfnr == 1) {
                        str += "" + "_4";
                    }
                    if (xzvipmb == 1) {
                        str += "_2";
                    }
                    if (grsyvip == 1) {
                        str += "_3";
                    }
                    if (qyvipzx == 1) {
                        str += "_1";
                    }
                    if (str != "") {
                        if (str != null) {
                            if (!str.isEmpty()) {
                                //去除第一个"_"
                                selectedFilter = str.substring(1, str.length());
                                ((ClassifyInfoFragment) mFragments.get(tabLayout.getSelectedTabPosition()))
                                        .getData(selectedFilter, 1);

                                mPopupWindow.dismiss();
                            } else {
                                mPopupWindow.dismiss();
                            }
                        }
                    } else {
                        // Nothing checked: a filter applied before is taken off, as the reset does.
                        if (!selectedFilter.isEmpty()) {
                            selectedFilter = "";
                            ((ClassifyInfoFragment) mFragments.get(tabLayout.getSelectedTabPosition())).getData("", 1);
                        }
                        mPopupWindow.dismiss();
                    }

                }
            });
        } catch (Exception e) {
            Log.e("tian", "分类页报错" + e.getMessage());
        }
    }

    /**
     * Works in three stages: close the popup and set mClassId to the picked item's class id, fetch
     * tags for that id, then rebuild the chips for the popup index and refresh the page unless a
     * tab switch does it. An exception before the request is logged; on a failed request nothing
     * changes beyond mClassId and the closed popup.
     */
    private void refreshChooseView(int index, int position, ItemBean itemBean) {
        try {
            if ((mPopupWindow != null) && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            // Both flags start cleared; only the reverse-selection and tab-switch branches below
            // change them.
            isNeedRefresh = true;
            isFanXuan = false;
            mClassId = itemBean.getClassId();
            ApiNewMethods.instance.requsetNetAllClassifyTag(mClassId, new BaseNewObserver<AllClassifyTagBean>(mDisposables) {
                @Override
                public void doOnNext(AllClassifyTagBean value) {
                    List<AllClassifyTagBean.TemplateTypeListBean> templateTypeList = value.getTemplateTypeList();//设计
                    mListSheji.clear();
                    if (templateTypeList.size() > 0) {
                        mListSheji.addAll(templateTypeList);
                    }
                    // The tag lists are replaced before the chips are rebuilt, so the "设计" chip
                    // check below sees the new design types.
                    List<List<AllClassifyTagBean.ClassTreeBean>> classTree = value.getClassTree();
                    mListTag.clear();
                    mListTag.addAll(classTree);
                    List<AllClassifyTagBean.ClassTreeBean> classTree1 = mListTag.get(0);
                    List<AllClassifyTagBean.ClassTreeBean> classTree2 = mListTag.get(1);
                    List<AllClassifyTagBean.ClassTreeBean> classTree4 = mListTag.get(3);

                    switch (index) {
                        // Sort pick: the sort chip takes the picked name, usage and industry chip
                        // titles carry over, the type chip is reset, and a fifth chip copying the
                        // old fourth chip's title is added when design types exist.
                        case 0:
                            ArrayList<ChooseBean> list = new ArrayList<>();
                            list.clear();
                            String name = itemBean.getName();

                            // A chip counts as selected when its title differs from the default
                            // name, e.g. "最热" differs from "综合" and is shown as selected.
                            list.add(new ChooseBean(name, !name.equals("综合"),itemBean.getClassId()));
                            list.add(new ChooseBean(chooseView.getList().get(1).getTitle(), !chooseView.getList().get(1).getTitle().equals("用途"),itemBean.getClassId()));
                            list.add(new ChooseBean(chooseView.getList().get(2).getTitle(), !chooseView.getList().get(2).getTitle().equals("行业"),itemBean.getClassId()));
                            list.add(new ChooseBean("类型", false,mClassId));
                            if (mListSheji.size() > 0) {
                                list.add(new ChooseBean(chooseView.getList().get(3).getTitle(), !chooseView.getList().get(3).getTitle().equals("设计"),itemBean.getClassId()));
                            }
                            chooseView.setList(list);
                            mClassId = itemBean.getClassId();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("s0", mClassId);
                            map.put("s1", itemBean.getName());

                            BuryUtils.getInstance(AllClassifyActivity.this).setOtherBury("3797", map);
                            break;
                        // Usage pick: on the "全部" tab, an item whose first id segment equals a
                        // root category's id triggers a tab jump; otherwise only the chips change.
                        case 1:
                            boolean hasClassName = false;
                            String[] itemIds = itemBean.getClassId().split("_");
                            for (int i = 0; i < classTree1.size(); i++) {
                                // The root id is compared with getId(), not with the class id
                                // string.
                                if (itemIds[0].equals(classTree1.get(i).getId() + "") &&
                                        titles.get(tabLayout.getSelectedTabPosition()).getTitle().equals("全部")) {
                                    Log.e("tian", "反选");
                                    isNeedRefresh = false;
                                    isFanXuan = true;
                                    String classId2 = itemBean.getClassId();
                                    String[] split2 = classId2.split("_");
                                    // Keeps root and usage segments, e.g. "12_5_3_0" becomes
                                    // "12_5_0_0".
                                    mClassId = split2[0] + "_" + split2[1] + "_0_0";
                                    ArrayList<ChooseBean> list2 = new ArrayList<>();
                                    list2.clear();
                                    list2.add(new ChooseBean("综合", false,mClassId));
                                    String name2 = itemBean.getName();
                                    boolean hasYongTu = false;

                                    // The usage chip takes the item's name only when that name
                                    // exists in the new usage level; otherwise it falls back to
                                    // "用途".
                                    for (int j = 0; j < classTree2.size(); j++) {
                                        String string = classTree2.get(j).getName();
                                        if (string.equals(itemBean.getName())) {
                                            list2.add(new ChooseBean(name2, true,mClassId));
                                            hasYongTu = true;
                                            break;
                                        }
                                    }
                                    if (!hasYongTu) {
                                        list2.add(new ChooseBean("用途", false,mClassId));
                                    }

                                    list2.add(new ChooseBean("行业", false,mClassId));
                                    list2.add(new ChooseBean("类型", false,mClassId));
                                    if (mListSheji.size() > 0) {
                                        list2.add(new ChooseBean("设计", false,mClassId));
                                    }
                                    chooseView.setList(list2);
                                    // Tabs sit one place after their root entries because "全部" is
                                    // tab 0, so root index i is tab i + 1; the switch fires
                                    // onPageSelected, which takes the isFanXuan path.
                                    tabLayout.getTabAt(i + 1).select();
                                    HashMap<String, String> map2 = new HashMap<>();
                                    map2.put("s0", mClassId);
                                    map2.put("s1", itemBean.getName());
                                    map2.put("s2", itemBean.getId());
                                    BuryUtils.getInstance(AllClassifyActivity.this).setOtherBury("3798", map2);
                                    hasClassName = true;
                                    break;
                                }
                            }
                            // No tab jump: keep the sort chip, show the item as the selected usage
                            // chip and reset industry and type.
                            if (!hasClassName) {
                                ArrayList<ChooseBean> list2 = new ArrayList<>();
                                list2.clear();
                                list2.add(new ChooseBean(chooseView.getList().get(0).getTitle(), !chooseView.getList().get(0).getTitle().equals("综合"),itemBean.getClassId()));
                                list2.add(new ChooseBean(itemBean.getName(), true,itemBean.getClassId()));
                                list2.add(new ChooseBean("行业", false,itemBean.getClassId()));
                                list2.add(new ChooseBean("类型", false,itemBean.getClassId()));
                                if (mListSheji.size() > 0) {
                                    list2.add(new ChooseBean("设计", false,itemBean.getClassId()));
                                }
                                chooseView.setList(list2);
                                mClassId = itemBean.getClassId();
                            }
                            break;
                        // Industry pick: the usage chip stays selected when the item's second id
                        // segment is a usage id, e.g. "12_5_7_0" with a usage entry whose id is 5;
                        // otherwise "全部" stays selected or the chip resets to "用途".
                        case 2:
                            ArrayList<ChooseBean> list4 = new ArrayList<>();
                            list4.clear();
                            list4.add(new ChooseBean(chooseView.getList().get(0).getTitle(), !chooseView.getList().get(0).getTitle().equals("综合"),itemBean.getClassId()));
                            boolean hasHangYe = false;
                            for (int i = 0; i < classTree2.size(); i++) {
                                String classId = itemBean.getClassId();
                                String[] split = classId.split("_");
                                String id = classTree2.get(i).getId() + "";
                                if (id.equals(split[1])) {
                                    list4.add(new ChooseBean(chooseView.getList().get(1).getTitle(), true,itemBean.getClassId()));
                                    hasHangYe = true;
                                    break;
                                }
                            }
                            if (!hasHangYe) {
                                if (chooseView.getList().get(1).getTitle().equals("全部")) {
                                    list4.add(new ChooseBean("全部", true,itemBean.getClassId()));
                                } else {
                                    list4.add(new ChooseBean("用途", false,itemBean.getClassId()));
                                }
                            }
                            // The picked industry replaces the industry chip and is shown as
                            // selected.
                            list4.add(new ChooseBean(itemBean.getName(), true,itemBean.getClassId()));
                            list4.add(new ChooseBean("类型", false,itemBean.getClassId()));

                            if (mListSheji.size() > 0) {
                                list4.add(new ChooseBean("设计", false,itemBean.getClassId()));
                            }

                            chooseView.setList(list4);
                            mClassId = itemBean.getClassId();

                            HashMap<String, String> map4 = new HashMap<>();
                            map4.put("s0", mClassId);
                            map4.put("s1", itemBean.getName());
                            map4.put("s2", itemBean.getId());
                            BuryUtils.getInstance(AllClassifyActivity.this).setOtherBury("3799", map4);

                            break;
                        // Type pick: the first three chips carry over, the type chip is marked
                        // selected, and when design types exist a fifth chip takes the item's
                        // name.
                        case 3:
                            ArrayList<ChooseBean> list5 = new ArrayList<>();
                            list5.clear();
                            list5.add(new ChooseBean(chooseView.getList().get(0).getTitle(), !chooseView.getList().get(0).getTitle().equals("综合"),itemBean.getClassId()));
                            list5.add(new ChooseBean(chooseView.getList().get(1).getTitle(), !chooseView.getList().get(1).getTitle().equals("用途"),itemBean.getClassId()));
                            list5.add(new ChooseBean(chooseView.getList().get(2).getTitle(), !chooseView.getList().get(2).getTitle().equals("行业"),itemBean.getClassId()));
                            list5.add(new ChooseBean("类型", true,itemBean.getClassId()));
                            if (mListSheji.size() > 0) {
                                list5.add(new ChooseBean(itemBean.getName(), !itemBean.getName().equals("设计"),itemBean.getClassId()));
                            }
                            chooseView.setList(list5);
                            mClassId = itemBean.getClassId();
                            HashMap<String, String> map5 = new HashMap<>();
                            map5.put("s0", mClassId);
                            map5.put("s1", itemBean.getName());
                            map5.put("s2", itemBean.getId());
                            BuryUtils.getInstance(AllClassifyActivity.this).setOtherBury("3800", map5);
                            break;
                        // Root-category pick: the tab titled like the item is selected and the tab
                        // listener reloads the page; if no title matches, isNeedRefresh stays true
                        // and the current page is refreshed with the new mClassId.
                        case 999:
                            for (int i = 0; i < titles.size(); i++) {
                                if (titles.get(i).getTitle().equals(itemBean.getName())) {
                                    isNeedRefresh = false;
                                    mClassId = titles.get(i).getClassId();
                                    tabLayout.getTabAt(i).select();

                                    HashMap<String, String> map3 = new HashMap<>();
                                    map3.put("s0", mClassId);
                                    map3.put("s1", itemBean.getName());
                                    BuryUtils.getInstance(AllClassifyActivity.this).setOtherBury("3801", map3);

                                    break;
                                }
                            }
                            break;
                    }


                    // Skipped after a tab switch, whose own handlers reload the page.
                    if (isNeedRefresh) {
                        sheji = "pic_gif_movie";
                        zonghe = "default";
                        // A design type is looked up only when there is a fifth chip; without one
                        // sheji stays "pic_gif_movie".
                        if (chooseView.getList().size() > 4) {
                            for (int j = 0; j < mListSheji.size(); j++) {
                                // The loop does not stop at a match, so the last design type named
                                // like the fourth chip wins.
                                if (mListSheji.get(j).getName().equals(chooseView.getList().get(3).getTitle())) {
                                    sheji = mListSheji.get(j).getType();
                                }
                            }

                            //综合排序分类选择0综合,1昨日热门,2最热,3最新
                            switch (chooseView.getList().get(0).getTitle()) {
                                // Sort chip titles outside these four, such as "综合", leave zonghe
                                // at "default".
                                case "综合排序":
                                    zonghe = "default";
                                    break;
                                case "昨日热门":
                                    zonghe = "byyesday";
                                    break;
                                case "最热":
                                    zonghe = "byweekday";
                                    break;
                                case "最新":
                                    zonghe = "bytime";
                                    break;
                            }
                            setRefreshMethod(selectedFilter, sheji, zonghe, mClassId);
                        } else {
                            // Same sort mapping as above, without a design type lookup.
                            switch (chooseView.getList().get(0).getTitle()) {
                                case "综合排序":
                                    zonghe = "default";
                                    break;
                                case "昨日热门":
                                    zonghe = "byyesday";
                                    break;
                                case "最热":
                                    zonghe = "byweekday";
                                    break;
                                case "最新":
                                    zonghe = "bytime";
                                    break;
                            }
                            setRefreshMethod(selectedFilter, sheji, zonghe, mClassId);
                        }
                    }
                }

                @Override
                public void doOnError(Throwable ex) {

                }
            });

        } catch (Exception e) {
            Log.e("tian", "分类页报错" + e.getMessage());
        }
    }

    /**
     * Same call as setRefreshMethod with the parameters named after the fields; argument order is
     * filter, sort, class id, type.
     */
    private void setRefreshMethod2(String selectedFilter, String sheji, String zonghe, String mClassId) {
        ((ClassifyInfoFragment) mFragments.get(tabLayout.getSelectedTabPosition())).setRefreshData(selectedFilter, zonghe, mClassId, sheji);
    }

    /**
     * Passes group as the filter, paixu as the sort key and xianxing as the type, in the order
     * setRefreshData takes them.
     */
    private void setRefreshMethod(String group, String xianxing, String paixu, String mClassId) {
        ((ClassifyInfoFragment) mFragments.get(tabLayout.getSelectedTabPosition())).setRefreshData(group, paixu, mClassId, xianxing);
    }

    /**
     * Only the selected page receives the keyword; other pages get keyWord through refreshData
     * when their tab is selected.
     */
    private void setKeyWordMethod(String keyWord) {
        ((ClassifyInfoFragment) mFragments.get(tabLayout.getSelectedTabPosition())).setKeyword(keyWord);
    }

    /**
     * Builds "title-value" pairs for the current tab and the chips, reading the sort and type
     * values from the selected page. Each class id read must have four segments, or split indexing
     * throws.
     */
    public Map<String, String> getChooseMap() {
        Map<String, String> map = new HashMap<>();
        map.put("s0", titles.get(tabLayout.getSelectedTabPosition()).getTitle() + "-" + titles.get(tabLayout.getSelectedTabPosition()).getClassId()); //分类名称-分类id
        map.put("s1", chooseView.getList().get(0).getTitle() + "-" + ((ClassifyInfoFragment) mFragments.get(tabLayout.getSelectedTabPosition())).getSort_type());
        // s2 pairs the usage chip title with the second segment of that chip's class id, e.g.
        // "12_5_0_0" gives 5.
        map.put("s2", chooseView.getList().get(1).getTitle() + "-" + chooseView.getList().get(1).getClassId().split("_")[1]);
        if (chooseView.getList().size() >= 3) {
            // s3 pairs the industry chip title with the fourth segment of the usage chip's class
            // id.
            map.put("s3", chooseView.getList().get(2).getTitle() + "-" + chooseView.getList().get(1).getClassId().split("_")[3]);
        }
        if (chooseView.getList().size() >= 4) {
            // s4 pairs the fourth chip's title with the type value reported by the selected page.
            map.put("s4", chooseView.getList().get(3).getTitle() + "-" + ((ClassifyInfoFragment) mFragments.get(tabLayout.getSelectedTabPosition())).getmType());
        }
        return map;
    }

}
