/*
 * Wraps a ThreadPoolExecutor behind the ExecutorService interface and forwards each lifecycle,
 * submit, execute and invoke call straight to it. The static create method builds the pool with
 * one core thread, an upper bound taken from the shared maxThreads value, a bounded queue of 1024
 * tasks, a thread factory that names the workers and lowers their priority, and a rejection
 * handler that only logs. Each create call builds its own pool and factory, while all of them
 * share maxThreads.
 */
package app.trace;

import android.os.Process;

import androidx.annotation.NonNull;

import app.common.Logger2;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class NetworkJobExecutor implements ExecutorService {

    /**
     * Every ExecutorService method forwards to this pool; being public, it can also be used
     * directly.
     */
    public final ThreadPoolExecutor executor;
    /**
     * Shared thread bound for every executor built by create; zero means not yet set, and volatile
     * makes a value written on one thread visible to later create calls on others.
     */
    public static volatile int maxThreads;

    @Override
    public final void shutdown() {
        this.executor.shutdown();
    }

    @Override
    @NonNull
    public final List<Runnable> shutdownNow() {
        return this.executor.shutdownNow();
    }

    @Override
    public final boolean isShutdown() {
        return this.executor.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.executor.isTerminated();
    }

    @Override
    public final boolean awaitTermination(long timeout, @NonNull TimeUnit timeUnit) throws InterruptedException {
        return this.executor.awaitTermination(timeout, timeUnit);
    }

    @Override
    @NonNull
    public final <T> Future<T> submit(@NonNull Callable<T> callable) {
        return this.executor.submit(callable);
    }

    public NetworkJobExecutor(ThreadPoolExecutor executor) {
        this.executor = executor;
    }

    /**
     * Because the queue holds up to 1024 tasks, ThreadPoolExecutor adds threads beyond the single
     * core thread only once the queue is full, and with a keep-alive of zero those extra threads
     * end as soon as they go idle. The name is used both in thread names and in the rejection log.
     */
    public static NetworkJobExecutor create(String name) {
        // Only filled in while still zero, so a value set beforehand or by an earlier call is
        // kept.
        if (maxThreads == 0) {
            maxThreads = Math.min(1, Runtime.getRuntime().availableProcessors());
        }

        NetworkThreadFactory threadFactory = new NetworkThreadFactory();
        threadFactory.threadName = name;
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(
                1,
                maxThreads,
                0L,
                TimeUnit.MILLISECONDS,
                new ArrayBlockingQueue<>(1024),
                threadFactory,
                (new RejectedExecutionHandler() {
                    // Called when the queue is full and all allowed threads are busy, or after
                    // shutdown; the task is dropped after logging and no exception reaches the
                    // caller.
                    @Override
                    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
                        Logger2.debug("NetworkJobExecutor", "Rejected runnable type : " + name);
                    }
                })
        );

        return new NetworkJobExecutor(executor);
    }

    @Override
    public final void execute(@NonNull Runnable command) {
        this.executor.execute(command);
    }

    @Override
    @NonNull
    public final <T> List<Future<T>> invokeAll(@NonNull Collection<? extends Callable<T>> collection) throws InterruptedException {
        return this.executor.invokeAll(collection);
    }

    @Override
    @NonNull
    public final <T> T invokeAny(@NonNull Collection<? extends Callable<T>> collection)
            throws InterruptedException, ExecutionException {
        return this.executor.invokeAny(collection);
    }

    @Override
    @NonNull
    public final <T> Future<T> submit(@NonNull Runnable runnable, T result) {
        return this.executor.submit(runnable, result);
    }

    @Override
    @NonNull
    public final Future<?> submit(@NonNull Runnable runnable) {
        return this.executor.submit(runnable);
    }

    @Override
    @NonNull
    public final <T> List<Future<T>> invokeAll(@NonNull Collection<? extends Callable<T>> collection, long timeout, @NonNull TimeUnit timeUnit)
            throws InterruptedException {
        return this.executor.invokeAll(collection, timeout, timeUnit);
    }

    @Override
    public final <T> T invokeAny(
            @NonNull Collection<? extends Callable<T>> collection,
            long timeout,
            @NonNull TimeUnit timeUnit
    ) throws InterruptedException, ExecutionException, TimeoutException {
        return this.executor.invokeAny(collection, timeout, timeUnit);
    }

    /**
     * Each create call gets a fresh factory, so thread indices restart at zero for every named
     * pool.
     */
    public static final class NetworkThreadFactory implements ThreadFactory {

        public int threadIndex = 0;
        public String threadName;

        @Override
        public final Thread newThread(@NonNull Runnable runnable) {
            String name = this.threadName;
            Logger2.debug(
                    null,
                    "Create qyapm-network-thread- + " +
                            name +
                            this.threadIndex
            );

            NetworkThread thread = new NetworkThread(
                    runnable,
                    "qyapm-net-" + name + this.threadIndex
            );
            // Incremented after naming, so a pool named img gets threads qyapm-net-img0,
            // qyapm-net-img1 and so on.
            this.threadIndex++;
            return thread;
        }

        public static final class NetworkThread extends Thread {
            /**
             * Process.setThreadPriority(int) changes the priority of the calling thread, so it has
             * to run here on the worker itself and not in the constructor, which runs on the
             * thread creating the worker.
             */
            @Override
            public final void run() {
                // Run network jobs at background priority
                Process.setThreadPriority(10);
                super.run();
            }

            public NetworkThread(Runnable runnable, String str) {
                super(runnable, str);
            }
        }
    }
}
