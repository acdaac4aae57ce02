/*
 * Shows a list of tag names as selectable chips for one filter group. The selected state comes
 * from each ItemBean, and taps are handed to llClickCallBack together with the group index given
 * at construction. The adapter does not change the selection itself; the callback owner is
 * expected to update the beans and refresh the list.
 */
package com.daltarel.activity.ClassifyInfo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltarel.R;
import com.daltarel.bean.ItemBean;

import java.util.List;

public class ClassifyTextAdapter
        extends RecyclerView.Adapter<ClassifyTextAdapter.RecyclerViewHolder> {
    private Context context;
    private List<ItemBean> listBeans;
    /**
     * Index of the filter group this adapter shows. It is returned unchanged in every click so
     * that one callback can serve several groups.
     */
    private int pos;
    public llClickCallBack mCallBack;
    public int expandPos = -1;

    public ClassifyTextAdapter(Context context, int pos, List<ItemBean> listBeans, llClickCallBack mCallBack) {
        this.context = context;
        this.listBeans = listBeans;
        this.pos = pos;
        this.mCallBack = mCallBack;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classify_text, parent, false);
        RecyclerViewHolder viewHolder = new RecyclerViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        // A null or empty list binds nothing; getItemCount returns 0 in that case, so this is only
        // reached if the list changes without a notify.
        if (listBeans == null || listBeans.size() == 0) {
            return;
        }
        holder.tvTitle.setText(listBeans.get(position).getName());

        // Selected chips use red text and the chosen background; all others use dark text and the
        // unselected background.
        if (listBeans.get(position).isSelected()) {
            holder.tvTitle.setTextColor(Color.parseColor("#FF4555"));
            holder.tvTitle.setBackgroundResource(R.drawable.shape_classify_tags_choose);
        } else {
            holder.tvTitle.setTextColor(Color.parseColor("#202020"));
            holder.tvTitle.setBackgroundResource(R.drawable.shape_classify_tags_un_choose);
        }
        listBeans.get(position).getName().length();
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped while no callback is set; setllClickCallBack can attach or
                // replace it at any time.
                if (mCallBack != null) {
                    mCallBack.onItemClick(pos, listBeans.get(position));
                }
            }
        });
    }


    public void setllClickCallBack(llClickCallBack l) {
        this.mCallBack = l;
    }

    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Receives the group index together with the tapped item.
     */
    public interface llClickCallBack {
        void onItemClick(int pos, ItemBean itemBean);
    }


}
