package app.log.util;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.MainThread;

import java.util.concurrent.atomic.AtomicBoolean;

import app.executor.SdkUtils;
import app.executor.UiRunnerHolder;

/**
 * Tracker for view visibility on screen
 */
public final class ViewVisibilityTracker {

    /**
     * Visibility listener
     */
    public interface Listener {
        /**
         * Notifies view becomes visible.
         * <p>
         * Run on main thread
         */
        @MainThread
        void onVisible();

        /**
         * Notifies view becomes hidden.
         * <p>
         * Run on main thread
         */
        @MainThread
        void onHidden();
    }

    public final Handler handler;

    public final AtomicBoolean started = new AtomicBoolean(false);

    public final View view;

    public final float minVisibleRatio;

    public long intervalMillis;

    // set when started
    public Listener listener;

    // state control

    // Whether this is the first check period
    public boolean firstCheck = true;
    // Whether last state is visible
    public boolean lastVisible = false;

    // Main logic to check visibility
    public final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            if (view == null || listener == null) {
                stop();
                return;
            }
            View curView = view;
            boolean visible = false;
            boolean greaterThanHalf = false;
            boolean hasParentVisibility = true;
            // whether any of parent views is not visible
            while (curView != null) {
                if (curView.getVisibility() == View.VISIBLE) {
                    ViewParent parent = curView.getParent();
                    if (parent instanceof View) {
                        curView = (View) parent;
                        continue;
                    }
                } else {
                    hasParentVisibility = false;
                }
                break;
            }
            if (view.getParent() != null && hasParentVisibility && view.getAlpha() > 0.9f) {
                // Get its visible rect.
                Rect visibleRect = new Rect();
                if (view.getGlobalVisibleRect(visibleRect)) {
                    int totalArea = view.getWidth() * view.getHeight(); // size of view
                    int visibleArea = visibleRect.width() * visibleRect.height(); // size of the visible part
                    // Required visible part of the view: 0.5 unless a ratio above 0 is configured
                    float configRatio = minVisibleRatio;
                    double maxMin = 0.5;
                    if (configRatio > 0) {
                        maxMin = Math.min(1, configRatio);
                    }
                    greaterThanHalf = visibleArea >= totalArea * maxMin;
                }
                visible = greaterThanHalf;
            }
            if (firstCheck) {
                lastVisible = visible;
                firstCheck = false;
                UiRunnerHolder.uiRunner.runOnUiThread(new VisibilityNotifier(ViewVisibilityTracker.this, visible));
            } else if (lastVisible != visible) {
                lastVisible = visible;
                UiRunnerHolder.uiRunner.runOnUiThread(new VisibilityNotifier(ViewVisibilityTracker.this, visible));
            }
            handler.postDelayed(checkTask, intervalMillis);
        }
    };

    /**
     * Constructor
     *
     * @param minVisibleRatio what ratio of the view regard as visible.
     *                   The view is regarded as visible when the visible part of its area is at least
     *                   this ratio of its whole area. Values above 1f are treated as 1f, and values
     *                   not above 0f fall back to 0.5.
     * @param view             the target view to track
     * @param intervalMillis   frequency interval in millisecond to check whether it is visible
     */
    public ViewVisibilityTracker(float minVisibleRatio, long intervalMillis,
            View view) {
        Looper looper;
        // shared background thread for all trackers
        synchronized (SdkUtils.class) {
            if (SdkUtils.handlerThread == null) {
                (SdkUtils.handlerThread = new HandlerThread("ssp_emptyView")).start();
            }
            looper = SdkUtils.handlerThread.getLooper();
        }
        this.handler = new Handler(looper);
        this.view = view;
        this.minVisibleRatio = minVisibleRatio;
        this.intervalMillis = intervalMillis;
    }

    public final void stop() {
        handler.removeCallbacksAndMessages(null);
        lastVisible = false;
        UiRunnerHolder.uiRunner.runOnUiThread(new VisibilityNotifier(this, false));
        started.set(false);
    }

    /**
     * Start tracking view-visibility and listener for visible/hidden.
     */
    public final void start3(Listener l3) {
        if (started.compareAndSet(false, true)) {
            this.listener = l3;
            long finalInterval = intervalMillis < 0 ? 300 : intervalMillis;
            intervalMillis = finalInterval;
            handler.postDelayed(checkTask, finalInterval);
        }
    }
}
