package com.daltarel.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

/**
 * The scroll view of the download-success page. Its list (MyRecyclerView) takes its full height
 * and does not scroll, so this view scrolls the whole page and reports it through
 * setOnScrollChangeListener.
 */
public class MyNestedScrollview extends NestedScrollView {

    public MyNestedScrollview(@NonNull Context context) {
        super(context);
    }

    public MyNestedScrollview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
