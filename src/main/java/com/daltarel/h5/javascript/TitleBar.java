/*
 * Custom title bar that inflates a shared layout into itself and keeps references to its left
 * icon, title label, right icon, right text and background container. Styled XML attributes are
 * applied once, right after inflation, and later setter calls override them. The background color
 * and the divider drawable both write the container's background, so whichever call comes last
 * decides what is shown.
 */
package com.daltarel.h5.javascript;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltarel.R;

public class TitleBar extends RelativeLayout {

    private ImageView mLeftIcon;
    private TextView mLabel;
    private ImageView mRightIcon;
    private RelativeLayout mContainer;
    private TextView mRightText;

    public TitleBar(Context context) {
        super(context);
        // Inflates the layout only; this constructor never reads the TitleBar attributes.
        initView();
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layout inflation uses this two-argument constructor, so XML attributes are applied here,
        // after initView has filled the fields they write to.
        initView();
        initAttrs(context, attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Because the root is non-null, the layout is attached to this view, which lets the
        // findViewById lookups below find its children; every setter depends on these fields being
        // set here first.
        LayoutInflater.from(getContext()).inflate(R.layout.common_title_bar, this);

        mLeftIcon = (ImageView) findViewById(R.id.widget_title_bar_left_icon);
        mLabel = (TextView) findViewById(R.id.widget_title_bar_label);
        mRightIcon = (ImageView) findViewById(R.id.widget_title_bar_right_icon);
        mContainer = (RelativeLayout) findViewById(R.id.widget_title_bar_container);
        mRightText = (TextView) findViewById(R.id.widget_title_bar_right_txt);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        if (typedArray == null) {
            return;
        }
        // 属性下标：2 背景色，1 是否显示左侧图标，4 标题
        int bgColor = typedArray.getColor(2, -1);
        if (bgColor != -1) {
            mContainer.setBackgroundColor(bgColor);
        }

        boolean isShowLeftIcon = typedArray.getBoolean(1, true);
        mLeftIcon.setVisibility(isShowLeftIcon ? VISIBLE : GONE);

        // A missing title yields null, which a TextView shows as empty text.
        String title = typedArray.getString(4);
        mLabel.setText(title);

        // Recycling hands the array back; nothing may be read from it after this.
        typedArray.recycle();
    }

    public void clearDivide() {
        // Uses the same drawable as showUnderline(false) and replaces any background color set
        // earlier.
        mContainer.setBackground(getResources().getDrawable(R.drawable.shape_title_bar_nodivide_background));
    }

    public void setMarginTop(int marginTop) {
        // The cast needs the container's parent to be a RelativeLayout; the margin is in pixels,
        // and the params are set again so that the change triggers a relayout.
        RelativeLayout.LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.topMargin = marginTop;
        mContainer.setLayoutParams(lp);
    }

    /**
     * 显示或隐藏左侧图标（默认显示）
     *
     * @param isShow
     */
    public void leftIconShow(boolean isShow) {
        if (isShow) {
            mLeftIcon.setVisibility(VISIBLE);
        } else {
            mLeftIcon.setVisibility(GONE);
        }
    }

    /**
     * 设置左侧图标
     *
     * @param drawable
     */
    public void setLeftIcon(Drawable drawable) {
        mLeftIcon.setImageDrawable(drawable);
    }

    /**
     * 设置标题背景色
     *
     * @param color
     */
    public void setTitleBackground(int color) {
        mContainer.setBackgroundColor(color);
    }

    /**
     * 设置右侧图标
     */
    public void setRightIcon(int resId) {
        mRightIcon.setImageResource(resId);
    }

    /**
     * 设置右侧文字
     *
     * @param str
     */
    public void setRightText(String str) {
        // Any call makes the right text visible, even with null or empty text, and no method here
        // hides it again.
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(str);
    }

    public void setRightTextColor(int color) {
        mRightText.setTextColor(color);
    }


    /**
     * 设置右侧图标是否可点击
     */
    public void setRightIconClickable(boolean isClickable) {
        // Setting a click listener later makes the view clickable again, so call this after
        // setRightIconClicklistener if the icon must stay disabled.
        mRightIcon.setClickable(isClickable);
    }


    /**
     * 设置标题内容
     *
     * @param title
     */
    public void setTitle(String title) {
        mLabel.setText(title);
    }

    /**
     * 设置标题字体颜色
     *
     * @param color
     */
    public void setTitleColor(int color) {
        mLabel.setTextColor(color);
    }

    /**
     * 设置标题背景颜色
     */
    public void setTitleBackgrandColor(int color) {
        mContainer.setBackgroundColor(color);
    }

    /**
     * 设置左侧icon点击事件
     * @param onClickListener
     */
    public void setLeftIconClicklistener(View.OnClickListener onClickListener){
        // A null listener is ignored, so none of these listener setters can clear a listener that
        // is already set.
        if(onClickListener != null){
            mLeftIcon.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置是否显示右侧图标
     * @param isShow
     */
    public void setRightIconVisibility(boolean isShow){
        if(isShow){
            mRightIcon.setVisibility(View.VISIBLE);
        }else {
            mRightIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右侧图标事件
     * @param onClickListener
     */
    public void setRightIconClicklistener(View.OnClickListener onClickListener){
        if(onClickListener != null){
            mRightIcon.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置右侧文字点击事件
     * @param onClickListener
     */
    public void setRightTextClicklistener(View.OnClickListener onClickListener){
        if(onClickListener != null){
            mRightText.setOnClickListener(onClickListener);
        }
    }


    /**
     * true restores the divider background and false swaps in the no-divider drawable; either one
     * replaces a background color set earlier.
     */
    public void showUnderline(boolean isShow){
        if(isShow){
            mContainer.setBackgroundResource(R.drawable.shape_title_bar_background);
        }else {
            mContainer.setBackgroundResource(R.drawable.shape_title_bar_nodivide_background);
        }
    }
}
