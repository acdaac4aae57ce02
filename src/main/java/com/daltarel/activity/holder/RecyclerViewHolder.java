/*
 * Wraps a row view for BaseRecyclerAdapter and caches its children in a SparseArray keyed by view
 * id.
 */
package com.daltarel.activity.holder;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of BaseRecyclerAdapter. getView looks a child up once and keeps it, so a rebound row does
 * not search its tree again.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        // A null result from findViewById is stored too, but it reads back as null, so a missing
        // id is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // The cast is unchecked, so a wrong T fails only where the caller uses the result.
        return (T) view;
    }
}
