/*
 * Shows a PopupWindow over an activity, dims that activity's window to half opacity, and restores
 * full opacity when the popup is dismissed. One lazily created instance is shared by every caller,
 * so mView and mPopupWindow refer to the most recently shown popup. showPopuWindow builds a new
 * window each time. showAtLocation reuses the current window when it receives the same view as
 * before, and builds a new one otherwise. dismiss and getPopuWindow act on the latest window.
 */
package com.daltarel.common.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.daltarel.R;

/**
 * 弹出框共用的工具类
 */

public class PopuWindowNoUtils {
    /**
     * One shared instance keeps the application context of the activity passed on the first
     * call. Each show method works on the activity passed to it.
     */
    private Context mContext;
    private PopupWindow mPopupWindow;
    private static PopuWindowNoUtils mPopuWindowUtils;
    /**
     * Use getInstance; PopuWindowUtils extends it.
     */
    protected PopuWindowNoUtils(Activity context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first activity is used to construct the instance; activities passed in later calls
     * are ignored here.
     */
    public static PopuWindowNoUtils getInstance(Activity activity) {
        if (mPopuWindowUtils == null) {
            mPopuWindowUtils = new PopuWindowNoUtils(activity);
        }
        return mPopuWindowUtils;
    }
    private View mView;

    /**
     * @param view   内容视图
     * @param root   父布局
     * @param gravity 弹出框的位置
     * @param width 弹出框的宽
     * @param height 弹出框的高
     */
    public void showPopuWindow(final Activity context, View view, View root, int gravity, int width, int height) {
        mView = view;
        mPopupWindow = new PopupWindow(mView, width, height, true);
        // Overrides the focusable value of true given to the constructor just above.
        mPopupWindow.setFocusable(false);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        // Dims the whole activity window; the dismiss listener below is what sets it back to 1.
        lp.alpha = 0.5f;
        context.getWindow().setAttributes(lp);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.alpha = 1f;
                context.getWindow().setAttributes(lp);
            }
        });
        // The gravity is combined with CENTER_HORIZONTAL, so Gravity.BOTTOM shows the popup at the
        // bottom centre, with no offset.
        mPopupWindow.showAtLocation(root, Gravity.CENTER_HORIZONTAL | gravity, 0, 0);
    }


    //关闭窗口
    public void dismiss() {
        // Does nothing when no popup was created or it is already hidden.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    //获取mPopuWindow
    public PopupWindow getPopuWindow() {
        return mPopupWindow;
    }

    /**
     * @param view   内容视图
     * @param root   父布局
     * @param gravity 弹出框的位置
     * @param width 弹出框的宽
     * @param height 弹出框的高
     */
    public void showAtLocation(final Activity context, View view, View root, int gravity, int width, int height) {
        // Views are compared by reference. On a match, the width and height arguments are ignored,
        // and the existing window keeps its dismiss listener, which restores the activity captured
        // when the window was built.
        if (mView == view) {
            Log.e("PopupLog", "同一个view");
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            lp.alpha = 0.5f;
            context.getWindow().setAttributes(lp);
            mPopupWindow.showAtLocation(root, Gravity.CENTER_HORIZONTAL | gravity, 0, 0);
        } else {
            Log.e("PopupLog", "不同view");
            mView = view;
            mPopupWindow = new PopupWindow(mView, width, height, true);
            mPopupWindow.setFocusable(false);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            lp.alpha = 0.5f;
            context.getWindow().setAttributes(lp);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                    lp.alpha = 1f;
                    context.getWindow().setAttributes(lp);
                }
            });
            mPopupWindow.showAtLocation(root, Gravity.CENTER_HORIZONTAL | gravity, 0, 0);
        }
    }

}
