/*
 * Wraps a RecyclerView in a frame that adds paging, pull-to-refresh and an empty state. A scroll
 * listener fires onLoadMore when a downward scroll reaches the list's end. onInterceptTouchEvent
 * and onTouchEvent take over downward drags at the top to move the content and fire onRefresh. The
 * flags mLoading and mRefreshing keep the two requests exclusive until the caller's onCompleted
 * clears them, and updateFooter derives the footer from mLoading, mLoadMore and mHideFooter.
 * Nothing is requested while no listener is set.
 */
package com.daltarel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltarel.R;

/**
 * A list with paging: scrolling to the end asks the listener for the next page (onLoadMore) and
 * shows a footer while it loads; when refreshable, pulling the list down at its top asks for a
 * refresh (onRefresh). The caller ends either with onCompleted. An empty view with a picture and
 * a message can stand in for the list.
 */
public class SwipeRefreshRecyclerView extends FrameLayout {

    public interface SwipeRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private final RecyclerView mRecyclerView;
    private final View mContent;
    private final TextView mFooter;
    private final View mEmptyView;
    private final ImageView mEmptyImage;
    private final TextView mEmptyText;
    private final int mTouchSlop;
    /** How far (in px) the list must be pulled down for a refresh: 64dp. */
    private final float mRefreshDistance;
    private SwipeRefreshListener mListener;
    private boolean mRefreshable = true;
    private boolean mLoadMore = true;
    private boolean mHideFooter;
    private boolean mLoading;
    private boolean mRefreshing;
    private boolean mPulling;
    private float mDownY;

    public SwipeRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflated layout must supply every id looked up below; mContent is the part that is
        // hidden for the empty view and moved during a pull.
        inflate(context, R.layout.view_swipe_refresh_recycler, this);
        mContent = findViewById(R.id.swipe_content);
        mRecyclerView = findViewById(R.id.swipe_recycler);
        mFooter = findViewById(R.id.swipe_footer);
        mEmptyView = findViewById(R.id.swipe_empty);
        mEmptyImage = findViewById(R.id.swipe_empty_image);
        mEmptyText = findViewById(R.id.swipe_empty_text);
        // Touch slop is the platform's minimum drag distance, so small finger jitter after a press
        // does not start a pull.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = 64 * context.getResources().getDisplayMetrics().density;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only a downward scroll (dy > 0) that leaves the list unable to scroll further
                // down counts. mLoading stays true until onCompleted, so no second page request
                // starts while one load or refresh is still open.
                if (dy > 0 && mLoadMore && !mLoading && !mRefreshing && mListener != null
                        && !recyclerView.canScrollVertically(1)) {
                    mLoading = true;
                    // Clearing mHideFooter makes a page load always show the loading footer, even
                    // if the caller hid the footer earlier.
                    mHideFooter = false;
                    updateFooter();
                    mListener.onLoadMore();
                }
            }
        });
    }

    public void setRecyclerLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecyclerView.setItemAnimator(animator);
    }

    // No getAdapter: a Kotlin caller's own `adapter` inside rv.apply { } must stay its own.
    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void notifyItemChanged(int position) {
        if (mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyItemChanged(position);
        }
    }

    public void scrollToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    public void setSwipeRefreshListener(SwipeRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshable(boolean refreshable) {
        mRefreshable = refreshable;
    }

    /** Whether reaching the end asks for another page. */
    public void setIsLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
        // Turning paging off while no load runs makes the footer show the no-more text, unless the
        // footer is hidden.
        updateFooter();
    }

    public void setHideFooter(boolean hideFooter) {
        mHideFooter = hideFooter;
        updateFooter();
    }

    /** Ends the refresh or page load in progress and shows the list as the caller's data now
     *  stands (its callers change the data, then call this). */
    public void onCompleted() {
        // Both flags are cleared together, so one call ends whichever request is open. The whole
        // adapter is then redrawn rather than a changed range.
        mLoading = false;
        mRefreshing = false;
        updateFooter();
        if (mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void showEmptyView(boolean show) {
        // The list and the empty view are never shown together: one of them is always GONE.
        mEmptyView.setVisibility(show ? VISIBLE : GONE);
        mContent.setVisibility(show ? GONE : VISIBLE);
    }

    /**
     * @param listener called when the empty view is tapped; null for none
     */
    public void showEmptyViewMsg(boolean show, String msg, View.OnClickListener listener, int imageRes, int textColor) {
        mEmptyText.setText(msg);
        mEmptyText.setTextColor(textColor);
        mEmptyImage.setImageResource(imageRes);
        // Passing null clears a tap listener set by an earlier call.
        mEmptyView.setOnClickListener(listener);
        showEmptyView(show);
    }

    // The footer shows while a page loads and, unless hidden, once there is nothing more to load.
    private void updateFooter() {
        // For example, with paging on and no load running the footer is gone; with paging off and
        // no load it shows the no-more text; while loading it shows the loading text.
        if (mHideFooter || (!mLoading && mLoadMore)) {
            mFooter.setVisibility(GONE);
        } else {
            mFooter.setVisibility(VISIBLE);
            mFooter.setText(mLoading ? "加载中..." : "没有更多了");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a load or refresh runs, or while refresh is off or no listener is set, touches
        // pass straight to the list and no pull can start.
        if (!mRefreshable || mListener == null || mLoading || mRefreshing) {
            return false;
        }
        // Each new press records where the finger went down and drops any earlier pull, so the
        // drag distance is always measured from the latest ACTION_DOWN.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mPulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && ev.getY() - mDownY > mTouchSlop && !mRecyclerView.canScrollVertically(-1)) {
            // A pull starts only when the finger has moved down past the touch slop while the list
            // is already at its top. From then on this method returns true, so the frame takes the
            // gesture away from the list.
            mPulling = true;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an active pull, touches that reach the frame are handled as by a plain
        // FrameLayout.
        if (!mPulling) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The list follows the finger at half its speed.
                mContent.setTranslationY(Math.max(0, event.getY() - mDownY) / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel never refreshes. For example, with a density of 2 the threshold is
                // 128px, which the half-speed movement reaches after a 256px drag.
                boolean refresh = event.getActionMasked() == MotionEvent.ACTION_UP
                        && mContent.getTranslationY() >= mRefreshDistance;
                // The content snaps back to rest at once, whether or not a refresh fires.
                mContent.setTranslationY(0);
                mPulling = false;
                if (refresh) {
                    // mRefreshing blocks further pulls and page loads until onCompleted.
                    mRefreshing = true;
                    mListener.onRefresh();
                }
                break;
            default:
                break;
        }
        return true;
    }
}
