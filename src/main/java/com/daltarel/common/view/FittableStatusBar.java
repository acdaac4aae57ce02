/*
 * A View whose height is forced to the status bar height, looked up on the first measure and
 * cached. Its width still follows the parent's spec.
 */
package com.daltarel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.daltarel.common.utils.ScreenUtils;

public class FittableStatusBar extends View {
    public FittableStatusBar(Context context) {
        super(context);
    }

    public FittableStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FittableStatusBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FittableStatusBar(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Package-private. It stays 0 until the first onMeasure and is not looked up again once
     * positive.
     */
    int height;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (height <= 0) {
            height = ScreenUtils.INSTANCE.getStatusHeight(this.getContext());
            if (height <= 0) {
                // When the lookup returns nothing positive, a fixed 102 pixels is used so the bar
                // never collapses to zero.
                height = 102;
            }
        }

        // EXACTLY makes the cached height win over whatever height the parent offered.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
