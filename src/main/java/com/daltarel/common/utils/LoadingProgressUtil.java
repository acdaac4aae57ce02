/*
 * Shows a full-screen loading overlay on top of an activity's content and removes it again. The
 * activity is held through a WeakReference, so both calls return early once it has been collected.
 * showLoadingProgress inflates view_progress, attaches a click listener and adds the view with
 * addContentView. The inflated view is kept in mView so that dismissLoadingProgress can detach it
 * from the parent it was added to.
 */
package com.daltarel.common.utils;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.daltarel.R;

import java.lang.ref.WeakReference;

/**
 * 网络加载提示-对话框形式
 */
public class LoadingProgressUtil {

    public static final String TAG = "LoadingProgressUtil";

    /**
     * Weak, so a pending overlay never keeps a finished activity alive.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Holds the last inflated overlay; each successful show replaces it, and dismiss reads it.
     */
    private View mView;

    public LoadingProgressUtil(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void showLoadingProgress() {
        Log.e(TAG, "showLoadingProgress1-mView=" + mView);
        showLoadingProgress(null);
    }

    public void showLoadingProgress(View.OnClickListener onClickListener) {
        Log.e(TAG, "showLoadingProgress(null)");
        Activity activity = activityRef.get();
        if (activity == null) {
            Log.e(TAG, "showLoadingProgress(), WeakReference can not get activity. activity is null");
            return;
        }

        // An existing overlay is found by id in the activity's view tree, so a second show while
        // one is attached adds no duplicate.
        if (activity.findViewById(R.id.loading_view_progress_bar) != null) {
            Log.e(TAG, "LoadingViewProgressBar is showing.Cant show it again!");
            return;
        }
        mView = LayoutInflater.from(activity).inflate(R.layout.view_progress, null);
        Log.e(TAG, "showLoadingProgress2-mView=" + mView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // A listener is always set, even a no-op one, which makes the overlay clickable so taps
        // are consumed instead of reaching the views beneath it.
        if (onClickListener == null) {
            onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //do nothing
                }
            };
        }
        mView.setOnClickListener(onClickListener);
        activity.addContentView(mView, layoutParams);
    }


    public void dismissLoadingProgress() {
        Log.d(TAG, "dismissLoadingProgress-mView=" + mView);
        Activity activity = activityRef.get();
        if (activity == null) {
            Log.e(TAG, "showLoadingProgress(), WeakReference can not get activity. activity is null");
            return;
        }

        if (mView == null) {
            Log.e(TAG, "showLoadingProgress(), mView == null");
            return;
        }

        // No parent means the overlay was never added or was already removed, so repeated dismiss
        // calls return here.
        ViewParent viewParent = mView.getParent();
        if (viewParent == null) {
            Log.e(TAG, "showLoadingProgress(), mView.getParent() == null");
            return;
        }

        ((ViewGroup)viewParent).removeView(mView);
    }
}
