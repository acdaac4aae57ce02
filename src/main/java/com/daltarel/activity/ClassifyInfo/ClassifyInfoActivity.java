/*
 * Shows a category detail screen in one of two modes chosen by type. Mode 0 loads template
 * categories into a slide-in expandable list and a tab row; mode 1 loads video classes into a
 * slide-in list and the same tab row. Injected extras set type, class_id and move_gif_class_id,
 * and initData derives mainId and childId, builds four ClassifyInfoFragment instances and calls
 * getData. The network callback fills tabList, and showView turns it into tabs whose selection
 * pushes a class id into every fragment. The sort buttons swap which fragment is visible, while
 * the search box pushes its keyword into all four.
 */
package com.daltarel.activity.ClassifyInfo;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.daltarel.BuryUtils;
import com.daltarel.R;
import com.daltarel.common.base.BaseActivity;
import com.daltarel.common.bean.TempListDetailBean;
import com.daltarel.common.bean.VideoClassifyBean;
import com.daltarel.common.newNetWork.BaseNewObserver;
import com.daltarel.common.utils.KeyboardUtils;
import com.daltarel.common.utils.LogUtils;
import com.daltarel.netApi.ApiNewMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类目详情
 */
public class ClassifyInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Minimum gap in milliseconds between two accepted taps on iv_more or tv; onClick checks it
     * against lastClickTime.
     */
    public static final int DELAY = 1000;
    //防止点击速度过快设置
    private static long lastClickTime;
    /**
     * Mode selector read throughout. 0 takes the template-category path (expandable list,
     * apiCategoryDetail) and 1 takes the video path (rvVideoClassify, getVideoClassifyList); 0
     * also holds when no "type" extra is passed.
     */
    int type;

    /**
     * For type 0, an underscore-separated id whose first two parts become mainId and childId. For
     * type 1, initData overwrites it with move_gif_class_id before the fragments are built.
     */
    String class_id;

    String move_gif_class_id;
    private ImageView imgDel;
    private Fragment currentFragment = null;
    private TextView tv;
    private EditText etSearch;
    private LinearLayout ll;
    private TextView tvSarh;
    /**
     * Four fragments, indexes 0 to 3, one per sort button. Every class id and keyword change is
     * applied to all four, so switching between them keeps the same filter.
     */
    private List<ClassifyInfoFragment> mFragments = new ArrayList<ClassifyInfoFragment>();

    private ExpandableListView exList;
    private TextView tvDef;
    private TextView tvYesHot;
    private TempListDetailBean bean;
    private ExpandableListViewAdapter mExpandableListViewAdapter;
    private TextView tvHot;
    private TextView tvNew;
    /**
     * Scratch flag shared by getData and refreshData. It is set while scanning one group's
     * children when that group holds the target, then reset to false right after the tabs are
     * rebuilt so the next group starts clear.
     */
    private boolean isFind = false;
    private TabLayout tabLayout;
    /**
     * Id of the first-level category whose children fill the tabs; it prefixes the class id sent
     * to the fragments when a tab is selected.
     */
    private String mainId;
    private String childId;
    /**
     * Id of the group last tapped in the expandable list. It is copied into mainId only when a
     * child is chosen, so merely opening a group does not change the tabs.
     */
    private String expandedMainId;
    private TextView tvLabNo;
    private LinearLayout llEx;
    private View view;
    /**
     * Class id of the video tab to select for type 1: the first class after loading, then
     * whichever item is tapped in rvVideoClassify.
     */
    private String videoId;
    /**
     * Entries backing the tab row, one per tab and in the same order. Tab positions index straight
     * into this list, so it must be rebuilt together with the tabs.
     */
    private List<TempListDetailBean.DataBean> tabList;
    private VideoClassifyBean videoBean;
    /**
     * Trimmed search text. The text watcher keeps it current, but only setRefresh hands it to the
     * fragments.
     */
    private String keyWord = "";
    private RecyclerView rvVideoClassify;
    private RvVideoClassifyAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_classify_info;
    }

    @Override
    public void initView() {
        setStatusBarColor(getResources().getColor(R.color.white), true);
        ImageView imageView = findViewById(R.id.iv_back);
        imageView.setOnClickListener(this);

        ImageView ivMore = findViewById(R.id.iv_more);
        ivMore.setOnClickListener(this);
        ll = findViewById(R.id.ll);
        tvLabNo = findViewById(R.id.tv_lab_no);
        tabLayout = findViewById(R.id.tabLayout);
        tvDef = findViewById(R.id.tv_def);
        tvYesHot = findViewById(R.id.tv_yes_hot);
        tvHot = findViewById(R.id.tv_hot);
        tvDef.setOnClickListener(this);
        tvYesHot.setOnClickListener(this);
        tvHot.setOnClickListener(this);
        tvNew = findViewById(R.id.tv_new);
        tvNew.setOnClickListener(this);
        tv = findViewById(R.id.tv);
        tv.setOnClickListener(this);
        llEx = findViewById(R.id.ll_ex);
        view = findViewById(R.id.view);
        view.setOnClickListener(this);
        exList = findViewById(R.id.ex_list);
        tvSarh = findViewById(R.id.tv_sarh);
        imgDel = findViewById(R.id.img_del);
        etSearch = findViewById(R.id.et_search);

        rvVideoClassify = findViewById(R.id.rv_video_classify);
        adapter = new RvVideoClassifyAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvVideoClassify.setLayoutManager(layoutManager);
        rvVideoClassify.setAdapter(adapter);
        // The callback is a static field of the adapter, so it holds the listener of the latest
        // activity that ran initView. A tap hides the list and the dim overlay, then selects the
        // tab whose id matches the tapped item.
        RvVideoClassifyAdapter.mCallBack = new RvVideoClassifyAdapter.OnclickCallBack() {
            @Override
            public void onItemClick(int posttion, String itemId) {
                rvVideoClassify.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                videoId = itemId;
                showVideoView();
            }
        };

        if (type == 1) {
            BuryUtils.getInstance(getApplication()).setBury("3577");
        }

        // Type 1 uses a fixed hint. Any other type reads search_hint from the no_config
        // preferences and falls back to the built-in text when the key is missing.
        if (type == 1) {
            etSearch.setHint("搜索更多模板");
        } else {
            SharedPreferences config = getSharedPreferences("no_config", MODE_PRIVATE);
            String hint = config.getString("search_hint", "在90万+精品模板中搜索");
            etSearch.setHint(hint);
        }
    }

    @Override
    public void initData() {
        BuryUtils.getInstance(getApplication()).setBury("1367");
        // Example: class_id "12_34_0_0" gives mainId "12" and childId "34". A class_id without an
        // underscore makes the [1] index throw ArrayIndexOutOfBoundsException.
        if (type == 0) {
            mainId = class_id.split("_")[0];
            childId = class_id.split("_")[1];
        } else {
            // Type 1 never splits the id; the video class id is what the fragments receive as
            // their class id.
            class_id = move_gif_class_id;
        }
        tabList = new ArrayList<>();
        // Fragments 0 to 3 are created in the order the sort buttons in onClick refer to them, and
        // all four start from the same class_id.
        mFragments.add(ClassifyInfoFragment.newInstance(0, type, false, class_id));
        mFragments.add(ClassifyInfoFragment.newInstance(1, type, false, class_id));
        mFragments.add(ClassifyInfoFragment.newInstance(2, type, false, class_id));
        mFragments.add(ClassifyInfoFragment.newInstance(3, type, false, class_id));


        // Only the first fragment is added now; switchFragment adds each of the others the first
        // time its button is tapped. currentFragment must match what is on screen, or the hide in
        // switchFragment targets the wrong fragment.
        getSupportFragmentManager().beginTransaction().add(R.id.fm_index, mFragments.get(0)).commit();
        currentFragment = mFragments.get(0);

        mExpandableListViewAdapter = new ExpandableListViewAdapter(this);


        // 设置一级类目按钮是否展开，true展开，false关闭
        exList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override

            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Only the clicked group's id is remembered here; mainId follows it once a child is
                // picked. Returning false keeps the default expand and collapse behaviour.
                TempListDetailBean.DataBean parentInfo = (TempListDetailBean.DataBean) mExpandableListViewAdapter.getGroup(groupPosition);
                expandedMainId = parentInfo.getId();

                return false;
            }
        });

        // 设置一级类目是否全部展开
        exList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                BuryUtils.getInstance(getApplication()).setBury("1549");
                // Collapses every other group, so at most one first-level category is open at a
                // time.
                expandOnlyOne(groupPosition);

            }
        });

        exList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return false;
            }
        });

        mExpandableListViewAdapter.setClickListener(new ExpandableListViewAdapter.OnItemClickListener() {
            @Override
            public void onChlidClick(String classId, String itemContent) {
                childId = classId;
                // A null expandedMainId means no group has been tapped yet, so mainId keeps the
                // value derived from class_id.
                if (expandedMainId != null) {
                    mainId = expandedMainId;
                }
                llEx.setVisibility(View.GONE);
                view.setVisibility(View.GONE);

                Map<String, String> parm = new HashMap<String, String>();
                parm.put("s0", "kid1 +’_’+kid2");
                BuryUtils.getInstance(getApplication()).setOtherBury("2019", parm);

                // Child id "0" is the "全部分类" entry placed at the head of every group, so it
                // rebuilds the tabs from mainId's children. Any other id searches all groups for
                // the one that contains it.
                if ("0".equals(childId)) {
                    refreshAllData();
                } else {
                    refreshData();
                }
            }
        });

        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    BuryUtils.getInstance(getApplication()).setBury("1552");
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, done, next, or an Enter key-down all run the search. Returning false
                // leaves the editor's default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    setRefresh();
                }
                return false;
            }
        });

        tvSarh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRefresh();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so keyWord always matches the box. The delete icon shows
                // only while the trimmed text is non-empty, so a box holding only spaces keeps it
                // hidden.
                keyWord = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyWord)) {
                    imgDel.setVisibility(View.GONE);
                } else {
                    imgDel.setVisibility(View.VISIBLE);
                }
            }
        });

        imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing only empties the box; the fragments keep the old keyword until
                // setRefresh runs again.
                keyWord = "";
                etSearch.setText("");
            }
        });

        getData();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabItemView = tab.getCustomView();


                if (type == 0) {
                    Map<String, String> parm = new HashMap<String, String>();
                    parm.put("s0", "kid1 +’_’+kid2");
                    BuryUtils.getInstance(getApplication()).setOtherBury("2019", parm);

                    if (tabItemView instanceof MainTabItem) {
                        ((MainTabRedItem) tabItemView).setSelected(true);
                    }

                    for (int i = 0; i < mFragments.size(); i++) {

                        // Type 0 sends mainId, the tab's id and two zero parts to all fragments.
                        // Example: mainId "12" and tab id "56" give "12_56_0_0".
                        mFragments.get(i).setClassId(mainId + "_" + tabList.get(tab.getPosition()).getId() + "_0_0");

                    }
                } else if (type == 1) {
                    if (tabItemView instanceof MainTabItem) {
                        ((MainTabRedItem) tabItemView).setSelected(true);
                    }
                    for (int i = 0; i < mFragments.size(); i++) {

                        // Type 1 sends the tab's class id unchanged.
                        mFragments.get(i).setClassId(tabList.get(tab.getPosition()).getId());

                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabItemView = tab.getCustomView();

                if (tabItemView instanceof MainTabRedItem) {
                    ((MainTabRedItem) tabItemView).setSelected(false);
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void getData() {
        if (type == 0) {
            // Type 0 builds the expandable list from the category detail response. Groups follow
            // getRecommendSort order, and each group's children are the ids listed under its key
            // in getNewClassXCXRecommend that also exist in getClassList.
            ApiNewMethods.instance.apiCategoryDetail(new BaseNewObserver<TempListDetailBean>(mDisposables) {
                @Override
                public void doOnNext(TempListDetailBean t) {
                    bean = t;
                    LogUtils.e(bean.getClassList().toString());
                    List<TempListDetailBean.DataBean> dataBeans = new ArrayList<>();
                    List<List<TempListDetailBean.DataBean>> childList = new ArrayList<>();
                    for (int i = 0; i < bean.getRecommendSort().size(); i++) {
                        String key = bean.getRecommendSort().get(i);
                        // Keys missing from getClassList are skipped entirely. They add neither a
                        // group nor a child list, so group positions stay aligned with childList.
                        if (bean.getClassList().get(key) == null) {
                            continue;
                        }
                        if (bean.getClassList().get(key).getId().equals(mainId)) {
                            tv.setText(bean.getClassList().get(key).getClassName());
                        }
                        List<TempListDetailBean.DataBean> child = new ArrayList<>();
                        dataBeans.add(bean.getClassList().get(key));
                        // Each child list opens with a synthetic "全部分类" entry whose id is "0";
                        // onChlidClick treats that id as show-all.
                        child.add(new TempListDetailBean.DataBean("0", "全部分类"));
                        List<String> list = bean.getNewClassXCXRecommend().get(key);

                        for (int j = 0; j < list.size(); j++) {
                            TempListDetailBean.DataBean bean1 = bean.getClassList().get(list.get(j));

                            if (bean1 != null) {
                                child.add(bean1);
                                // The group's children become the tabs when one of them has
                                // childId, or when the group key itself equals mainId.
                                if (bean1.getId().equals(childId) || key.equals(mainId)
                                ) {
                                    isFind = true;
                                }
                            }
                        }
                        // Appends rather than replaces. If two groups match, tabList holds both
                        // groups' children and showView builds tabs for all of them.
                        if (isFind) {
                            tabList.addAll(child);
                            showView();
                            isFind = false;
                        }
                        childList.add(child);
                    }

                    // When no group matches, tabList stays empty and the tab row is replaced by
                    // the tv_lab_no view.
                    if (tabList == null || tabList.size() == 0) {
                        tvLabNo.setVisibility(View.VISIBLE);
                        tabLayout.setVisibility(View.GONE);
                    }
                    mExpandableListViewAdapter.setGroup(dataBeans);
                    mExpandableListViewAdapter.setGridViewChild(childList);
                    exList.setAdapter(mExpandableListViewAdapter);

                    // A class_id starting with "0_0" hides the ll bar and sends the unsplit
                    // class_id to all fragments, without waiting for a tab selection.
                    if (class_id.startsWith("0_0")) {
                        ll.setVisibility(View.GONE);
                        for (int i = 0; i < mFragments.size(); i++) {

                            mFragments.get(i).setClassId(class_id);

                        }
                    }
                }

                @Override
                public void doOnError(Throwable t) {

                }


            });
        } else if (type == 1) {
            // Type 1 fills rvVideoClassify from getClassListBox and builds one tab per entry of
            // getClassList. The response's class name becomes the title, or a fixed title is used
            // when it is empty.
            ApiNewMethods.instance.getVideoClassifyList(move_gif_class_id, new BaseNewObserver<VideoClassifyBean>(mDisposables) {

                @Override
                public void doOnNext(VideoClassifyBean t) {

                    videoBean = t;
                    adapter.init(videoBean.getClassListBox());
                    adapter.notifyDataSetChanged();

                    tabList.clear();

                    List<VideoClassifyBean.ClassListBean> classListBeans = videoBean.getClassList();

                    for (int i = 0; i < classListBeans.size(); i++) {
                        tabList.add(new TempListDetailBean.DataBean(classListBeans.get(i).getClassId(), classListBeans.get(i).getName()));
                    }

                    if (!TextUtils.isEmpty(t.getClassName())) {
                        tv.setText(t.getClassName());
                    } else {
                        tv.setText("视频模板");
                    }


                    // The first class is preselected, so getClassList must be non-empty or get(0)
                    // throws IndexOutOfBoundsException. The fragments get this id at once, rather
                    // than after the posted tab selection.
                    videoId = classListBeans.get(0).getClassId();
                    showView();
                    for (int i = 0; i < mFragments.size(); i++) {
                        mFragments.get(i).setClassId(videoId);
                    }
                }

                @Override
                public void doOnError(Throwable t) {

                    LogUtils.e(t.getMessage());
                }
            });

        }
    }

    /**
     * Closes the keyboard and pushes the current keyWord to all four fragments. Both the search
     * button and the editor action call it.
     */
    public void setRefresh() {
        Map<String, String> parm = new HashMap<String, String>();
        parm.put("kw", keyWord);
        BuryUtils.getInstance(getApplication()).setOtherBury("1553", parm);

        KeyboardUtils.closeKeyboard(this);

        for (int i = 0; i < mFragments.size(); i++) {
            mFragments.get(i).setKeyword(keyWord);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                if (type == 1) {
                    BuryUtils.getInstance(getApplication()).setBury("3579");
                }
                break;
            case R.id.iv_more:
            case R.id.tv:
                if (type == 0) {
                    BuryUtils.getInstance(getApplication()).setBury("1548");
                }
                if (type == 1) {
                    BuryUtils.getInstance(getApplication()).setBury("3578");
                }

                long currentTime = System.currentTimeMillis();
                // Taps within DELAY of the last accepted one are dropped. Example: with a tap
                // accepted at 5000 ms, a tap at 5800 is ignored and one at 6100 opens the panel.
                // lastClickTime is static, so the gap also spans other instances of this activity.
                if (currentTime - lastClickTime > DELAY) {
                    lastClickTime = currentTime;
                    llShow();
                }
                break;
            // Each sort button turns itself red, greys the other three and shows its fragment:
            // tv_def shows 0, tv_yes_hot 1, tv_hot 2 and tv_new 3.
            case R.id.tv_def:
                BuryUtils.getInstance(getApplication()).setBury("1554");
                tvDef.setTextColor(Color.parseColor("#ffff0000"));
                tvYesHot.setTextColor(Color.parseColor("#ff666666"));
                tvHot.setTextColor(Color.parseColor("#ff666666"));
                tvNew.setTextColor(Color.parseColor("#ff666666"));
                switchFragment(currentFragment, mFragments.get(0));
                currentFragment = mFragments.get(0);

                break;
            case R.id.tv_yes_hot:
                BuryUtils.getInstance(getApplication()).setBury("1554");
                tvYesHot.setTextColor(Color.parseColor("#ffff0000"));
                tvDef.setTextColor(Color.parseColor("#ff666666"));
                tvHot.setTextColor(Color.parseColor("#ff666666"));
                tvNew.setTextColor(Color.parseColor("#ff666666"));
                switchFragment(currentFragment, mFragments.get(1));
                currentFragment = mFragments.get(1);
                break;
            case R.id.tv_hot:
                BuryUtils.getInstance(getApplication()).setBury("1554");
                tvHot.setTextColor(Color.parseColor("#ffff0000"));
                tvDef.setTextColor(Color.parseColor("#ff666666"));
                tvYesHot.setTextColor(Color.parseColor("#ff666666"));
                tvNew.setTextColor(Color.parseColor("#ff666666"));
                switchFragment(currentFragment, mFragments.get(2));
                currentFragment = mFragments.get(2);
                break;
            case R.id.tv_new:
                BuryUtils.getInstance(getApplication()).setBury("1555");
                tvNew.setTextColor(Color.parseColor("#ffff0000"));
                tvDef.setTextColor(Color.parseColor("#ff666666"));
                tvYesHot.setTextColor(Color.parseColor("#ff666666"));
                tvHot.setTextColor(Color.parseColor("#ff666666"));
                switchFragment(currentFragment, mFragments.get(3));
                currentFragment = mFragments.get(3);
                break;
            // Tapping the dim overlay closes whichever slide-in panel is open, together with the
            // overlay.
            case R.id.view:
                llEx.setVisibility(View.GONE);
                rvVideoClassify.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Rebuilds the tabs from the group that contains childId, scanning groups in getRecommendSort
     * order. It also retitles tv from the group whose id equals mainId. If no group holds childId,
     * the tabs stay unchanged.
     */
    public void refreshData() {
        for (int i = 0; i < bean.getRecommendSort().size(); i++) {

            if (bean.getClassList().get(bean.getRecommendSort().get(i)) == null) {
                continue;
            }
            if (bean.getClassList().get(bean.getRecommendSort().get(i)).getId().equals(mainId)) {
                tv.setText(bean.getClassList().get(bean.getRecommendSort().get(i)).getClassName());
            }

            List<TempListDetailBean.DataBean> child = new ArrayList<>();
            child.add(new TempListDetailBean.DataBean("0", "全部分类"));
            List<String> list = bean.getNewClassXCXRecommend().get(bean.getRecommendSort().get(i));

            for (int j = 0; j < list.size(); j++) {
                TempListDetailBean.DataBean bean1 = bean.getClassList().get(list.get(j));
                if (bean1 == null) {
                    continue;
                }

                child.add(bean1);
                // Unlike getData, a match on the group key alone is not enough here, and id "0"
                // never matches.
                if (bean1.getId().equals(childId) && !childId.equals("0")) {
                    isFind = true;
                }

            }
            // clear() before addAll means the last matching group wins when a child id appears in
            // more than one group.
            if (isFind) {
                tabList.clear();
                tabList.addAll(child);
                showView();
                isFind = false;
            }


        }


    }

    /**
     * Shows every child of mainId's group as tabs, led by "全部分类". mainId must be a key of both
     * getClassList and getNewClassXCXRecommend; otherwise a get returns null and the next call on
     * it throws.
     */
    public void refreshAllData() {
        tv.setText(bean.getClassList().get(mainId).getClassName());
        List<TempListDetailBean.DataBean> child = new ArrayList<>();
        child.add(new TempListDetailBean.DataBean("0", "全部分类"));
        List<String> list = bean.getNewClassXCXRecommend().get(mainId);
        for (int i = 0; i < list.size(); i++) {
            if (bean.getClassList().get(list.get(i)) != null) {
                child.add(bean.getClassList().get(list.get(i)));
            }
        }
        tabList.clear();
        tabList.addAll(child);
        showView();

    }

    /**
     * Recreates the tab row from tabList. Tabs are added unselected, each then gets a
     * MainTabRedItem view, and the selection happens in a post 100 ms later.
     */
    private void showView() {
        ll.setVisibility(View.VISIBLE);
        tvLabNo.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);

        tabLayout.removeAllTabs();
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        for (int i = 0; i < tabList.size(); i++) {
            // Passing false keeps addTab from auto-selecting the first tab, which would push that
            // tab's class id before the intended tab is picked.
            tabLayout.addTab(tabLayout.newTab().setText(tabList.get(i).getClassName()), false);
        }

        for (int i = 0; i < tabList.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            MainTabRedItem customView = new MainTabRedItem(getApplicationContext());
            customView.setIndicator(tabList.get(i).getClassName());
            tab.setCustomView(customView);
        }
        // Selects the tab whose id equals childId for type 0 or videoId for type 1; the selection
        // runs onTabSelected, which sends the class id to the fragments. With no match, no tab is
        // selected and the fragments keep their previous id.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i < tabList.size(); i++) {
                    if (type == 0) {
                        if (tabList.get(i).getId().equals(childId)) {
                            tabLayout.getTabAt(i).select();
                        }
                    } else if (type == 1) {
                        if (tabList.get(i).getId().equals(videoId)) {
                            tabLayout.getTabAt(i).select();
                        }
                    }
                }

            }
        }, 100);


    }

    /**
     * Unlike showView, keeps the existing tabs and only refreshes their custom views before
     * reselecting by videoId. tabList must still match the current tab count, or getTabAt returns
     * null.
     */
    private void showVideoView() {
        ll.setVisibility(View.VISIBLE);
        tvLabNo.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < tabList.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            MainTabRedItem customView = new MainTabRedItem(getApplicationContext());
            customView.setIndicator(tabList.get(i).getClassName());
            tab.setCustomView(customView);
        }
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i < tabList.size(); i++) {
                    if (type == 0) {
                        if (tabList.get(i).getId().equals(childId)) {
                            tabLayout.getTabAt(i).select();
                        }
                    } else if (type == 1) {
                        if (tabList.get(i).getId().equals(videoId)) {
                            tabLayout.getTabAt(i).select();
                        }
                    }
                }

            }
        }, 100);


    }

    /**
     * Walks all groups of the list's adapter and collapses each expanded one except position, so
     * at most one group stays open.
     */
    private void expandOnlyOne(int position) {

        ExpandableListAdapter adapter = exList.getExpandableListAdapter();

        int groupCount = adapter.getGroupCount();

        for (int i = 0; i < groupCount; i++) {

            if (i == position) continue;

            if (exList.isGroupExpanded(i)) //这里i和position一定不同的
                exList.collapseGroup(i);

        }

    }

    public void llShow() {

        KeyboardUtils.closeKeyboard(this);
        // Slides the panel in from the right: its x offset moves from one full width of the view
        // to zero over 200 ms.
        final TranslateAnimation llAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                1, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);

        llAnimation.setDuration(200);

        // Type 0 opens the category list and any other type opens the video class list; each is
        // made visible and animated in a post 10 ms later.
        if (type == 0) {
            llEx.postDelayed(new Runnable() {
                @Override
                public void run() {
                    llEx.setVisibility(View.VISIBLE);
                    llEx.startAnimation(llAnimation);
                }
            }, 10);
        } else {
            rvVideoClassify.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rvVideoClassify.setVisibility(View.VISIBLE);
                    rvVideoClassify.startAnimation(llAnimation);
                }
            }, 10);
        }
        // The dim overlay fades in alongside the panel; tapping it runs the R.id.view branch of
        // onClick, which hides both.
        final AlphaAnimation viewAnimation = new AlphaAnimation(0f, 1.0f);
        viewAnimation.setDuration(200);

        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
                view.startAnimation(viewAnimation);
            }
        }, 10);

    }

    /**
     * Does nothing when to is already currentFragment. Otherwise it hides from and either adds to
     * into fm_index the first time or shows it again, so each fragment is added once and
     * afterwards only hidden, never removed.
     */
    public void switchFragment(Fragment from, Fragment to) {
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.fm_index, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个

            }
        }
    }
}
