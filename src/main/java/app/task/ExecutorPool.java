/*
 * Groups two worker pools with their task queues: a normal pool whose last argument is the core
 * count, and a helper pool whose last argument is derived from it.
 */
package app.task;

import java.util.concurrent.atomic.AtomicInteger;

public final class ExecutorPool {
    public final WorkerPool normalPool;
    public final WorkerPool helperPool;
    public final TaskQueue normalQueue;
    public final TaskQueue helperQueue;
    public final AtomicInteger activeCount;

    public ExecutorPool(TaskQueue helperQueue, TaskQueue normalQueue, int cores) {
        int minPoolSize = cores / 2;
        // Half the cores, floored at 3; e.g. 8 cores gives 4, and 4 cores gives 3.
        int backupMax = (minPoolSize < 3 ? 3 : minPoolSize);
        activeCount = new AtomicInteger();
        normalPool = new WorkerPool(normalQueue, this, "tmn-", 5, 3, cores);
        helperPool = new WorkerPool(helperQueue, this, "tmh-", 10, 0, backupMax);
        this.normalQueue = normalQueue;
        this.helperQueue = helperQueue;
    }
}
