/*
 * Binds a grid of filter tabs from ChooseBean items and tracks which single tab is expanded. Each
 * cell shows the title, shortened when long, with background, text color and arrow chosen by
 * whether the bean is chosen. Tapping a cell either collapses it, when it is the expanded one, or
 * expands it and collapses the previous one, then reports the position, class id and new expanded
 * state to the registered callback. The expanded look is painted directly on the tapped holder,
 * while the collapsed look comes from rebinding via notifyItemChanged.
 */
package com.daltarel.common.view.chooseView;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltarel.R;

import java.util.List;

public class ClassifyChooseTopAdapter extends RecyclerView.Adapter<ClassifyChooseTopAdapter.RecyclerViewHolder> {
    public llClickCallBack mCallBack;
    private Context context;
    private List<ChooseBean> chooseBeans;
    /**
     * Position of the expanded tab, or -1 when none is; reset to -1 by setExpandPos and by a
     * second tap on the same tab.
     */
    public int expandPos = -1;

    public ClassifyChooseTopAdapter(Context context) {
        this.context = context;
    }

    public void setllClickCallBack(llClickCallBack ClickCallBack) {
        mCallBack = ClickCallBack;
    }

    public void init(List<ChooseBean> chooseBeans) {
        this.chooseBeans = chooseBeans;
        notifyDataSetChanged();
    }

    public void setExpandPos(int expandPos) {
        this.expandPos = expandPos;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_view_choose_view, viewGroup, false);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        if (null == chooseBeans || chooseBeans.size() == 0)
            return;

        ChooseBean chooseBean = chooseBeans.get(position);
        String title = chooseBean.getTitle();
        // Titles longer than four characters are cut to three plus an ellipsis, so a 6-character
        // title shows its first 3 characters then "..."; a title of exactly 4 stays whole.
        holder.tvTitle.setText(title.length() > 4 ? title.substring(0, 3) + "..." : title);
        // Every bind resets the inner view to white, so a rebind clears the grey highlight laid on
        // by an expand tap.
        holder.view.setBackgroundColor(Color.parseColor("#FFFFFF"));

        if (chooseBean.isChoose()) {
            holder.ll.setBackgroundResource(R.drawable.shape_classify_tags_choose);
            holder.tvTitle.setTextColor(Color.parseColor("#FF4555"));
            holder.iv.setImageResource(R.mipmap.ic_choose_down);
        } else {
            holder.ll.setBackgroundResource(R.drawable.shape_classify_top_un_choose);
            holder.tvTitle.setTextColor(Color.parseColor("#333333"));
            holder.iv.setImageResource(R.mipmap.ic_choose_un_down);
        }

        // The lambda captures the position and bean of this bind; each later rebind installs a
        // fresh listener.
        holder.ll.setOnClickListener(v -> {
            if (expandPos == position) { // 点击的同一个view 代表需要关闭
                // Rebinding repaints this tab in its collapsed look, since onBindViewHolder never
                // draws the expanded state.
                notifyItemChanged(expandPos);
                expandPos = -1;
                if (mCallBack != null)
                    mCallBack.onItemClick(position, chooseBean.getClassId(), false);
            } else { // 代表需要展开
                // Repaints the previously expanded tab as collapsed before this one takes over;
                // the tapped holder is then restyled in place rather than through a rebind.
                notifyItemChanged(expandPos);
                expandPos = position;
                holder.view.setBackgroundColor(Color.parseColor("#F6F7FB"));
                holder.ll.setBackgroundResource(R.drawable.shape_classify_top_choose_click);

                // A chosen tab keeps its red text and switches to the up arrow; an unchosen one
                // stays grey with its own up arrow.
                if (chooseBean.isChoose()) {
                    holder.tvTitle.setTextColor(Color.parseColor("#FF4555"));
                    holder.iv.setImageResource(R.mipmap.ic_choose_up);
                } else {
                    holder.tvTitle.setTextColor(Color.parseColor("#333333"));
                    holder.iv.setImageResource(R.mipmap.ic_choose_un_up);
                }

                if (mCallBack != null)
                    mCallBack.onItemClick(position, chooseBean.getClassId(), true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return chooseBeans == null ? 0 : chooseBeans.size();
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll;
        private TextView tvTitle;
        private ImageView iv;
        private View view;

        public RecyclerViewHolder(View view) {
            super(view);
            ll = view.findViewById(R.id.ll);
            tvTitle = view.findViewById(R.id.tv_title);
            iv = view.findViewById(R.id.iv);
            this.view = view.findViewById(R.id.view);
        }
    }

    /**
     * Receives the tapped position, the bean's class id, and true when the tab was just expanded
     * or false when it was collapsed.
     */
    public interface llClickCallBack {
        void onItemClick(int position, String classPosId, boolean highed);
    }
}
