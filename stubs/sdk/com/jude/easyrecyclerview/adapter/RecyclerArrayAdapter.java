/*
 * Stand-in for EasyRecyclerView's RecyclerArrayAdapter (com.jude.easyrecyclerview, not served on
 * Maven Central): an adapter over a list of items with an item click listener and an optional
 * "more" row after the items. Showing that row asks its listener for more; an empty addAll ends it
 * until the list is cleared.
 */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_MORE = -1;

    private final List<T> objects = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private int moreLayout;
    private OnMoreListener moreListener;
    /** false once an addAll brought nothing, until the next clear. */
    private boolean hasMore = true;
    /** the more row has asked for the next page, which the next addAll answers. */
    private boolean moreAsked;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreClick();
    }

    /**
     * The context is not kept here, unlike the library's adapter, which keeps it for getContext().
     */
    public RecyclerArrayAdapter(Context context) {
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setMore(int layoutRes, OnMoreListener listener) {
        moreLayout = layoutRes;
        moreListener = listener;
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection == null || collection.isEmpty()) {
            hasMore = false;
        } else {
            objects.addAll(collection);
        }
        moreAsked = false;
        notifyDataSetChanged();
    }

    public void clear() {
        objects.clear();
        hasMore = true;
        moreAsked = false;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    public List<T> getAllData() {
        return new ArrayList<>(objects);
    }

    private boolean showsMore() {
        return moreListener != null && hasMore && !objects.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Unlike the library, this stub adds no header or footer rows, so an adapter position is
        // the item's index in the list.
        return objects.size() + (showsMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == objects.size() ? TYPE_MORE : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            return new BaseViewHolder<Object>(parent, moreLayout);
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_MORE) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreListener.onMoreClick();
                }
            });
            if (!moreAsked) {
                moreAsked = true;
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        moreListener.onMoreShow();
                    }
                });
            }
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        holder.setData(getItem(position));
    }
}
