/*
 * Steps through a list of drawable resource ids in one ImageView on the main thread. setAnimation
 * must be called before start. start tells the listener, shows the first frame, and each frame
 * then posts the next one after frameTime ms through a main-looper Handler.
 */
package com.daltarel.frags.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.List;

/**
 * Plays a list of drawables in an ImageView, one frame after another, and tells the listener when
 * it starts and, unless it loops, when the last frame has been shown.
 */
public class AnimationDrawable {

    public interface AnimationLisenter {
        void startAnimation();

        void endAnimation();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageView mImageView;
    private List<Integer> mFrames;

    public void setAnimation(ImageView imageView, List<Integer> frames) {
        mImageView = imageView;
        mFrames = frames;
    }

    /**
     * @param loop      start again after the last frame, for ever
     * @param frameTime how long each frame shows, in ms
     */
    public void start(boolean loop, int frameTime, AnimationLisenter listener) {
        if (listener != null) {
            listener.startAnimation();
        }
        // The frame list must hold at least one id, since frame 0 is read at once.
        showFrame(0, loop, frameTime, listener);
    }

    private void showFrame(final int index, final boolean loop, final int frameTime, final AnimationLisenter listener) {
        mImageView.setImageResource(mFrames.get(index));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, with three frames and a frameTime of 100, the frames show at 0, 100
                // and 200 ms, and endAnimation runs at 300 ms unless the animation loops.
                if (index + 1 < mFrames.size()) {
                    showFrame(index + 1, loop, frameTime, listener);
                } else if (loop) {
                    showFrame(0, true, frameTime, listener);
                } else if (listener != null) {
                    listener.endAnimation();
                }
            }
        }, frameTime);
    }
}
