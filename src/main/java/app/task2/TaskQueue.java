package app.task2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import app.chat.util.ChatUtils;

/**
 * The queue that monitors hand their collected data to (traces, frame and leak reports, network
 * summaries, text dumps). Each item is delivered in order on one background thread by
 * {@link ChatUtils#deliverTrace(Object)}, so a slow upload never blocks the caller.
 */
public final class TaskQueue {

    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "apm-deliver");
        thread.setDaemon(true);
        return thread;
    });

    private TaskQueue() {
    }

    /**
     * Queues one monitoring item for delivery. A null item is ignored.
     */
    public static void enqueue(final Object item) {
        if (item == null) {
            return;
        }
        executor.execute(() -> ChatUtils.deliverTrace(item));
    }
}
