/*
 * Feeds a RecyclerView with rows built from a list of Winning records, each row showing a user
 * label made from the uid and the product name. When endless mode is asked for and the list has
 * items, it reports Integer.MAX_VALUE rows and wraps every position back onto the list, so a
 * scrolling list can keep going; otherwise it reports exactly the list size.
 */
package com.daltarel.common.view.autoPollRecycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltarel.R;
import com.daltarel.common.newNetWork.bean.Winning;

import java.util.List;

public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder> {
    private final List<Winning> mData;
    private final Context mContext;
    /**
     * Row count reported to RecyclerView, fixed at construction; later changes to the list size
     * are not reflected here.
     */
    private int num;
    private Boolean isHavePeo;

    public AutoPollAdapter(Context context, List<Winning> data, boolean isMax, boolean isHavePeo) {
        mContext = context;
        mData = data;
        this.isHavePeo = isHavePeo;
        // an endless count on an empty list would divide by zero in onBindViewHolder
        if (isMax && !data.isEmpty()) {
            num = Integer.MAX_VALUE;
        } else {
            num = data.size();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.auto_list_item, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Wraps the position onto the list: with 3 items, position 7 shows item 7 % 3 = 1. In the
        // non-endless case the position is always below the size, so the modulo leaves it
        // unchanged.
        Winning auto = mData.get(position % mData.size());
        holder.tvName.setText("用户" + auto.getUid());
        holder.tvThing.setText(auto.getProductName());
    }

    @Override
    public int getItemCount() {
        return num;
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvThing;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvThing = itemView.findViewById(R.id.tv_thing);
        }
    }

}
