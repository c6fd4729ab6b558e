/*
 * Wraps ThreadPoolExecutor so that each pingback pool gets a bounded queue, named threads and a
 * chosen priority, all taken from one config object. Callers fill an ExecutorConfig and pass it to
 * the constructor. After that, execute logs the current queue size before handing the task to the
 * pool.
 */
package pingback.executor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import pingback.log.PingbackLog;

/**
 * All pingback-related processing will be handled by this thread pool.
 */
public final class PingbackExecutor extends ThreadPoolExecutor {

    /**
     * Holds mutable defaults; the factory overrides them for each pool before building the
     * executor.
     */
    public static final class ExecutorConfig {
        public int corePoolSize = 1;
        public int maximumPoolSize = 1;
        public TimeUnit keepAliveUnit = TimeUnit.SECONDS;
        public int queueCapacity = 1000;
        public boolean priorityHigh = false;
        public String poolName = "Pingback";
        public RejectedExecutionHandler rejectedHandler = null;
    }

    public static final class NamedThreadFactory implements ThreadFactory {

        /**
         * Not synchronized; it is incremented on whatever thread the pool calls newThread from.
         */
        public int threadCount;
        public String namePrefix;
        public boolean highPriority;

        @Override
        public final Thread newThread(@NonNull final Runnable r) {
            // Names read prefix, dash, count, for example "PbDb-0" and then "PbDb-1".
            Thread thread = new Thread(null, r, namePrefix + "-" + threadCount);
            threadCount++;
            // Even the high setting only gives normal priority; all other threads run at minimum
            // priority.
            thread.setPriority(highPriority ? Thread.NORM_PRIORITY : Thread.MIN_PRIORITY);
            return thread;
        }
    }

    private static NamedThreadFactory createThreadFactory(ExecutorConfig config) {
        NamedThreadFactory factory = new NamedThreadFactory();
        factory.threadCount = 0;
        factory.namePrefix = "PbThread-";
        // A null or empty poolName falls back to the "PbThread-" prefix.
        if (!TextUtils.isEmpty(config.poolName)) {
            factory.namePrefix = config.poolName;
        }
        factory.highPriority = config.priorityHigh;
        return factory;
    }

    public final String poolName;
    public final BlockingQueue<Runnable> taskQueue;

    public PingbackExecutor(@NonNull ExecutorConfig config) {
        // Keep-alive is fixed at 30 in the configured unit. Threads above corePoolSize start only
        // once the queue of queueCapacity is full, and tasks beyond that go to rejectedHandler.
        // The ThreadPoolExecutor constructor throws on a null handler, so the config must set one.
        super(
                config.corePoolSize, config.maximumPoolSize,
                30, config.keepAliveUnit,
                new LinkedBlockingQueue<>(config.queueCapacity),
                createThreadFactory(config),
                config.rejectedHandler
        );
        // Lets threads of a zero-core pool expire after the keep-alive rather than stay parked.
        if (config.corePoolSize == 0) {
            this.allowCoreThreadTimeOut(true);
        }
        this.poolName = config.poolName;
        // Keeps the queue handle so execute can read its size directly.
        this.taskQueue = this.getQueue();
    }

    @Override
    public final void execute(Runnable command) {
        // The size is read before submission, so it does not count this command.
        Integer queueSize = this.taskQueue.size();
        PingbackLog.debug("JalreVik.ExecutorImpl", poolName, " Queue size: ", queueSize);
        super.execute(command);
    }
}
