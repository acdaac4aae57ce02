/*
 * Fills a grid with entries from a sub-list, each cell showing one image and one title. Each
 * cell's views are looked up once and cached in a ViewHolder stored as the view's tag, so recycled
 * cells skip the lookups. Items are addressed by list position, which also serves as the item id.
 */
package com.daltarel.frags.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltarel.R;
import com.daltarel.common.bean.GpMainBean;
import com.daltarel.common.utils.GlideUtils;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private Context context;
    private List<GpMainBean.MsgBean.SubListBeanX.SubListBean> dataList;

    public GridViewAdapter(Context context, List<GpMainBean.MsgBean.SubListBeanX.SubListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells, so the grid shows nothing instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means the grid has no recycled cell to offer, so one is inflated and its
        // holder attached through the tag; otherwise the holder from that tag is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gp_gv, viewGroup, false);
            holder.ivImg = (ImageView) view.findViewById(R.id.iv_pic);
            holder.tvText = (TextView) view.findViewById(R.id.tv_text);
            view.setTag(holder);
        } else {
            holder = (GridViewAdapter.ViewHolder) view.getTag();
        }
        GpMainBean.MsgBean.SubListBeanX.SubListBean bean = dataList.get(i);
        // A null entry is not bound, so the cell keeps whatever it showed when inflated or last
        // bound.
        if (bean != null) {
            // When the preview holds several comma-separated addresses, only the first is loaded:
            // "a.jpg,b.jpg" shows "a.jpg", while "c.jpg" is loaded whole.
            if(bean.getPreview().contains(",")){
                GlideUtils.showImage(context, bean.getPreview().split(",")[0], holder.ivImg);
            }else {
                GlideUtils.showImage(context, bean.getPreview(), holder.ivImg);
            }
            holder.tvText.setText(bean.getTitle());
        }
        return view;
    }

    private static class ViewHolder {
        private ImageView ivImg;
        private TextView tvText;
    }
}
