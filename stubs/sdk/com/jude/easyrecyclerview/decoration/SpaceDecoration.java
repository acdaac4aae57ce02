/*
 * Stand-in for EasyRecyclerView's SpaceDecoration (com.jude.easyrecyclerview, not served on Maven
 * Central): an even gap between items, across columns and along the list, and on the outer edges
 * unless setPaddingEdgeSide(false).
 */
package com.jude.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private boolean paddingEdgeSide = true;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    public void setPaddingEdgeSide(boolean paddingEdgeSide) {
        this.paddingEdgeSide = paddingEdgeSide;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spans = 1;
        int span = 0;
        boolean vertical = true;
        if (manager instanceof StaggeredGridLayoutManager) {
            spans = ((StaggeredGridLayoutManager) manager).getSpanCount();
            vertical = ((StaggeredGridLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
            span = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else if (manager instanceof GridLayoutManager) {
            spans = ((GridLayoutManager) manager).getSpanCount();
            vertical = ((GridLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
            span = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        } else if (manager instanceof LinearLayoutManager) {
            vertical = ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
        }
        // across the list: the columns share the gaps between them (and the edges) evenly
        int acrossStart = paddingEdgeSide ? space - span * space / spans : span * space / spans;
        int acrossEnd = paddingEdgeSide ? (span + 1) * space / spans : space - (span + 1) * space / spans;
        // along the list: a gap before each item but the first row, and the edges
        int alongStart = position >= spans || paddingEdgeSide ? space : 0;
        int alongEnd = paddingEdgeSide && position == state.getItemCount() - 1 ? space : 0;
        if (vertical) {
            outRect.set(acrossStart, alongStart, acrossEnd, alongEnd);
        } else {
            outRect.set(alongStart, acrossStart, alongEnd, acrossEnd);
        }
    }
}
