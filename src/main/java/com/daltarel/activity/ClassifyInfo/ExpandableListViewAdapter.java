/*
 * Feeds an ExpandableListView from two parallel lists. group holds the first-level classes, and
 * gridViewChild holds, at the same index, each class's second-level classes, shown as one GridView
 * child per group. The setters only swap the lists and never call notifyDataSetChanged, so the
 * caller must refresh the list after setting them. gridViewChild needs an entry for every group
 * index, or expanding that group throws.
 */
package com.daltarel.activity.ClassifyInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.daltarel.R;
import com.daltarel.common.bean.TempListDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类筛选的二级列表：每个一级类目下只有一个子项，是它全部二级类目的网格。
 * 点网格里的一项，把它的 id 和名字交给 OnItemClickListener。
 */
public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<TempListDetailBean.DataBean> group = new ArrayList<>();
    private List<List<TempListDetailBean.DataBean>> gridViewChild = new ArrayList<>();
    private OnItemClickListener clickListener;

    public ExpandableListViewAdapter(Context context) {
        this.context = context;
    }

    public void setGroup(List<TempListDetailBean.DataBean> group) {
        this.group = group;
    }

    public void setGridViewChild(List<List<TempListDetailBean.DataBean>> gridViewChild) {
        this.gridViewChild = gridViewChild;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getGroupCount() {
        return group.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // There is always exactly one child, the whole grid, so childPosition is always 0.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's whole second-level list, whatever childPosition is.
        return gridViewChild.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled view is reused as is, so only the name is set on each bind.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classify_group, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tv_group_name);
        tvName.setText(group.get(groupPosition).getClassName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classify_child, parent, false);
        }
        final List<TempListDetailBean.DataBean> child = gridViewChild.get(groupPosition);
        GridView gridView = convertView.findViewById(R.id.gv_child);
        // A new grid adapter and click listener are set on every bind, so a recycled child view
        // shows, and answers for, the group now bound.
        gridView.setAdapter(new GridViewTextAdapter(child));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap before setClickListener is ignored. Otherwise the id and name come from
                // the list captured for this group, so tapping position 2 reports child.get(2).
                if (clickListener != null) {
                    clickListener.onChlidClick(child.get(position).getId(), child.get(position).getClassName());
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface OnItemClickListener {
        void onChlidClick(String classId, String itemContent);
    }
}
