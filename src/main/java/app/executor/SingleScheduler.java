/*
 * One-thread pool with a queue of 2^7 = 128 slots. Tasks run one at a time in submission order,
 * and on overflow the oldest waiting task is dropped. The later assignments override the earlier
 * ones, so the thread is named "log" and exits after 30 idle seconds.
 */
package app.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

public final class SingleScheduler extends DefaultScheduler {

    @Override
    public final void configure() {
        corePoolSize = 1;
        maxPoolSize = 1;
        keepAliveSeconds = 0;
        threadFactory = new NamedThreadFactory("single", Thread.NORM_PRIORITY);
        allowCoreTimeout = false;
        workQueue = new LinkedBlockingQueue<Runnable>((int) Math.pow(2, 7));
        rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();

        keepAliveSeconds = 30;
        threadFactory = new NamedThreadFactory("log", Thread.NORM_PRIORITY);
        allowCoreTimeout = true;
    }

}
