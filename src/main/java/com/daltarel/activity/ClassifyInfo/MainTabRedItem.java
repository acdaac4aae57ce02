/*
 * Tab label view built from item_tab_red, with an image indicator and fixed text colors and a 14sp
 * size for each state. The indicator appears on selection only when setIndicatorShow(true) was
 * called beforehand, since setSelected reads that flag at the moment it runs.
 */
package com.daltarel.activity.ClassifyInfo;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltarel.R;

public class MainTabRedItem extends RelativeLayout {


    private TextView text;
    private ImageView indicator;
    private boolean isBold = false;

    private String color;
    private String selectColor;
    /**
     * Read only by setSelected, so changing it does not update an already selected tab until
     * setSelected is called again.
     */
    private boolean isShowIndicator = false;


    public MainTabRedItem(Context context) {
        super(context);
        init(context);
    }

    public MainTabRedItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_tab_red, this, true);
        text = (TextView) findViewById(R.id.item_main_tab_text);
        indicator = (ImageView) findViewById(R.id.item_main_tab_indicator);
    }


    public void setIndicator(String string) {
        text.setText(string);
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            if (isShowIndicator) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }
            text.setTextColor(Color.parseColor("#FF4555"));
            text.getPaint().setFakeBoldText(true);
            // setTextSize(float) takes sp units, and both states use 14, so selection never
            // changes the label size.
            text.setTextSize(14);
        } else {
            indicator.setVisibility(View.GONE);
            text.getPaint().setFakeBoldText(isBold);
            text.setTextColor(Color.parseColor("#333333"));
            text.setTextSize(14);
        }
    }

    public void setIndicatorShow(boolean showIndicator) {
        isShowIndicator = showIndicator;
    }
}
