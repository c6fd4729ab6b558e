/*
 * Gives the program one shared background thread through INSTANCE, running tasks either at once or
 * after a fixed delay. Both methods lock the instance and quietly drop the task if the executor is
 * null or shut down.
 */
package app.crash.sampler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
    public static final TaskExecutor INSTANCE = new TaskExecutor();

    /**
     * There is a single thread, so queued tasks never run in parallel.
     */
    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public final synchronized void execute(final Runnable runnable) {
        ExecutorService current = this.executor;
        if (current != null && !current.isShutdown()) {
            try {
                executor.execute(runnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final synchronized void executeDelayed(final Runnable runnable) {
        ExecutorService current = this.executor;
        if (current != null && !current.isShutdown()) {
            try {
                // A fixed delay of 10000 ms, i.e. ten seconds after the call.
                executor.schedule(runnable, 10000L, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
