/*
 * Lazily created singleton that posts runnables to a Handler on the main looper, so they run on
 * the main thread in posting order.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;

/** 主线程管理 */
public final class MainThreadPoster {
    public Handler handler;

    public final void post(Runnable task) {
        handler.post(task);
    }

    public static final class Holder {
        public static final MainThreadPoster instance;

        static {
            MainThreadPoster poster = new MainThreadPoster();
            // Binding to the main looper is what makes every posted task run on the main thread.
            poster.handler = new Handler(Looper.getMainLooper());
            instance = poster;
        }
    }
}
