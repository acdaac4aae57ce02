/*
 * Builds background drawables in code: rounded rectangles with a stroke and a fill, pressed and
 * normal state lists made from pairs of those rectangles, plain color drawables, and a two-color
 * linear gradient. Depending on the overload, colors arrive as hex strings parsed by
 * Color.parseColor, as color resource ids resolved through the App.app resources, or as ready
 * color ints. The state-list builders call the rectangle builders, so both the resource-id and
 * string forms end in the int or string rectangle builder. Stroke width is in raw pixels, except
 * in setBackgroupForDynamicForResource, where it is converted from dp.
 */
package com.daltarel.common.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.daltarel.App;

public class BackGroundUtils {

    /**
     * 设置背景色
     *
     * @param cornerRadius 圆角弧度
     * @param strokeColor   边框颜色
     * @param solidColor   填充颜色
     */
    public static GradientDrawable setBackgroupForDynamic(int cornerRadius, String strokeColor, String solidColor) {
        // Stroke width defaults to 1 px, with no dp conversion.
        return setBackgroupForDynamic(cornerRadius, strokeColor, solidColor, 1);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse; forms such as
     * #RRGGBB and #AARRGGBB are accepted. Radius and stroke width are used as pixels.
     */
    public static GradientDrawable setBackgroupForDynamic(int cornerRadius, String strokeColor, String solidColor, int strokeWidth) {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setCornerRadius(cornerRadius);
        int strokeColorh = Color.parseColor(strokeColor);
        int solidColorh = Color.parseColor(solidColor);
        gd.setStroke(strokeWidth, strokeColorh);
        gd.setColor(solidColorh);
        return gd;
    }

    /**
     * 设置背景色
     *
     * @param cornerRadius 圆角弧度
     * @param strokeColor  边框颜色
     * @param solidColor   填充颜色
     */
    public static GradientDrawable setBackgroupForDynamicForResource(int cornerRadius, int strokeColor, int solidColor) {
        // Stroke width defaults to 1, which the four-argument version turns into 1dp.
        return setBackgroupForDynamicForResource(cornerRadius, strokeColor, solidColor, 1);
    }

    public static GradientDrawable setBackgroupForDynamicForResource(int cornerRadius, int strokeColor, int solidColor, int strokeWidth) {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setCornerRadius(cornerRadius);
        // Both color arguments are resource ids, not color ints; an id with no matching resource
        // throws Resources.NotFoundException.
        int strokeColorh = App.app.getResources().getColor(strokeColor);
        int solidColorh = App.app.getResources().getColor(solidColor);
        // Only the stroke goes through dp2px; cornerRadius stays in raw pixels.
        gd.setStroke(ScreenUtilsKt.dp2px(App.app,strokeWidth), strokeColorh);
        gd.setColor(solidColorh);
        return gd;
    }

    /**
     * 设置背景色
     *
     * @param cornerRadii  不同的圆角弧度 数组
     * @param strokeColor  边框颜色
     * @param solidColor   填充颜色
     */
    public static GradientDrawable setBackgroupForDynamicForResource(float[] cornerRadii, int strokeColor, int solidColor, int strokeWidth) {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        // GradientDrawable expects at least 8 values, an x and a y radius for each corner,
        // starting top-left and going clockwise; the array is used as given.
        gd.setCornerRadii(cornerRadii);
        int strokeColorh = App.app.getResources().getColor(strokeColor);
        int solidColorh = App.app.getResources().getColor(solidColor);
        gd.setStroke(ScreenUtilsKt.dp2px(App.app,strokeWidth), strokeColorh);
        gd.setColor(solidColorh);
        return gd;
    }

    /**
     * 设置背景色
     *
     * @param cornerRadius 圆角弧度
     * @param strokeColor   边框颜色
     * @param solidColor   填充颜色
     */
    public static GradientDrawable setBackgroupForDynamic(int cornerRadius, int strokeColor, int solidColor) {
        return setBackgroupForDynamic(cornerRadius, strokeColor, solidColor, 1);
    }

    /**
     * Colors here are already resolved color ints, so every resource-id selector ends in this
     * builder.
     */
    public static GradientDrawable setBackgroupForDynamic(int cornerRadius, int strokeColor, int solidColor, int strokeWidth) {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setCornerRadius(cornerRadius);
        gd.setStroke(strokeWidth, strokeColor);
        gd.setColor(solidColor);
        return gd;
    }

    /**
     * 设置按压变色
     *
     * @param cornerRadius 圆角弧度
     * @param res         颜色 资源
     * @param resPress    按下的颜色 资源
     */
    public static StateListDrawable setSelectorForDynamic(int cornerRadius, int res, int resPress) {
        // Stroke and fill share one color, so the 1 px border blends into the fill.
        GradientDrawable gb = setBackgroupForDynamic(cornerRadius, App.app.getResources().getColor(res),
                App.app.getResources().getColor(res));
        GradientDrawable gbp = setBackgroupForDynamic(cornerRadius, App.app.getResources().getColor(resPress),
                App.app.getResources().getColor(resPress));
        StateListDrawable bg = new StateListDrawable();
        // Pressed must be added before the empty-state entry: StateListDrawable picks the first
        // matching entry, and an empty set matches every state, so reversing the order would hide
        // the pressed look.
        bg.addState(new int[]{android.R.attr.state_pressed}, gbp);
        bg.addState(new int[]{}, gb);
        return bg;
    }


    /**
     * 设置按压变色
     *
     * @param cornerRadius 圆角弧度
     * @param res         填充颜色 资源
     * @param solidColor  边框颜色 资源
     * @param resPress    按下的填充颜色 资源
     * @param solidPress  按下的边框颜色 资源
     */
    public static StateListDrawable setSelectorForDynamic(int cornerRadius, int res, int solidColor, int resPress, int solidPress) {
        return setSelectorForDynamic(cornerRadius, res, solidColor, resPress, solidPress, 1);
    }

    /**
     * solidColor and solidPress feed the stroke, while res and resPress feed the fill.
     */
    public static StateListDrawable setSelectorForDynamic(int cornerRadius, int res, int solidColor, int resPress, int solidPress, int strokeWidth) {
        GradientDrawable gb = setBackgroupForDynamic(cornerRadius, App.app.getResources().getColor(solidColor),
                App.app.getResources().getColor(res), strokeWidth);
        GradientDrawable gbp = setBackgroupForDynamic(cornerRadius, App.app.getResources().getColor(solidPress),
                App.app.getResources().getColor(resPress), strokeWidth);
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, gbp);
        bg.addState(new int[]{}, gb);
        return bg;
    }

