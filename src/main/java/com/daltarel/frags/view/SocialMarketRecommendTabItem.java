/*
 * Renders a tab cell with a rounded image and a title. setInfo fills both, and setChoose switches
 * between a chosen look and a normal look. The chosen look uses bold 14sp text with the image
 * grown to 1.2 times its size, and the normal look uses 12sp text at 1.0. The size change runs as
 * a 300 ms scale animation that keeps its end state.
 */
package com.daltarel.frags.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltarel.R;
import com.daltarel.common.utils.GlideUtils;

public class SocialMarketRecommendTabItem extends RelativeLayout {

    private TextView text;
    private ImageView img;
    /**
     * No shown code changes this from false, so unchosen text is never bold.
     */
    private boolean isBold = false;

    public SocialMarketRecommendTabItem(Context context) {
        super(context);
        init(context);
    }

    public SocialMarketRecommendTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_social_market_tab_recommend, this, true);
        text = (TextView) findViewById(R.id.title);
        img = (ImageView) findViewById(R.id.img);
    }

    public void setInfo(String url, String name) {
        GlideUtils.showRoundImage(getContext(), url, img);
        text.setText(name);
    }


    public void setChoose(boolean isChoose) {
        if (isChoose) {
            // Both branches use the same colour, so selection shows only through weight, size and
            // image scale.
            text.setTextColor(getResources().getColor(R.color.common_text_color));
            text.getPaint().setFakeBoldText(true);
            // setTextSize with a bare number is in sp, so 14 here and 12 below are scaled sizes.
            text.setTextSize(14);
            btnLikeAnimation(img, 1.2f, text, 14f, true);
        } else {
            text.setTextColor(getResources().getColor(R.color.common_text_color));
            text.getPaint().setFakeBoldText(isBold);
            text.setTextSize(12);
            btnLikeAnimation(img, 1.0f, text, 12f, isChoose);
        }
    }

    //图片显示动画
    public static void btnLikeAnimation(final ImageView view, final float toScale, TextView tv, final float textSize, boolean isChoose) {
        // Every animation starts from scale 1.0 and pivots at the image's centre. Choosing grows
        // the image from 1.0 to 1.2, while unchoosing runs 1.0 to 1.0, so the image returns to
        // normal size at once rather than shrinking gradually.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, toScale, 1.0f, toScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        // Keeps the end scale after the 300 ms run; without it the image would jump back to 1.0 as
        // soon as the animation ended.
        scaleAnimation.setFillAfter(true);
        view.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
