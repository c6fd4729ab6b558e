package org.velreren.video.module.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs the module layer's background work: on the thread pool the app sets, else on a small
 * scheduled pool of its own.
 */
public final class ThreadUtils {
    /** A pool the app lends to the module layer (e.g. app.cable.ThreadPoolAdapter). */
    public interface IThreadPool {
        void execute(Runnable runnable, String tag);

        void execute(Runnable runnable, long delayMs, String tag);
    }

    public static volatile IThreadPool threadPool;

    private static final class Fallback {
        static final ScheduledExecutorService POOL = Executors.newScheduledThreadPool(2);
    }

    private ThreadUtils() {
    }

    public static void execute(Runnable runnable, String tag) {
        IThreadPool pool = threadPool;
        if (pool != null) {
            pool.execute(runnable, tag);
        } else {
            Fallback.POOL.execute(runnable);
        }
    }

    public static void execute(Runnable runnable, long delayMs, String tag) {
        IThreadPool pool = threadPool;
        if (pool != null) {
            pool.execute(runnable, delayMs, tag);
        } else {
            Fallback.POOL.schedule(runnable, delayMs, TimeUnit.MILLISECONDS);
        }
    }
}
