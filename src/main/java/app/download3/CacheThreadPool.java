/*
 * Builds one process-wide cached thread pool when the class is initialized and exposes it through
 * the static pool field, with CacheThreadFactory creating each named worker thread.
 */
package app.download3;

import debug.DebugLog;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class CacheThreadPool {
    public static final CachePoolExecutor pool;

    static {
        synchronized (CacheThreadPool.class) {
            SynchronousQueue synchronousQueue = new SynchronousQueue<>();
            CacheThreadFactory factory = new CacheThreadFactory();
            // Core size 0 with a SynchronousQueue means a task is handed straight to an idle
            // worker or a new thread is started, and idle workers end after 60 seconds.
            pool = new CachePoolExecutor(0,
                    Integer.MAX_VALUE,
                    60,
                    TimeUnit.SECONDS,
                    synchronousQueue, factory);
        }
    }

    public static final class CacheThreadFactory implements ThreadFactory {
        public final AtomicInteger threadCount;
        public final String namePrefix;

        public CacheThreadFactory() {
            threadCount = new AtomicInteger(1);
            namePrefix = "CacheThread";
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, namePrefix + "#" + threadCount.getAndIncrement());
            // A new thread inherits daemon status and priority from the creating thread, so both
            // are reset to keep workers non-daemon at normal priority.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            DebugLog.infoObject("create thread:" + thread.getName(), "DownloadThreadFactory");
            return thread;
        }
    }

}
