/*
 * Process-wide thread pool, created lazily through a nested holder class whose static block the
 * JVM runs once, on first access.
 */
package app.threading;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** 后台线程池管理 */
public final class BackgroundExecutor {
    public static final LinkedBlockingQueue WORK_QUEUE = new LinkedBlockingQueue();
    public static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;
    public ThreadPoolExecutor executor;

    public static final class Holder {
        public static final BackgroundExecutor instance;

        static {
            BackgroundExecutor backgroundExecutor = new BackgroundExecutor();
            // The pool keeps 3 core threads and allows up to 8; threads above the core count end
            // after 120 idle seconds. All tasks wait in the shared unbounded WORK_QUEUE.
            backgroundExecutor.executor = new ThreadPoolExecutor(3, 8, 120L, KEEP_ALIVE_UNIT, WORK_QUEUE);
            instance = backgroundExecutor;
        }
    }
}
