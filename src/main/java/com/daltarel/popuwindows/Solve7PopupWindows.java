/*
 * From Android 7.0 (API 24) on, every showAsDropDown first sets the popup's height to the screen
 * height minus the bottom of the anchor's visible rectangle, then shows it as usual. Older
 * versions keep the height given to the constructor.
 */
package com.daltarel.popuwindows;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow for drop-downs that reach to the bottom of the screen. From Android 7.0 such a
 * drop-down is placed over the anchor instead of below it; giving it the height of the space
 * below the anchor puts it back under the anchor.
 */
public class Solve7PopupWindows extends PopupWindow {

    public Solve7PopupWindows(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
