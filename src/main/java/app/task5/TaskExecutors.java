/*
 * A process-wide holder of a main-thread executor, plus pool sizes derived from the processor
 * count. MainThreadExecutor posts each runnable to the main looper through a new Handler.
 */
package app.task5;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors
{
    public static final TaskExecutors instance = new TaskExecutors();
    public static final int CORE_POOL_SIZE;
    public static final int MAXIMUM_POOL_SIZE;
    public final MainThreadExecutor mainExecutor;

    static
    {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // For example, with 4 processors the core size is 5 and the maximum size is 9.
        CORE_POOL_SIZE = availableProcessors + 1;
        MAXIMUM_POOL_SIZE = availableProcessors * 2 + 1;
    }

    public TaskExecutors()
    {
        mainExecutor = new MainThreadExecutor();
    }

    public static final class MainThreadExecutor
        implements Executor
    {

        @Override
        public final void execute(Runnable runnable)
        {
            (new Handler(Looper.getMainLooper())).post(runnable);
        }

    }

}
