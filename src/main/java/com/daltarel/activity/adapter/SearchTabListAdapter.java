/*
 * Renders search filter options as text labels styled by each item's check flag, with the checked
 * option drawn in the selected color and background. The adapter keeps no selection of its own.
 * Whoever changes check on a SearchTabListBean must refresh the adapter for the new look to
 * appear.
 */
package com.daltarel.activity.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltarel.R;
import com.daltarel.common.newNetWork.bean.SearchTabListBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class SearchTabListAdapter extends RecyclerArrayAdapter<SearchTabListBean> {
    Context context;

    public SearchTabListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceHistoryListViewHolder(parent);
    }

    class DeviceHistoryListViewHolder extends BaseViewHolder<SearchTabListBean> {

        TextView tv_name;

        public DeviceHistoryListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_search_tab);

            tv_name = $(R.id.tv_name);
        }

        @Override
        public void setData(SearchTabListBean searchTabListBean) {
            super.setData(searchTabListBean);
            tv_name.setText(searchTabListBean.getName());
            // Each branch sets both the text color and the background, so a recycled row always
            // gets the style of its current item.
            if (searchTabListBean.isCheck()) {
                tv_name.setTextColor(context.getResources().getColor(R.color.color_EF3964));
                tv_name.setBackground(context.getResources().getDrawable(R.drawable.bg_search_select_selected));
            } else {
                tv_name.setTextColor(context.getResources().getColor(R.color.color_333333));
                tv_name.setBackground(context.getResources().getDrawable(R.drawable.bg_search_select_normal));
            }
        }
    }

}
