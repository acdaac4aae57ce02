/*
 * Hosts four design-list tabs in a ViewPager; each tab is a MyDesignFragment created with its own
 * filter string, and each TabLayout tab is drawn by a custom TabRedItem. assignViews builds the
 * fragments and titles in matching order, hands both to the pager adapter and keeps every page
 * alive. The switch icon flips one shared layout flag and pushes it to all four fragments.
 */
package com.daltarel.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.daltarel.R;
import com.daltarel.common.base.BaseActivity;
import com.daltarel.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/*
 * 我的-创作列表
 * */
public class MyDesignActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvReturn;
    private LinearLayout mLlTab;
    private TabLayout mTabLayout;
    private ImageView mIvQiehuan;
    private ViewPager mViewPager;
    /**
     * Fragments and titles are index-aligned: entry i of one belongs with entry i of the other.
     */
    private List<BaseFragment> mFragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private TabDesignFragmentAdapter fragmentAdapter;
    private MyDesignFragment myFragment;
    private MyDesignFragment myFragment2;
    private MyDesignFragment myFragment3;
    private MyDesignFragment myFragment4;
    /**
     * True means the waterfall layout; it starts true and is flipped by the switch icon.
     */
    private boolean isPuBU = true;


    @Override
    public int getLayoutId() {
        return R.layout.activity_my_design;
    }

    @Override
    public void initView() {
        getIntentData();
        assignViews();
        initEvent();
        initAdapter();
        setAdapter();
    }

    @Override
    public void initData() {

    }

    private void setAdapter() {

    }

    private void initAdapter() {

    }

    private void assignViews() {
        mIvReturn = (ImageView) findViewById(R.id.iv_return);
        mLlTab = (LinearLayout) findViewById(R.id.ll_tab);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mIvQiehuan = (ImageView) findViewById(R.id.iv_qiehuan);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        // Clearing first means a repeated call rebuilds the lists instead of appending a second
        // set of tabs.
        mFragments.clear();
        titles.clear();
        // The first tab's filter string contains the other three tabs' strings plus ppt.
        myFragment = MyDesignFragment.newInstance("pic_gif_movie_h5_lh5_ppt");
        myFragment2 = MyDesignFragment.newInstance("pic_gif");
        myFragment3 = MyDesignFragment.newInstance("movie");
        myFragment4 = MyDesignFragment.newInstance("h5_lh5");
        mFragments.add(myFragment);
        mFragments.add(myFragment2);
        mFragments.add(myFragment3);
        mFragments.add(myFragment4);
        titles.add("全部");
        titles.add("海报");
        titles.add("视频");
        titles.add("H5");
        fragmentAdapter = new TabDesignFragmentAdapter(getSupportFragmentManager(), titles, mFragments);
        mViewPager.setAdapter(fragmentAdapter);
        // A limit equal to the page count (4) keeps every page attached once created instead of
        // recreating pages far from the current one.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setupWithViewPager(mViewPager);
        // setupWithViewPager created one tab per adapter page, so this loop relies on the adapter
        // reporting titles.size() pages. Each tab gets a TabRedItem with the indicator enabled,
        // and only the first starts selected.
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            TabRedItem item = new TabRedItem(this);
            item.setIndicatorShow(true);
            item.setIndicator(titles.get(i));
            if (i == 0) {
                item.setSelected(true);
            }
            tab.setCustomView(item);
        }
    }

    private void initEvent() {
        mIvReturn.setOnClickListener(this);
        mIvQiehuan.setOnClickListener(this);
    }

    private void getIntentData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.iv_qiehuan:
                // The flag is flipped once and the same value is pushed to each fragment, so all
                // tabs stay in the same layout mode.
                isPuBU = !isPuBU;
                if (isPuBU) {
                    // 瀑布流
                    mIvQiehuan.setImageResource(R.mipmap.pubu_set);
                } else {
                    // 普通
                    mIvQiehuan.setImageResource(R.mipmap.person_set);
                }
                if (myFragment != null) {
                    myFragment.setChangeLayoutMethiod(isPuBU);
                }
                if (myFragment2 != null) {
                    myFragment2.setChangeLayoutMethiod(isPuBU);
                }
                if (myFragment3 != null) {
                    myFragment3.setChangeLayoutMethiod(isPuBU);
                }
                if (myFragment4 != null) {
                    myFragment4.setChangeLayoutMethiod(isPuBU);
                }

                break;
        }
    }
}
