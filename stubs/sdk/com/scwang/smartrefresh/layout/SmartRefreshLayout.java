/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served on Maven Central
 * in this package; the served 2.x/3.x moved to com.scwang.smart.refresh). A small working layout
 * around its content view: pulling the content down at its top past the header's height, or
 * autoRefresh(), starts a refresh; scrolling the content to its end, or pulling it up there, starts
 * loading more. Each fires its listener; finishRefresh/finishLoadMore end the state, and after
 * finishLoadMoreWithNoMoreData nothing loads until the next refresh or resetNoMoreData().
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.SmartUtil;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private final int triggerHeight = SmartUtil.dp2px(60);
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private int state = IDLE;
    /** 1 while the content is pulled down, -1 while it is pulled up, 0 otherwise. */
    private int dragging;
    private float downX, downY, dragStartY;

    /** Scrolls of any view, told by the window's draw pass. */
    private final ViewTreeObserver.OnScrollChangedListener scrollChanged =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    loadMoreAtEnd();
                }
            };
    /** Scrolls of a RecyclerView content, told by the list itself. */
    private final RecyclerView.OnScrollListener listScrolled = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            loadMoreAtEnd();
        }
    };
    private RecyclerView watchedList;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshHeader(ClassicsHeader header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        header.setVisibility(INVISIBLE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, triggerHeight, Gravity.TOP));
    }

    public void setRefreshFooter(ClassicsFooter footer) {
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        footer.setVisibility(INVISIBLE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, triggerHeight, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void autoRefresh() {
        startRefresh();
    }

    /**
     * The header hides at once here; the library's header first shows a finished state and then
     * animates back.
     */
    public void finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            showPull(0);
        }
    }

    /**
     * The footer also hides at once, with neither the finished state nor the animation back that
     * the library's footer shows.
     */
    public void finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            showPull(0);
        }
    }

    public void finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
    }

    public void resetNoMoreData() {
        noMoreData = false;
    }

    private void startRefresh() {
        if (!enableRefresh || state != IDLE) {
            return;
        }
        state = REFRESHING;
        noMoreData = false;
        showPull(triggerHeight);
        post(new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    private void loadMoreAtEnd() {
        View target = scrollTarget();
        if (target != null && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    private void startLoadMore() {
        if (!enableLoadMore || noMoreData || state != IDLE || loadMoreListener == null) {
            return;
        }
        state = LOADING;
        showPull(-triggerHeight);
        post(new Runnable() {
            @Override
            public void run() {
                loadMoreListener.onLoadMore(SmartRefreshLayout.this);
            }
        });
    }

    /** Moves the content by the pull (down when positive) and shows the header or footer with its state. */
    private void showPull(float pull) {
        View content = content();
        if (content != null) {
            content.setTranslationY(pull);
        }
        if (pull > 0) {
            if (header == null) {
                setRefreshHeader(new ClassicsHeader(getContext()));
            }
            header.setText(state == REFRESHING ? "正在刷新..." : pull >= triggerHeight ? "释放立即刷新" : "下拉可以刷新");
            header.setTranslationY(pull - triggerHeight);
            header.setVisibility(VISIBLE);
        } else if (header != null) {
            header.setVisibility(INVISIBLE);
        }
        if (pull < 0) {
            if (footer == null) {
                setRefreshFooter(new ClassicsFooter(getContext()));
            }
            footer.setText(state == LOADING ? "正在加载..." : noMoreData ? "没有更多数据了"
                    : -pull >= triggerHeight ? "释放立即加载" : "上拉加载更多");
            footer.setTranslationY(pull + triggerHeight);
            footer.setVisibility(VISIBLE);
        } else if (footer != null) {
            footer.setVisibility(INVISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || state != IDLE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) <= touchSlop || Math.abs(dy) < Math.abs(ev.getX() - downX)) {
                    break;
                }
                View target = scrollTarget();
                if (dy > 0 && enableRefresh && (target == null || !target.canScrollVertically(-1))) {
                    dragging = 1;
                } else if (dy < 0 && enableLoadMore && loadMoreListener != null
                        && (target == null || !target.canScrollVertically(1))) {
                    dragging = -1;
                }
                dragStartY = ev.getY();
                break;
            default:
                dragging = 0;
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return isEnabled() && state == IDLE;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) {
                    if (onInterceptTouchEvent(ev)) {
                        return true;
                    }
                    break;
                }
                float pull = (ev.getY() - dragStartY) / 2;
                showPull(dragging > 0 ? Math.max(0, pull) : Math.min(0, pull));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int was = dragging;
                float released = (ev.getY() - dragStartY) / 2;
                dragging = 0;
                showPull(0);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (was > 0 && released >= triggerHeight) {
                        startRefresh();
                    } else if (was < 0 && -released >= triggerHeight) {
                        startLoadMore();
                    }
                }
                return was != 0;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View target = scrollTarget();
        if (target != watchedList) {
            if (watchedList != null) {
                watchedList.removeOnScrollListener(listScrolled);
            }
            watchedList = target instanceof RecyclerView ? (RecyclerView) target : null;
            if (watchedList != null) {
                watchedList.addOnScrollListener(listScrolled);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollChanged);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChanged);
        super.onDetachedFromWindow();
    }

    /** The content: the child declared inside the layout. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    /** The scrolling view in the content that decides its top and end, else the content itself. */
    private View scrollTarget() {
        View content = content();
        View found = findScrolling(content);
        return found != null ? found : content;
    }

    private static View findScrolling(View view) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return null;
        }
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView) {
            return view;
        }
        View first = null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrolling(group.getChildAt(i));
                if (found != null && (found.canScrollVertically(1) || found.canScrollVertically(-1))) {
                    return found;
                }
                if (first == null) {
                    first = found;
                }
            }
        }
        return first;
    }
}
