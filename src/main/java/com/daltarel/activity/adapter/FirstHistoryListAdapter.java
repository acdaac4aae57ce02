/*
 * Shows history entries as a list of images, loading each entry's preview URL through GlideUtils
 * into that row's image view.
 */
package com.daltarel.activity.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daltarel.R;
import com.daltarel.bean.LoginUserTemBeanNew;
import com.daltarel.common.utils.GlideUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class FirstHistoryListAdapter extends RecyclerArrayAdapter<LoginUserTemBeanNew.ListBean> {
    Context context;

    public FirstHistoryListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new DeviceHistoryListViewHolder(parent);
    }

    class DeviceHistoryListViewHolder extends BaseViewHolder<LoginUserTemBeanNew.ListBean> {

        ImageView iv_img;

        public DeviceHistoryListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_first_history);

            iv_img = $(R.id.iv_img);
        }

        @Override
        public void setData(LoginUserTemBeanNew.ListBean data) {
            super.setData(data);
            // Called by RecyclerArrayAdapter for each bound row; only the preview is read from the
            // entry.
            GlideUtils.showImage(context,data.getPreview(),iv_img);
        }
    }

}
