/*
 * Routes RecyclerView's three hooks to abstract methods. getItemViewType asks getItemType.
 * onCreateViewHolder inflates the layout that getItemLayoutId names for that type.
 * onBindViewHolder hands the item at the position to bindData. Rows are held in
 * RecyclerViewHolder, whose getView caches child lookups.
 */
package com.daltarel.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltarel.activity.holder.RecyclerViewHolder;

import java.util.List;

/**
 * List adapter over the caller's own list: the list is not copied, so the caller changes it and
 * then notifies. A subclass names the row layout per view type and binds each item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    private final List<T> mData;

    // Rows are inflated with the parent's context, so context is not kept.
    public BaseRecyclerAdapter(Context context, List<T> list) {
        mData = list;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params, and
        // leaves adding the row to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // There is no null check here. getItemCount reports 0 for a null list, so no bind call
        // reaches this line in that case.
        bindData(holder, position, mData.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    // A null list counts as empty.
    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract int getItemType(int position);

    public abstract void bindData(RecyclerViewHolder holder, int position, T item);
}
