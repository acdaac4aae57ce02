package com.daltarel.common.view;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose whole content can be drawn with less colour: mySetSaturation(0) turns it
 * grey, 1 restores the colours.
 */
public class GrayFrameLayout extends FrameLayout {

    public GrayFrameLayout(Context context) {
        super(context);
    }

    public GrayFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void mySetSaturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // The layer is drawn through the paint, so the filter applies to every child.
        setLayerType(LAYER_TYPE_HARDWARE, paint);
    }
}
