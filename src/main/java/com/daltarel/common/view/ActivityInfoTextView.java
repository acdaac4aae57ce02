/*
 * A compound view that inflates its own layout and shows two text lines plus an optional tag
 * image. Every constructor chains into init, so the child view fields are filled before setInfo or
 * setTag can run.
 */
package com.daltarel.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltarel.R;
import com.daltarel.common.utils.GlideUtils;

public class ActivityInfoTextView extends LinearLayout {

    private TextView tvOne;
    private TextView tvTwo;
    private ImageView iv;


    public ActivityInfoTextView(Context context) {
        this(context, null);
    }

    public ActivityInfoTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityInfoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public void init() {
        // attachToRoot is true, so the layout's children are added straight into this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_activity_info, this, true);
        tvOne = findViewById(R.id.tv_one);
        tvTwo = findViewById(R.id.tv_two);
        iv = findViewById(R.id.iv);
    }

    public void setInfo(String one, String two) {
        tvOne.setText(one);
        tvTwo.setText(two);
    }
    /**
     * This is an extra overload, not View's setTag(Object) storage. A null url leaves the image's
     * visibility as the layout set it. The color string must be something Color.parseColor
     * accepts, such as "#ff0000", or it throws.
     */
    public void setTag(String url,String color) {
        if(url!=null){
            iv.setVisibility(VISIBLE);
            GlideUtils.showImage(getContext(),url,iv);
        }
        tvOne.setTextColor(Color.parseColor(color));
        tvTwo.setTextColor(Color.parseColor(color));
    }

}
