/*
 * Supplies fragment pages to a pager. The page count comes from the tab list, and each page comes
 * from the fragment list at the same index. setList swaps in a new fragment list and asks the
 * pager to refresh.
 */
package com.daltarel.frags.view;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.daltarel.common.base.BaseFragment;

import java.util.List;

public class TabItemFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * Read in parallel with values, so entry i is the page for tab i.
     */
    private List<BaseFragment> fragments;
    private List<TabBean> values;

    public TabItemFragmentAdapter(FragmentManager fm, List<TabBean> values, List<BaseFragment> fragments) {
        super(fm);
        this.values = values;
        this.fragments = fragments;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setList(List<BaseFragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count follows values, not fragments, so fragments must cover every index below
        // values.size(), or getItem throws IndexOutOfBoundsException.
        return values.size();
    }

    // Pages are kept alive; nothing is removed here.
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }
}
