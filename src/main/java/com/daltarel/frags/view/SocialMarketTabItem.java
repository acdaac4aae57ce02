/*
 * Renders a plain tab cell with a title and an indicator view beneath it. setInfo sets the text,
 * and setChoose switches the title colour and shows or hides the indicator.
 */
package com.daltarel.frags.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltarel.R;

public class SocialMarketTabItem extends RelativeLayout {

    private TextView text;
    private View view;

    public SocialMarketTabItem(Context context) {
        super(context);
        init(context);
    }

    public SocialMarketTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_social_market_tab, this, true);
        text = (TextView) findViewById(R.id.title);
        view = (View) findViewById(R.id.view);
    }

    public void setInfo(String name) {
        text.setText(name);
    }


    public void setChoose(boolean isChoose) {
        // Chosen tabs use the "color_ff4555" text colour with the indicator shown, and others use
        // "color_202020" with it hidden.
        if (isChoose) {
            text.setTextColor(getResources().getColor(R.color.color_ff4555));
            view.setVisibility(VISIBLE);
        } else {
            text.setTextColor(getResources().getColor(R.color.color_202020));
            // INVISIBLE rather than GONE keeps the indicator's space, so the tab's height does not
            // change when selection moves.
            view.setVisibility(INVISIBLE);
        }
    }
}
