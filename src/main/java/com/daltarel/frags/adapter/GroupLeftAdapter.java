/*
 * Shows a list of top-level category titles with the chosen one highlighted, starting with the
 * first row. init supplies the list and redraws. A tap records the tapped position, reports the
 * entry's id through the shared static callback, rebinds every row so only the new choice is red,
 * and logs the title as a tracking event.
 */
package com.daltarel.frags.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltarel.BuryUtils;
import com.daltarel.R;
import com.daltarel.common.bean.GpMainBean;
import com.daltarel.common.utils.OnclickCallBack;

import java.util.HashMap;
import java.util.List;

public class GroupLeftAdapter extends RecyclerView.Adapter<GroupLeftAdapter.RecyclerViewHolder> {

    private Context context;
    private List<GpMainBean.MsgBean> msgs;
    /**
     * Index of the highlighted row; starts at 0, so the first title is red before any tap.
     */
    private int choosePos = 0;
    /**
     * Static, so one callback is shared by every instance; while it is null, taps change nothing
     * and log nothing.
     */
    public static OnclickCallBack mCallBack;

    public GroupLeftAdapter(Context context) {
        this.context = context;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void init(List<GpMainBean.MsgBean> msgs) {
        this.msgs = msgs;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gp_left_text, viewGroup, false);
        return new RecyclerViewHolder(view);
    }

    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // Only reached when msgs is non-null, because getItemCount returns 0 for a null list.
        if (msgs != null && msgs.size() != 0) {
            final GpMainBean.MsgBean bean = msgs.get(position);
            holder.tvTitle.setText(bean.getTitle());
            // The chosen row gets "#FF4555" and every other row "#333333"; both are set each time
            // because recycled rows may carry the other colour.
            if (choosePos == position) {
                holder.tvTitle.setTextColor(Color.parseColor("#FF4555"));
            } else {
                holder.tvTitle.setTextColor(Color.parseColor("#333333"));
            }
            // The listener captures the position and entry given at bind time; the full refresh
            // after each tap rebinds rows, so these captured values are renewed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mCallBack != null) {
                        choosePos = position;
                        mCallBack.onItemClick(bean.getId());
                        // A full refresh is needed because the previously chosen row must also
                        // turn back to grey, not just the tapped one.
                        notifyDataSetChanged();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("s0", bean.getTitle());
                        // Logs event "4974" with the tapped title under key "s0".
                        BuryUtils.getInstance(context).setOtherBury("4974", map);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return msgs == null ? 0 : msgs.size();
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

}
