/*
 * Shows a fixed set of tag options as checkbox rows whose selected look comes from four saved
 * preference flags in SpUtil, one for each of the first four items. Each bind first copies those
 * flags into the items, then styles the bound row from its own item. Taps are only forwarded to
 * the listener with the position and the list, and the adapter changes no state itself. The
 * listener must update the saved flags and refresh the adapter for the look to change.
 */
package com.daltarel.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltarel.R;
import com.daltarel.bean.ItemBean;
import com.daltarel.common.utils.SpUtil;

import java.util.List;

public class ZhlxRecyclerAdapter extends RecyclerView.Adapter<ZhlxRecyclerAdapter.RecyclerViewHolder> {
    private Context context;
    private List<ItemBean> mListPopu;
    private OnItemClickListener listener;

    public ZhlxRecyclerAdapter(Context context, List<ItemBean> mListPopu) {
        this.context = context;
        this.mListPopu = mListPopu;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classify_cb2, parent, false);
        return new RecyclerViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // Runs on every bind and reads indexes 0 to 3, so the list must hold at least four items;
        // the saved flags override any selection set on those items elsewhere.
        if (SpUtil.getBoolean(context, "mfnrFlag", false)) {
            mListPopu.get(0).setSelected(true);
        } else {
            mListPopu.get(0).setSelected(false);
        }
        if (SpUtil.getBoolean(context, "xzvipmbFlag", false)) {
            mListPopu.get(1).setSelected(true);
        } else {
            mListPopu.get(1).setSelected(false);
        }
        if (SpUtil.getBoolean(context, "grsyvipFlag", false)) {
            mListPopu.get(2).setSelected(true);
        } else {
            mListPopu.get(2).setSelected(false);
        }
        if (SpUtil.getBoolean(context, "qyvipzxFlag", false)) {
            mListPopu.get(3).setSelected(true);
        } else {
            mListPopu.get(3).setSelected(false);
        }
        // Only here is the bound position consulted; item 0, for example, is highlighted whenever
        // "mfnrFlag" is true, whatever was set on it before.
        if (mListPopu.get(position).isSelected()) {
            holder.cb_title.setTextColor(Color.parseColor("#FF4555"));
            holder.cb_title.setBackgroundResource(R.drawable.shape_classify_tags_choose);
        } else {
            holder.cb_title.setTextColor(Color.parseColor("#202020"));
            holder.cb_title.setBackgroundResource(R.drawable.shape_classify_tags_un_choose);
        }
        // Appending "" makes a null name show as the text "null".
        holder.cb_title.setText(mListPopu.get(position).getName() + "");
        holder.cb_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener, taps do nothing; the position passed is the one
                // captured at bind time.
                if (listener != null) {
                    listener.onItemClick(v, position, mListPopu);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mListPopu == null ? 0 : mListPopu.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, List<ItemBean> mListPopu);
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cb_title;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            cb_title = itemView.findViewById(R.id.cb_title);
        }
    }
}
