/*
 * Feeds a ViewPager from a fragment list built beforehand, with the page count taken from the
 * tab-data list. destroyItem is overridden with an empty body, so the state adapter's own removal
 * of pages never runs.
 */
package com.daltarel.activity.allClassify;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.daltarel.frags.view.TabBean;
import com.daltarel.common.base.BaseFragment;

import java.util.List;

public class TabItemFragmentAdapter extends FragmentStatePagerAdapter {

    private List<TabBean> values;
    private List<BaseFragment> fragments;

    public TabItemFragmentAdapter(FragmentManager fm, List<TabBean> values, List<BaseFragment> fragments) {
        super(fm);
        this.values = values;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from values but getItem reads fragments, so fragments must hold at least
        // as many entries or getItem throws for the last positions.
        return values.size();
    }

    // Fragments are kept alive instead of being destroyed
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
