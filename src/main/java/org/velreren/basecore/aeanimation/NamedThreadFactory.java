/*
 * Creates threads named from a fixed prefix plus an increasing number, such as "loader-1" and
 * "loader-2". The atomic counter keeps numbers distinct across concurrent calls. Each thread sets
 * the default Android priority before running its task, ignoring any failure.
 */
package org.velreren.basecore.aeanimation;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final String namePrefix;
    public final boolean appendNumber;
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    public NamedThreadFactory(String threadName) {
        namePrefix = threadName;
        appendNumber = true;
    }

    @Override
    public final Thread newThread(final Runnable runnable) {
        Runnable wrapperRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
                } catch (Throwable ignore) {
                }
                runnable.run();
            }
        };
        String name = appendNumber ? (namePrefix + "-" + threadCounter.getAndIncrement()) : namePrefix;
        return new Thread(wrapperRunnable, name);
    }

}
