/*
 * Scroll listener that reports each adapter position that newly comes into view, by comparing the
 * current visible range with the last one it recorded. Callers must add it to the RecyclerView as
 * a scroll listener and call reset after each data refresh. reset clears the stored range and
 * registers a one-shot observer on the adapter. On the next onChanged, that observer adds a
 * one-shot layout listener, which calls onScrolled with zero deltas so that the items visible
 * after the refresh are reported.
 */
package com.daltarel.common.view;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class RecyclerViewItemShowListener extends RecyclerView.OnScrollListener {

    /**
     * A value of -1 in either bound means no range has been recorded, so the next update reports
     * every visible item.
     */
    private int preFirst  = -1;
    private int preLast   = -1;
    private OnItemShownListener onItemShownListener;

    /**
     * 设置改变RecyclerView显示条目监听器。
     *
     * @param onItemShownListener 改变RecyclerView条目监听器。
     */
    public RecyclerViewItemShowListener(OnItemShownListener onItemShownListener) {
        this.onItemShownListener = onItemShownListener;
    }

    public OnItemShownListener getOnItemShownListener() {
        return this.onItemShownListener;
    }

    /**
     * Adapter每次刷新数据后都需要手动调用此方法。
     * @param recyclerView 调用onScrolled方法的RecyclerView。
     */
    public void reset(RecyclerView recyclerView) {
        this.preFirst = -1;
        this.preLast = -1;

        this.listenAdapterDataChange(recyclerView);
    }

    private void listenAdapterDataChange(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }

        // The observer is held by the adapter, so it keeps only a weak link to the RecyclerView.
        final WeakReference<RecyclerView> reference = new WeakReference<>(recyclerView);
        recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                final WeakReference<RecyclerView> r = reference;
                if (r == null) {
                    return;
                }
                final RecyclerView recyclerView = r.get();
                if (recyclerView == null) {
                    return;
                }

                final RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    // The observer removes itself, so it fires once per reset. Only the onChanged
                    // callback does this work; other change notifications leave it registered.
                    adapter.unregisterAdapterDataObserver(this);
                }

                listenLayoutChange(recyclerView);
            }
        });
    }

    private void listenLayoutChange(final RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }

        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself first so that it runs once. Running after layout
                // means the visible positions reflect the new data.
                v.removeOnLayoutChangeListener(this);

                if (!(v instanceof RecyclerView)) {
                    return;
                }

                RecyclerViewItemShowListener.this.onScrolled((RecyclerView) v, 0, 0);
            }
        });
    }
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.onItemShownListener == null) {
            return;
        }

        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            // On an empty list this is -1, and the stored range then counts as unset again.
            int first = llm.findFirstVisibleItemPosition();
            int last = llm.findLastVisibleItemPosition();
            this.onItemsChanged(first, last);

        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) layoutManager;
            int first = glm.findFirstVisibleItemPosition();
            int last = glm.findLastVisibleItemPosition();
            this.onItemsChanged(first, last);
        }
    }

    private void onItemsChanged(int first, int last) {
        // On the first pass, a first of -1 is clamped to 0. If last is also -1, the loop does
        // nothing.
        if (this.preFirst < 0 || this.preLast < 0) {
            // 第一次执行，显示所有的条目。
            for (int i = Math.max(first, 0); i <= last; i++) {
                this.onItemShownListener.onItemShown(i);
            }

        } else {
            // 不是第一次执行，只显示新出现的条目。
            if (first < this.preFirst || last > this.preLast) {
                for (int i = Math.max(first, 0); i <= last; i++) {
                    if (i < this.preFirst || i > this.preLast) {
                        onItemShownListener.onItemShown(i);
                    }
                }
            }
        }

        // The range is stored even when it shrinks. So a move from 3..7 to 4..6 and back to 3..7
        // reports 3 and 7 again.
        this.preFirst = first;
        this.preLast = last;
    }


    public interface OnItemShownListener {
        void onItemShown(int position);
    }
}
