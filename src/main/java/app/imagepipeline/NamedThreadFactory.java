/*
 * Creates threads named with a fixed prefix plus a running number; each thread sets its own
 * Android priority before it runs its task.
 */
package app.imagepipeline;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCounter;
    public final int priority;
    public final String namePrefix;
    public final boolean numbered;

    public NamedThreadFactory(int priority, String namePrefix) {
        this.threadCounter = new AtomicInteger(1);
        this.priority = priority;
        this.namePrefix = namePrefix;
        this.numbered = true;
    }

    @Override
    public final Thread newThread(final Runnable runnable) {
        Runnable wrappedRunnable = new Runnable() {
            @Override
            public final void run() {
                try {
                    // setThreadPriority changes the calling thread, so it has to run inside the
                    // new thread. Any failure is ignored and the task still runs.
                    android.os.Process.setThreadPriority(priority);
                } catch (Throwable throwable) {
                }
                runnable.run();
            }
        };

        // The counter starts at 1, so a prefix of "decode" yields decode-1, decode-2 and so on.
        String name = numbered ? (namePrefix + "-" + threadCounter.getAndIncrement()) : this.namePrefix;
        return new Thread(wrappedRunnable, name);
    }
}
