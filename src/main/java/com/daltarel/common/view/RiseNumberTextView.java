/*
 * Counts a text view's number up from 0 to a target over a set time. The withNumber variants and
 * setDuration store the target, the display mode and the pace, and return this so calls chain;
 * start() reads those fields, so set them before calling it. Each animation frame goes through
 * showNumber. When the animation ends, the exact target is shown and the end listener, if any, is
 * called.
 */
package com.daltarel.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * A TextView that counts up from 0 to the number given, over the duration (1 s unless set). A
 * whole number shows as an integer, a float with two decimals.
 */
public class RiseNumberTextView extends AppCompatTextView implements RiseNumberBase {

    public interface EndListener {
        void onEndFinish();
    }

    private float mNumber;
    private boolean mIsInt;
    private boolean mDecelerate = true;
    private long mDuration = 1000;
    private EndListener mEndListener;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RiseNumberTextView withNumber(float number) {
        return withNumber(number, true);
    }

    /**
     * @param interpolator true slows the count down towards the end, false counts at an even pace
     */
    @Override
    public RiseNumberTextView withNumber(float number, boolean interpolator) {
        mNumber = number;
        // Float mode formats with two decimals, so withNumber(3.5f) ends on "3.50".
        mIsInt = false;
        mDecelerate = interpolator;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(int number) {
        mNumber = number;
        mIsInt = true;
        // The int variant always decelerates, overriding an earlier linear choice made through
        // withNumber(float, false).
        mDecelerate = true;
        return this;
    }

    @Override
    public RiseNumberTextView setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    @Override
    public void setOnEnd(EndListener callback) {
        mEndListener = callback;
    }

    @Override
    public void start() {
        // The animation goes from 0 to mNumber, so a negative target counts down.
        ValueAnimator animator = ValueAnimator.ofFloat(0, mNumber);
        animator.setDuration(mDuration);
        animator.setInterpolator(mDecelerate ? new DecelerateInterpolator() : new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                showNumber((float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This writes the target itself, not the last animated value, so the final text is
                // exact.
                showNumber(mNumber);
                if (mEndListener != null) {
                    mEndListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    private void showNumber(float value) {
        // The int cast truncates, so a frame value of 12.9 shows "12". Locale.US keeps the decimal
        // point as "." in every locale.
        setText(mIsInt ? String.valueOf((int) value) : String.format(Locale.US, "%.2f", value));
    }
}
