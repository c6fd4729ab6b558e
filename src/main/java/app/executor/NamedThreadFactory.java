/*
 * Thread factory that gives each thread a readable name and a fixed priority and makes it
 * non-daemon. A static counter numbers each factory, and a per-instance counter numbers each
 * thread it makes. Both counters start at 1 and are thread-safe.
 */
package app.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 可以对线程命名的线程工厂
 */

public final class NamedThreadFactory implements ThreadFactory {
    public static final AtomicInteger poolCounter = new AtomicInteger(1);
    public final AtomicInteger threadCounter = new AtomicInteger(1);
    public final String namePrefix;
    public final int priority;

    public NamedThreadFactory(String pool, int priority) {
        this.priority = priority;
        // If this is the first factory built, for pool "io" the prefix is ssp_thread_io_p1t and
        // its threads are named ssp_thread_io_p1t1, ssp_thread_io_p1t2 and so on.
        namePrefix = new StringBuilder(64).append("ssp_thread_").append(pool).append("_p")
                .append(poolCounter.getAndIncrement()).append("t").toString();
    }

    @Override
    public final Thread newThread(Runnable r) {
        String name = new StringBuilder(64).append(namePrefix).append(threadCounter.getAndIncrement()).toString();
        Thread t = new Thread(r, name);
        // A new thread inherits daemon status from the thread that creates it, so this resets it.
        if (t.isDaemon()) {
            t.setDaemon(false);
        }
        // Priorities outside 1..10 fall back to normal instead of letting setPriority throw.
        if (priority > Thread.MAX_PRIORITY || priority < Thread.MIN_PRIORITY) {
            t.setPriority(Thread.NORM_PRIORITY);
        } else {
            t.setPriority(priority);
        }
        return t;
    }
}
