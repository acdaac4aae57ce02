/*
 * Stand-in for ShadowDrawable (com.sxu.shadowdrawable, not served on Maven Central): gives a view a
 * rounded background with a plain shadow, a copy of the shape in the shadow colour shifted by the
 * offsets, both inside the view's bounds less the shadow's radius.
 */
package com.sxu.shadowdrawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

public class ShadowDrawable {

    public static void setShadowDrawable(View view, int bgColor, int shapeRadius, int shadowColor,
                                         int shadowRadius, int offsetX, int offsetY) {
        // Both layers are solid with no blur, while the library paints a soft shadow layer.
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{
                shape(shadowColor, shapeRadius), shape(bgColor, shapeRadius)});
        drawable.setLayerInset(0, Math.max(0, shadowRadius + offsetX), Math.max(0, shadowRadius + offsetY),
                Math.max(0, shadowRadius - offsetX), Math.max(0, shadowRadius - offsetY));
        drawable.setLayerInset(1, shadowRadius, shadowRadius, shadowRadius, shadowRadius);
        view.setBackground(drawable);
    }

    private static GradientDrawable shape(int color, int radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        return shape;
    }
}
