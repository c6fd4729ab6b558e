/*
 * Pairs a shared worker pool, sized by the task5 pool constants, with the task5 main-thread
 * executor. Idle threads, core ones included, exit after one second.
 */
package app.task4;

import app.task5.TaskExecutors.MainThreadExecutor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {

    public final ThreadPoolExecutor executor;

    public final MainThreadExecutor mainExecutor;

    public TaskExecutors() {
        executor = new ThreadPoolExecutor(app.task5.TaskExecutors.CORE_POOL_SIZE,
            app.task5.TaskExecutors.MAXIMUM_POOL_SIZE,
            1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

        executor.allowCoreThreadTimeOut(true);
        mainExecutor = app.task5.TaskExecutors.instance.mainExecutor;
    }

    public static final TaskExecutors instance = new TaskExecutors();

}
