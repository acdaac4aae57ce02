/*
 * Outer list of classification groups: each row shows a group name and a nested RecyclerView laid
 * out by FlowLayoutManager, whose items come from RvTextAdapter. init replaces the whole group
 * list and redraws. Taps on inner items travel through the inner callback to the static mCallBack
 * here, carrying the group index and the classId. mCallBack is public and static, so it must be
 * set from outside before taps do anything.
 */
package com.daltarel.activity.ClassifyInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltarel.R;
import com.daltarel.common.bean.VideoClassifyBean;
import com.daltarel.common.view.FlowLayoutManager;
import com.daltarel.common.view.NestedRecyclerView;
import com.daltarel.common.utils.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.util.SmartUtil;

import java.util.List;

public class RvVideoClassifyAdapter extends RecyclerView.Adapter<RvVideoClassifyAdapter.RecyclerViewHolder> {

    private Context context;
    /**
     * Read at click time rather than at bind time, so assigning it after rows are bound still
     * takes effect.
     */
    public static OnclickCallBack mCallBack;
    private List<VideoClassifyBean.ClassListBoxBean> classSortBeans;
    private LinearLayout.LayoutParams layoutParams;


    public RvVideoClassifyAdapter(Context context) {
        this.context = context;
        layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,14, 20, 20);
    }
    /**
     * Keeps the caller's list by reference and refreshes every row; a null list gives zero rows.
     */
    public void init(List<VideoClassifyBean.ClassListBoxBean> classSortBeans){
        this.classSortBeans=classSortBeans;
        this.notifyDataSetChanged();
    }

    // 创建ViewHolder
    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_video_classify,
                parent, false);
        return new RecyclerViewHolder(view);
    }

    // 设置值
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, final int position) {
        if(classSortBeans==null||classSortBeans.size()==0)return;
        VideoClassifyBean.ClassListBoxBean bean=classSortBeans.get(position);
        holder.tvTitle.setText(bean.getName());

        FlowLayoutManager flowLayoutManager=new FlowLayoutManager();
        // A recycled holder keeps its decorations, and each extra SpaceItemDecoration would add
        // its spacing again, so one is added only the first time the holder is bound.
        if (holder.rv.getItemDecorationCount() == 0) {
            holder.rv.addItemDecoration(new SpaceItemDecoration(SmartUtil.dp2px(3)));
        }
        holder.rv.setLayoutManager(flowLayoutManager);
        // A new inner adapter and layout manager are built on every bind, with position as the
        // group index that the inner items report.
        RvTextAdapter rvTextAdapter=new RvTextAdapter(context,position, bean.getList(), new OnclickCallBack() {
            @Override
            public void onItemClick(int position,String classId) {
               if(mCallBack!=null){
                   mCallBack.onItemClick(position,classId);
               }
            }
        });
        holder.rv.setAdapter(rvTextAdapter);

    }

    // 数据的数量
    @Override
    public int getItemCount() {
        return classSortBeans==null?0:classSortBeans.size();
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private NestedRecyclerView rv;

        public RecyclerViewHolder(final View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.tv_title);
            rv=itemView.findViewById(R.id.rv);

        }
    }
    public interface OnclickCallBack{
        void onItemClick(int position, String classId);

    }
}
