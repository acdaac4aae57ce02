/*
 * Renders home tabs as text labels whose color and background depend on each item's check flag, so
 * that the checked tab stands out. Selection state lives in the HomeShoutBean items, and the
 * adapter only reflects it. The caller must set check on the items and refresh the list for a tab
 * change to show.
 */
package com.daltarel.activity.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltarel.R;
import com.daltarel.common.newNetWork.bean.HomeShoutBean;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class FirstTabListAdapter extends RecyclerArrayAdapter<HomeShoutBean> {
    Context context;

    public FirstTabListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceHistoryListViewHolder(parent);
    }

    class DeviceHistoryListViewHolder extends BaseViewHolder<HomeShoutBean> {

        TextView tv_name;

        public DeviceHistoryListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_first_tab);

            tv_name = $(R.id.tv_name);
        }

        @Override
        public void setData(HomeShoutBean homeShoutBean) {
            super.setData(homeShoutBean);
            tv_name.setText(homeShoutBean.getTitle());
            // Both branches set the text color and the background, so a recycled row never keeps
            // the previous tab's styling.
            if (homeShoutBean.isCheck()) {
                tv_name.setTextColor(context.getResources().getColor(R.color.color_FF416E));
                tv_name.setBackground(context.getResources().getDrawable(R.drawable.bg_first_tab_selected));
            } else {
                tv_name.setTextColor(context.getResources().getColor(R.color.color_666666));
                tv_name.setBackground(context.getResources().getDrawable(R.drawable.bg_first_tab_normal));
            }
        }
    }

}
