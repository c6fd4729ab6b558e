package app.task4;

import app.task5.TaskExecutors.MainThreadExecutor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {

    public final ThreadPoolExecutor executor;

    public final MainThreadExecutor mainExecutor;

    public TaskExecutors() {
        // The queue is unbounded, so no thread beyond the core size is ever started and
        // maxPoolSize has no effect.
        executor = new ThreadPoolExecutor(app.task5.TaskExecutors.backgroundPoolSize,
            app.task5.TaskExecutors.maxPoolSize,
            1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

        // Core threads also exit after one idle second.
        executor.allowCoreThreadTimeOut(true);
        mainExecutor = app.task5.TaskExecutors.instance.mainThreadExecutor;
    }

    public static final TaskExecutors instance = new TaskExecutors();

}
