/*
 * Pool with 4 core and 10 max threads. The priority 5 * 2 = 10 equals the maximum, so it is kept
 * as is.
 */
package app.executor;

public final class TrackingScheduler extends BaseScheduler {

    @Override
    public final void configure() {
        corePoolSize = 4;
        maxPoolSize = 10;
        threadFactory = new NamedThreadFactory("tracking", Thread.NORM_PRIORITY * 2);
    }
}
