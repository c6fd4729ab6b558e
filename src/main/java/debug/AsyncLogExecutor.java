/*
 * Holds a lazily created, process-wide thread pool for log work. getInstance uses double-checked
 * locking on the class together with a volatile field, so concurrent first callers all see one
 * fully built instance. The pool keeps two core threads created by LogThreadFactory. Because its
 * deque is unbounded, further tasks wait in the queue rather than starting threads toward the
 * maximum of four.
 */
package debug;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AsyncLogExecutor {
    private static final ConcurrentLinkedQueue<String> logQueue;
    public static volatile AsyncLogExecutor logExecutor;
    public final ThreadPoolExecutor executor;

    static {
        logQueue = new ConcurrentLinkedQueue();
    }

    public AsyncLogExecutor() {
        new SimpleDateFormat( "MM-dd HH:mm:ss:SSS" );

        this.executor = new ThreadPoolExecutor(2, 4,
            60L, TimeUnit.SECONDS,
            new LinkedBlockingDeque(),
            new LogThreadFactory());
    }

    public static AsyncLogExecutor getInstance() {
        if (logExecutor == null) {
            synchronized (AsyncLogExecutor.class) {
                if (logExecutor == null) {
                    logExecutor = new AsyncLogExecutor();
                }
            }
        }

        return logExecutor;
    }

    public static final class LogThreadFactory implements ThreadFactory {
        @Override
        public final Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "DebugLogCache");
        }
    }
}
