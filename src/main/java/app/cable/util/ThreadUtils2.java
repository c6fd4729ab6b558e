/*
 * Provides the shared task executor, taken on first use from the initializer, and a Handler bound
 * to the main thread's looper. DefaultExecutor is one implementation, built on a single scheduled
 * worker thread.
 */
package app.cable.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.iqiyi.cable.CableInitializer;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadUtils2 {
    public static volatile CableInitializer.ThreadPool executor;
    /**
     * Created when the class initializes, so anything posted to it runs on the main thread
     * whatever thread posts.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static CableInitializer.ThreadPool getExecutor()
    {
        // Double-checked locking on the volatile field: initThreadPool runs once, and again only
        // while it has returned null.
        if (executor == null) {
            synchronized (ThreadUtils2.class) {
                if (executor == null)
                    executor = CableInitializer.getInitializer().initThreadPool();
            }

        }
        return executor;
    }

    public static final class DefaultExecutor implements CableInitializer.ThreadPool {
        public final AtomicInteger threadCounter;
        public final ScheduledThreadPoolExecutor scheduledExecutor;

        public DefaultExecutor()
        {
            this.threadCounter = new AtomicInteger(1);

            // One core thread with an unbounded queue, so RejectedTaskHandler mainly sees tasks
            // submitted after shutdown.
            this.scheduledExecutor =  new ScheduledThreadPoolExecutor(1,
                    new ThreadFactory() {
                        @Override
                        public final Thread newThread(@NonNull Runnable runnable)
                        {
                            // Threads are named "ThreadUtils.Default#1", "#2" and so on, since the
                            // counter starts at 1.
                            return new Thread(runnable, "ThreadUtils.Default" + '#' + threadCounter.getAndIncrement());
                        }
                    }, new RejectedTaskHandler());
        }
    }
}
