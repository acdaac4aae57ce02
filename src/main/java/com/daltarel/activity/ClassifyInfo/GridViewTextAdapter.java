/*
 * Feeds a grid with TempListDetailBean.DataBean entries, showing each entry's id and class name.
 * It recycles row views through a holder stored in the view tag, so findViewById runs only when a
 * row is first inflated.
 */
package com.daltarel.activity.ClassifyInfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltarel.R;
import com.daltarel.common.bean.TempListDetailBean;

import java.util.List;

public class GridViewTextAdapter extends BaseAdapter {

    private List<TempListDetailBean.DataBean> dataList;


    //数据的传入
    public GridViewTextAdapter(List<TempListDetailBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem and getView, however, index the list directly.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are stable only while the list order does not
        // change.
        return position;
    }

    //重写getView方法
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its holder is attached as the tag; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_gridview_item, parent, false);
            viewHolder.tvText = convertView.findViewById(R.id.tv_text);
            viewHolder.tvId = convertView.findViewById(R.id.tv_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TempListDetailBean.DataBean bean = dataList.get(position);
        // A null entry skips setting text, so the row keeps whatever text it had before.
        if (bean != null) {
            viewHolder.tvId.setText(bean.getId() + "");
            viewHolder.tvText.setText(bean.getClassName());
        }


        return convertView;
    }

    private static class ViewHolder {
        private TextView tvText;
        private TextView tvId;
    }
}
