/*
 * Stand-in for EasyRecyclerView's BaseViewHolder (com.jude.easyrecyclerview, not served on Maven
 * Central): a holder inflated from a layout, with a short view lookup and a data hook.
 */
package com.jude.easyrecyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    protected <V extends View> V $(int id) {
        return itemView.findViewById(id);
    }

    public void setData(M data) {
    }
}
