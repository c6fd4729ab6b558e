/*
 * A ThreadPoolExecutor subclass that adds no behaviour of its own. The constructor passes every
 * argument unchanged to the superclass, so pool sizes, queueing and thread creation all come from
 * the caller.
 */
package ads;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TrackingThreadPool extends ThreadPoolExecutor {
    public TrackingThreadPool(
            int corePoolSize,
            int maximumPoolSize,
            long keepAliveTime,
            TimeUnit unit,
            BlockingQueue<Runnable> workQueue,
            ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }
}
