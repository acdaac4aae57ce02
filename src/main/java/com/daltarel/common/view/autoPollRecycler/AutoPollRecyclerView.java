/*
 * A RecyclerView that scrolls itself by small steps on a timer. start() posts a self-rescheduling
 * Runnable that moves the list 2 pixels on each axis every 30 ms while both the running and canRun
 * flags are set; stop() clears running and removes the pending post. Touch input is withheld from
 * RecyclerView while polling, so the user cannot drag against the automatic scroll.
 */
package com.daltarel.common.view.autoPollRecycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {
    /**
     * The task holds the view only through a weak reference, so a post still queued on the message
     * loop does not by itself keep the view alive.
     */
    AutoPollTask autoPollTask = new AutoPollTask(this);
    private boolean running; //标示是否正在自动轮询
    private boolean canRun;//标示是否可以运行

    private static final long TIME_AUTO_POLL = 30;

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始轮询
     */
    public void start() {
        // Stopping first removes any pending post, so calling start() twice does not queue two
        // tasks and double the scroll speed.
        if (running)
            stop();
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    /**
     * 停止轮询
     */
    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While polling, a touch down is refused, and up, cancel and outside events are
        // not passed on either.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running)
                    return false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                if (running) {
                    return false;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    static class AutoPollTask implements Runnable {
        private final WeakReference<AutoPollRecyclerView> mReference;

        public AutoPollTask(AutoPollRecyclerView reference) {
            this.mReference = new WeakReference<AutoPollRecyclerView>(reference);
        }

        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = mReference.get();
            // Checked on each tick, so the chain ends as soon as running is cleared or the view
            // has been collected.
            if (recyclerView != null && recyclerView.running && recyclerView.canRun) {
                recyclerView.scrollBy(2, 2);
                // Reposts the view's own task instance, which is the same object stop() passes to
                // removeCallbacks and can therefore cancel.
                recyclerView.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
            }
        }
    }

}
