/*
 * Thread pool type that adds no behavior to ThreadPoolExecutor; its constructor forwards the core
 * and maximum sizes, keep-alive, queue and thread factory unchanged to the superclass.
 */
package app.download3;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CachePoolExecutor extends ThreadPoolExecutor {

    public CachePoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }
}
