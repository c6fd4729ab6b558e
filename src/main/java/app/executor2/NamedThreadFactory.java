/*
 * Names threads prefix-pN-tM, where N is a process-wide counter taken once per factory and M
 * counts the threads of that factory; threads are non-daemon.
 */
package app.executor2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
    public final int priority;
    public final AtomicInteger threadNumber;
    public String namePrefix;

    public NamedThreadFactory(String name) {
        AtomicInteger atomicInteger = new AtomicInteger(1);
        this.threadNumber = atomicInteger;
        this.namePrefix = name;
        this.priority = 5;
        // For example, the first factory made with "AdsClient-io" is named "AdsClient-io-p1", and
        // its first thread "AdsClient-io-p1-t1".
        this.namePrefix = name + "-p" + POOL_NUMBER.getAndIncrement();
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, this.namePrefix + "-t" + this.threadNumber.getAndIncrement());
        // A new thread inherits daemon status from its creator, so this forces non-daemon.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        int threadPriority = this.priority;
        // setPriority throws outside 1..10, so an out-of-range value falls back to 5.
        if (threadPriority > 10 || threadPriority < 1) {
            threadPriority = 5;
        }
        thread.setPriority(threadPriority);
        return thread;
    }
}
