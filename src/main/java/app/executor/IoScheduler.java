/*
 * Pool for I/O work with 4 core and 20 max threads named "io". When the pool is saturated, the
 * oldest queued task is dropped to make room for the new one.
 */
package app.executor;

import java.util.concurrent.ThreadPoolExecutor;

public final class IoScheduler extends BaseScheduler {

    @Override
    public final void configure() {
        corePoolSize = 4;
        maxPoolSize = 20;
        threadFactory = new NamedThreadFactory("io", Thread.NORM_PRIORITY);
        rejectedHandler = new ThreadPoolExecutor.DiscardOldestPolicy();
    }
}
