/*
 * Wraps one ThreadPoolExecutor that takes its threads from a NamedThreadFactory and silently drops
 * tasks it cannot hold.
 */
package app.executor2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class TaskExecutor {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public int corePoolSize;
    public int maximumPoolSize;

    public NamedThreadFactory threadFactory;
    public final ThreadPoolExecutor executor;

    public TaskExecutor() {
        int min = Math.min(CPU_COUNT - 1, 4);
        this.corePoolSize = Math.max(2, min);
        this.maximumPoolSize = (CPU_COUNT * 2) + 1;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // The queue holds 2048 tasks; the pool grows past its core threads only once the queue is
        // full, and when 30 threads are busy as well, DiscardPolicy drops the task.
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>((int) Math.pow(2, 11));
        ThreadPoolExecutor.DiscardPolicy discardPolicy = new ThreadPoolExecutor.DiscardPolicy();
        this.threadFactory = new NamedThreadFactory("base Scheduler");
        // These final sizes apply: core is min(CPU_COUNT, 4), so 8 cores give 4 and 2 cores give
        // 2, and max is 30.
        this.corePoolSize = Math.min(CPU_COUNT, 4);
        this.maximumPoolSize = 30;
        this.threadFactory = new NamedThreadFactory("AdsClient-io");
        this.executor = new ThreadPoolExecutor(this.corePoolSize, this.maximumPoolSize, 30L, timeUnit, queue, this.threadFactory, discardPolicy);
        // Core threads also exit after 30 idle seconds, so an idle pool holds no threads.
        this.executor.allowCoreThreadTimeOut(true);
    }

    public final void execute(Runnable runnable) {
        // Rejections and other exceptions from execute are swallowed, so callers never learn that
        // a task was not queued.
        try {
            this.executor.execute(runnable);
        } catch (Exception ignored) {
        }
    }
}
