/*
 * Feeds a ViewPager its fragments and tab titles from two parallel lists.
 * FragmentStatePagerAdapter may destroy fragments far from the current page and keep only their
 * saved state.
 */
package com.daltarel.activity.my;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.daltarel.common.base.BaseFragment;

import java.util.List;

/**
 * 我的-创作列表的 tab 页：titles 和 fragments 按下标一一对应。
 */
public class TabDesignFragmentAdapter extends FragmentStatePagerAdapter {
    private List<String> titles;
    private List<BaseFragment> fragments;

    public TabDesignFragmentAdapter(FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone. titles must be at least as long, or
        // getPageTitle throws IndexOutOfBoundsException.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
