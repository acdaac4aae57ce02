/*
 * Inner adapter that shows one text item per ListBean of a single classification group and reports
 * taps with the group's row index and the tapped item's classId. RvVideoClassifyAdapter builds one
 * for each bound group and passes a callback that forwards to its own listener.
 */
package com.daltarel.activity.ClassifyInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltarel.R;
import com.daltarel.common.bean.VideoClassifyBean;

import java.util.List;

//RecyclerView的适配器
public class RvTextAdapter extends RecyclerView.Adapter<RvTextAdapter.RecyclerViewHolder> {

    private Context context;
    private List<VideoClassifyBean.ClassListBoxBean.ListBean> listBeans;
    /**
     * Static, so every constructor call replaces the callback used by all instances; taps in any
     * list reach the callback of the most recently built adapter.
     */
    public static RvVideoClassifyAdapter.OnclickCallBack mCallBack;
    /**
     * Index of the parent group row, not of the item; it is the position that onItemClick
     * receives.
     */
    private int pos;

    public RvTextAdapter(Context context, int pos, List<VideoClassifyBean.ClassListBoxBean.ListBean> listBeans, RvVideoClassifyAdapter.OnclickCallBack onclickCallBack) {
        this.context = context;
        this.listBeans=listBeans;
        this.pos=pos;
        mCallBack = onclickCallBack;

    }


    // 创建ViewHolder
    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_text,
                parent, false);
        return new RecyclerViewHolder(view);
    }

    // 设置值
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, final int position) {
        if(listBeans==null||listBeans.size()==0)return;
        final VideoClassifyBean.ClassListBoxBean.ListBean bean=listBeans.get(position);
        holder.tvTitle.setText(bean.getName());
        bean.getName().length();
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallBack!=null){
                    // Reports pos and classId, so two items in the same group give the same
                    // position and differ only in classId.
                    mCallBack.onItemClick(pos,bean.getClassId());
                }
            }
        });

    }

    // 数据的数量
    @Override
    public int getItemCount() {
        return listBeans==null?0:listBeans.size();
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        public RecyclerViewHolder(final View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.tv_title);
        }
    }
}
