package com.iqiyi.webview.widget;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a callback once on the main thread after a delay, e.g. to finish a page's progress bar
 * when the page has not reported its end in time.
 */
public final class WebProgressTimer {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /** Told when the delay has passed. */
    public interface TimerCallback {
        void invoke();
    }

    private WebProgressTimer() {
    }

    public static void setTimeout(long delayMs, final TimerCallback callback) {
        if (callback == null) {
            return;
        }
        MAIN_HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.invoke();
            }
        }, delayMs);
    }
}
