/*
 * Thread factory that names each thread with a fixed prefix and a running number starting at 1, so
 * the database executor's threads can be told apart.
 */
package app.db;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger counter = new AtomicInteger(1);

    public NamedThreadFactory() {
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "PPDBSQL#" + counter.getAndIncrement());
    }
}
