/*
 * Image button tied to a process-wide ShakeDetector, which the first instance creates with
 * double-checked locking. A ViewVisibilityTracker is created on attach or when the window regains
 * focus, and it reports to monitorListener. On hide, on detach and on lost focus, the swing
 * callbacks are removed from the main-thread handler and null is passed to the detector's
 * addListener. The swing Runnable flips rotation between +15 and -15 degrees every 300 ms and
 * reposts itself until it is removed.
 */
package com.norvabex.sspsdk.component.interaction;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import app.log.util.ViewVisibilityTracker;
import app.sensor.ShakeDetector;

/**
 * 摇一摇广告按钮
 */

public class QySharkView extends AppCompatImageView {
    private ViewVisibilityTracker monitor;
    private final ShakeDetector dispatcher; //派发器
    final boolean animating = false;//动画
    /**
     * The handler is bound to the main looper so setRotation runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean clockwise = true;//顺时针

    public QySharkView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QySharkView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The outer check skips the lock once the shared detector exists. The inner check stops
        // two threads that both saw null from each creating one.
        if (ShakeDetector.instance == null) {
            synchronized (ShakeDetector.class) {
                if (ShakeDetector.instance == null) {
                    ShakeDetector.instance = new ShakeDetector();
                }
            }
        }
        dispatcher = ShakeDetector.instance;
    }

    private final Runnable swingRunnable = new Runnable() {
        @Override
        public void run() {
            // The first run tilts to +15 and clears the flag, the next tilts to -15, and so on.
            setRotation(clockwise ? 15 : -15);
            clockwise = !clockwise;
            // Reposting itself keeps the loop going until removeCallbacks drops the pending run.
            handler.postDelayed(this, 300);
        }
    };

    private final ViewVisibilityTracker.Listener monitorListener = new ViewVisibilityTracker.Listener() {
        @Override
        public void onHidden() {
            handler.removeCallbacks(swingRunnable);
            dispatcher.addListener(null);
        }

        @Override
        public void onVisible() {
            if (animating) {
                handler.postDelayed(swingRunnable, 0);
                synchronized (dispatcher) {
                    //不实现摇一摇动作
                }
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // One tracker is reused across attach and detach cycles, but start3 is called on every
        // attach.
        if (monitor == null) {
            monitor = new ViewVisibilityTracker(0.01f, 200L, this);
        }
        monitor.start3(monitorListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detach tears down the same way as onHidden and also stops the tracker.
        handler.removeCallbacks(swingRunnable);
        dispatcher.addListener(null);
        if (monitor != null) {
            monitor.stop();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Only a focused window that is VISIBLE restarts tracking. Any other change, such as
        // losing focus to a dialog, runs the same teardown as detach.
        if (hasWindowFocus && getWindowVisibility() == View.VISIBLE) {
            if (monitor == null) {
                monitor = new ViewVisibilityTracker(0.01f, 200L, this);
            }
            monitor.start3(monitorListener);
        } else {
            handler.removeCallbacks(swingRunnable);
            dispatcher.addListener(null);
            if (monitor != null) {
                monitor.stop();
            }
        }
    }

}
