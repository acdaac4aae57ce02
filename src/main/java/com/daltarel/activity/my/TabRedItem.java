/*
 * Tab view that inflates a text label and an indicator image into itself and restyles them when
 * its selection changes. Callers set the title with setIndicator and must call
 * setIndicatorShow(true) before setSelected(true) for the indicator to appear.
 */
package com.daltarel.activity.my;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltarel.R;

public class TabRedItem extends RelativeLayout {
    private TextView text;
    private ImageView indicator;

    private String color;
    private String selectColor;

    /**
     * Boldness used for the unselected state; it starts false.
     */
    private boolean isBold = false;
    private boolean isShowIndicator = false;

    public TabRedItem(Context context) {
        super(context);
        init(context);
    }

    public TabRedItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.tab_red_my, this, true);
        text = (TextView) findViewById(R.id.item_main_tab_text);
        indicator = (ImageView) findViewById(R.id.item_main_tab_indicator);
    }

    /**
     * 设置标题
     */
    public void setIndicator(String t) {
        text.setText(t);
    }

    @Override
    public void setSelected(boolean isSelect) {
        // Selected: red fake-bold text, with the indicator shown only when enabled. Unselected:
        // dark grey text with boldness from isBold and the indicator hidden. Both states keep the
        // text at 14sp.
        if (isSelect) {
            if (isShowIndicator) {
                indicator.setVisibility(VISIBLE);
            } else {
                indicator.setVisibility(GONE);
            }
            text.setTextColor(Color.parseColor("#FF4555"));
            text.getPaint().setFakeBoldText(true);
            text.setTextSize(14);
        } else {
            indicator.setVisibility(GONE);
            text.getPaint().setFakeBoldText(isBold);
            text.setTextColor(Color.parseColor("#333333"));
            text.setTextSize(14);
        }
    }

    public void setIndicatorShow(boolean showIndicator) {
        isShowIndicator = showIndicator;
    }
}
