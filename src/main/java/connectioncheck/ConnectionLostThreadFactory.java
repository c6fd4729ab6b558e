/*
 * Wraps the default thread factory and renames each thread it makes, giving
 * connectionLostChecker-1, connectionLostChecker-2 and so on in creation order.
 */
package connectioncheck;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConnectionLostThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate = Executors.defaultThreadFactory();
    public final AtomicInteger counter = new AtomicInteger(1);
    public final String namePrefix = "connectionLostChecker";

    public ConnectionLostThreadFactory() {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = this.delegate.newThread(runnable);
        StringBuilder sb = new StringBuilder();
        sb.append(this.namePrefix);
        sb.append("-");
        // getAndIncrement is atomic, so threads created concurrently never share a number;
        // numbering starts at 1.
        sb.append(this.counter.getAndIncrement());
        thread.setName(sb.toString());
        return thread;
    }
}
