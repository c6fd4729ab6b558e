/*
 * ExecutorService adapter that hands each runnable to a RunnableTask labelled with this executor's
 * thread name and starts it asynchronously. AbstractExecutorService routes submit and invokeAll
 * through execute, so those calls also become separate tasks.
 */
package app.util;

import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.TimeUnit;

import task.RunnableTask;

public final class NamedExecutor extends AbstractExecutorService {
    /**
     * The label given to every RunnableTask this executor creates.
     */
    public final String threadName;

    public NamedExecutor(String threadName) {
        this.threadName = threadName;
    }

    /**
     * Each call runs the runnable as its own background task named threadName.
     */
    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        new RunnableTask(runnable, this.threadName).executeAsync();
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean awaitTermination(long timeout, TimeUnit timeUnit) throws InterruptedException {
        return false;
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean isShutdown() {
        return false;
    }

    @Override // java.util.concurrent.ExecutorService
    public final boolean isTerminated() {
        return false;
    }

    @Override // java.util.concurrent.ExecutorService
    public final void shutdown() {
    }

    @Override // java.util.concurrent.ExecutorService
    public final List<Runnable> shutdownNow() {
        return null;
    }
}
