/*
 * Stand-in for EasyRecyclerView (com.jude.easyrecyclerview, not served on Maven Central): the code
 * only sets a layout manager, decorations and an adapter on it, so it is a RecyclerView.
 */
package com.jude.easyrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Itself the list; the library's wraps one in a FrameLayout.
 */
public class EasyRecyclerView extends RecyclerView {

    public EasyRecyclerView(Context context) {
        super(context);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
