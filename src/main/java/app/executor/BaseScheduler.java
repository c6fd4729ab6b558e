/*
 * Wraps one ThreadPoolExecutor per instance. The constructor loads default settings into public
 * fields, lets the subclass hook configure() overwrite any of them, then builds the pool from
 * whatever the fields hold. Reassigning the fields later does not change the running pool.
 * execute() submits work, and any exception raised while submitting is logged rather than
 * rethrown.
 */
package app.executor;

import androidx.annotation.NonNull;

import java.util.AbstractQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.log.util.SspLog;

public abstract class BaseScheduler {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    public int corePoolSize;
    public int maxPoolSize;
    public long keepAliveSeconds;
    public AbstractQueue workQueue;
    public RejectedExecutionHandler rejectedHandler;
    public NamedThreadFactory threadFactory;
    public boolean allowCoreTimeout;
    public final ThreadPoolExecutor executor;

    public BaseScheduler() {
        // With 8 processors, min(7, 4) gives 4; with 2 processors, min(1, 4) is 1 and is raised to
        // the floor of 2.
        corePoolSize = Math.max(2, Math.min(CPU_COUNT - 1, 4));
        maxPoolSize = CPU_COUNT * 2 + 1;
        keepAliveSeconds = 30;
        TimeUnit unit = TimeUnit.SECONDS;
        workQueue = new LinkedBlockingQueue<Runnable>(10);
        // When all max threads are busy and the 10-slot queue is full, the rejected task runs on
        // the submitting thread.
        rejectedHandler = new ThreadPoolExecutor.CallerRunsPolicy();
        threadFactory = new NamedThreadFactory("base Scheduler", Thread.NORM_PRIORITY);
        allowCoreTimeout = true;
        // 子类在创建线程池前覆盖默认参数
        configure();
        ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                keepAliveSeconds,
                unit,
                (BlockingQueue) workQueue,
                threadFactory,
                rejectedHandler);
        // When this flag is true, keepAliveSeconds must be above zero, or ThreadPoolExecutor
        // throws IllegalArgumentException.
        poolExecutor.allowCoreThreadTimeOut(allowCoreTimeout);
        executor = poolExecutor;
    }

    public final void execute(@NonNull Runnable runnable) {
        try {
            // Under CallerRunsPolicy a rejected task runs inside this call, so exceptions thrown
            // by that task are also caught and logged here.
            executor.execute(runnable);
        } catch (Exception e) {
            SspLog.debugObjects("ssp_scheduler", "wrapperRunnable:", e);
        }
    }

    /**
     * Runs inside the base constructor, before subclass field initializers, so subclass instance
     * fields are not yet set when it runs.
     */
    public abstract void configure();

}