    /**
     * 设置按压变色
     *
     * @param cornerRadius 圆角弧度
     * @param colorString   填充颜色
     * @param colorStringPress 按下的填充颜色
     */
    public static StateListDrawable setSelectorForDynamic(int cornerRadius, String colorString, String colorStringPress) {
        GradientDrawable gb = setBackgroupForDynamic(cornerRadius, colorString,
                colorString);
        GradientDrawable gbp = setBackgroupForDynamic(cornerRadius, colorStringPress,
                colorStringPress);
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, gbp);
        bg.addState(new int[]{}, gb);
        return bg;
    }

    /**
     * 设置按压变色
     *
     * @param cornerRadius 圆角弧度
     * @param colorString   填充颜色
     * @param solidColorString 边框颜色
     * @param colorStringPress 按下的填充颜色
     * @param solidColorStringPress 按下的边框颜色
     */
    public static StateListDrawable setSelectorForDynamic(int cornerRadius, String colorString, String solidColorString, String colorStringPress, String solidColorStringPress) {
        // The solid strings go to the stroke and the plain ones to the fill, because
        // setBackgroupForDynamic takes the stroke color before the fill.
        GradientDrawable gb = setBackgroupForDynamic(cornerRadius, solidColorString, colorString);
        GradientDrawable gbp = setBackgroupForDynamic(cornerRadius, solidColorStringPress, colorStringPress);
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, gbp);
        bg.addState(new int[]{}, gb);
        return bg;
    }

    /**
     * Takes a color resource id and resolves it once, at call time.
     */
    public static ColorDrawable setBackgroupForColor(int color) {
        return new ColorDrawable(App.app.getResources().getColor(color));
    }

    /**
     * 设置渐变视图
     * @param start_color 渐变开始的颜色
     * @param end_color   渐变结束的颜色
     * @return            渐变背景
     */
    public static GradientDrawable getLinearGradient(int start_color, int end_color) {

        GradientDrawable gradientDrawable = new GradientDrawable();
        // RIGHT_LEFT puts start_color at the right edge and end_color at the left.
        gradientDrawable.setOrientation(GradientDrawable.Orientation.RIGHT_LEFT);
        // Both arguments are color ints, not resource ids, unlike the resource overloads.
        gradientDrawable.setColors(new int[]{start_color, end_color});

        return gradientDrawable;
    }
}
