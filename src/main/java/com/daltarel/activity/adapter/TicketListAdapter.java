/*
 * Lists coupons for an order, styling each one by its status and by whether the amount held in
 * priceDif reaches the coupon's threshold. The host passes the amount and a callback when
 * constructing the adapter, then supplies coupons through setData. Unused coupons whose threshold
 * is met are shown as usable, unused ones above the amount as unavailable, and statuses 1 and 3 as
 * used and expired. A tap reaches the callback only when that row was bound as usable.
 */
package com.daltarel.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltarel.R;
import com.daltarel.common.newNetWork.bean.TicketBean;

import java.util.List;

public class TicketListAdapter extends RecyclerView.Adapter<TicketListAdapter.RecyclerViewHolder> {

    private Context context;
    private List<TicketBean> listBeans;
    /**
     * The amount as text, parsed with Float.parseFloat on every bind, so it must be a number such
     * as "120" or binding throws NumberFormatException.
     */
    private String priceDif;
    public llClickCallBack mCallBack;

    public TicketListAdapter(Context context, String priceDif, llClickCallBack mCallBack) {
        this.context = context;
        this.mCallBack = mCallBack;
        this.priceDif = priceDif;
    }

    //加载刷新更新
    public void setData(List<TicketBean> listBeans) {

        // Replaces the whole list and rebinds every row; a null list shows zero rows.
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ticket_list, parent, false);
        return new RecyclerViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        if (listBeans != null && listBeans.size() != 0) {
            TicketBean ticketBean = listBeans.get(position);
            if (ticketBean.getStatus() == 0) {
                holder.rl.setBackgroundResource(R.mipmap.ic_ticket_no_use);
                // Threshold test: with priceDif "120", a coupon requiring 100 is usable and one
                // requiring 150 is unavailable. An amount equal to the threshold counts as usable.
                if (Float.parseFloat(priceDif) >= ticketBean.getRequiredAmount()) {
                    holder.tv.setTextColor(Color.parseColor("#E90000"));
                    holder.tvMoney.setTextColor(Color.parseColor("#E90000"));
                    holder.tvMan.setTextColor(Color.parseColor("#19191A"));
                    holder.tvTime.setTextColor(Color.parseColor("#7B7C80"));
                    holder.tvUse.setTextColor(Color.parseColor("#E90000"));
                    holder.tvUse.setText("可使用");
                } else {
                    holder.tv.setTextColor(Color.parseColor("#FFA7A7"));
                    holder.tvMoney.setTextColor(Color.parseColor("#FFA7A7"));
                    holder.tvMan.setTextColor(Color.parseColor("#A5A5A5"));
                    holder.tvTime.setTextColor(Color.parseColor("#C8C8C8"));
                    holder.tvUse.setTextColor(Color.parseColor("#FFA7A7"));
                    holder.tvUse.setText("不可用");
                }
            } else if (ticketBean.getStatus() == 1) {
                holder.rl.setBackgroundResource(R.mipmap.ic_ticket_use);
                holder.tv.setTextColor(Color.parseColor("#919195"));
                holder.tvMoney.setTextColor(Color.parseColor("#A0A1A3"));
                holder.tvMan.setTextColor(Color.parseColor("#919195"));
                holder.tvTime.setTextColor(Color.parseColor("#919195"));
                holder.tvUse.setTextColor(Color.parseColor("#919195"));
                holder.tvUse.setText("已使用");
            } else if (ticketBean.getStatus() == 3) {
                holder.rl.setBackgroundResource(R.mipmap.ic_ticket_than_time);
                holder.tv.setTextColor(Color.parseColor("#919195"));
                holder.tvMoney.setTextColor(Color.parseColor("#A0A1A3"));
                holder.tvMan.setTextColor(Color.parseColor("#919195"));
                holder.tvTime.setTextColor(Color.parseColor("#919195"));
                holder.tvUse.setTextColor(Color.parseColor("#919195"));
                holder.tvUse.setText("已过期");
            }
            // These texts are set for every status: the discount, the "spend X yuan to use" line
            // built from the required amount, and the expiry time.
            holder.tvMoney.setText("" + ticketBean.getDiscount());
            holder.tvMan.setText("满" + ticketBean.getRequiredAmount() + "元使用");
            holder.tvTime.setText("有效期至：" + ticketBean.getExpireTime());
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Usability is read back from the label set during binding, so only rows
                    // labelled "可使用" (usable) fire the callback, and taps on rows with any other
                    // label are ignored.
                    if (holder.tvUse.getText().equals("可使用")) {
                        // This adapter always passes type 0.
                        mCallBack.onItemClick(0, ticketBean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return listBeans == null ? 0 : listBeans.size();
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl;
        private TextView tv, tvMoney, tvUse, tvMan, tvTime;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            rl = itemView.findViewById(R.id.rl);
            tv = itemView.findViewById(R.id.tv);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvMan = itemView.findViewById(R.id.tv_man);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvUse = itemView.findViewById(R.id.tv_use);
        }
    }

    /**
     * Callback for a tapped usable coupon, which receives a type code and the coupon itself.
     */
    public interface llClickCallBack {
        void onItemClick(int type, TicketBean ticketBean);
    }
}
