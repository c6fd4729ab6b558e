package executor;

import android.os.Handler;
import android.os.Looper;

/** Posts one task to the main thread's queue, so it runs after the current main-thread work. */
public final class MainThreadPoster {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public final Runnable task;

    public MainThreadPoster(Runnable task) {
        this.task = task;
    }

    public void post() {
        MAIN_HANDLER.post(task);
    }
}
