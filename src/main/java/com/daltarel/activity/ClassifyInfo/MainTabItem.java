/*
 * Tab label view that inflates item_tab into itself and marks selection with an indicator view and
 * bold text. The label comes from setIndicator, and setSelected is called by whatever container
 * switches tabs.
 */
package com.daltarel.activity.ClassifyInfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltarel.R;

public class MainTabItem extends RelativeLayout {


    private TextView text;
    private View indicator;
    private boolean isBold = false;

    private String color;
    private String selectColor;


    public MainTabItem(Context context) {
        super(context);
        init(context);
    }

    public MainTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates with attachToRoot true, so the lookups below search this view's own children; both
     * constructors run it before any setter touches the fields.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_tab, this, true);
        text = (TextView) findViewById(R.id.item_main_tab_text);
        indicator = (View) findViewById(R.id.item_main_tab_indicator);
    }


    public void setIndicator(String string) {
        text.setText(string);
    }

    @Override
    public void setSelected(boolean selected) {
        // The color resource is the same in both branches, so selection shows only through the
        // indicator and bold text; an unselected tab falls back to isBold, which stays false.
        if (selected) {
            indicator.setVisibility(View.VISIBLE);
            text.setTextColor(getResources().getColor(R.color.common_text_color));
            text.getPaint().setFakeBoldText(true);
        } else {
            indicator.setVisibility(View.GONE);
            text.getPaint().setFakeBoldText(isBold);
            text.setTextColor(getResources().getColor(R.color.common_text_color));
        }
    }
}
