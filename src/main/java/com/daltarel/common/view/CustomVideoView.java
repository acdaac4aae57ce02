/*
 * A VideoView that tells an optional listener about start and pause. Its playback calls print and
 * swallow exceptions instead of throwing, and return 0 or false when the parent throws. setMeasure
 * can also pin the measured size to fixed pixel values.
 */
package com.daltarel.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {
    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Null until setPlayPauseListener is called. While null, start and pause skip the callbacks.
     */
    private PlayPauseListener playPauseListener;


    public interface PlayPauseListener {
        void onPlay();
        void onPause();

    }

    public void setPlayPauseListener(PlayPauseListener playPauseListener) {
        this.playPauseListener = playPauseListener;
    }

    @Override
    public void start() {
        try {
            if (playPauseListener != null) {
                // The listener hears onPlay before super.start runs, so it fires even when
                // starting then throws and is swallowed.
                playPauseListener.onPlay();
            }
            super.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void seekTo(int i) {
        try {
            super.seekTo(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCurrentPosition() {
        try {
            return super.getCurrentPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the parent call threw, so callers see position 0.
        return 0;
    }

    @Override
    public boolean canPause() {
        // Stays false if the parent call throws, so pausing is treated as not possible.
        boolean b = false;
        try {
            b = super.canPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    @Override
    public void pause() {
        try {
            if (playPauseListener != null) {
                // onPause fires before the parent pause, the same order start uses.
                playPauseListener.onPause();
            }
            super.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Zero means unset. Both sizes must be non-zero for the override to apply.
     */
    private int measureWith = 0;
    private int measureHeight = 0;

    public void setMeasure(int measureWith, int measureHeight) {
        this.measureWith = measureWith;
        this.measureHeight = measureHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent measures first, then its result is replaced. For example, setMeasure(1080, 0)
        // keeps the normal VideoView size.
        if (measureWith != 0 && measureHeight != 0)
            setMeasuredDimension(measureWith, measureHeight);
    }

}
