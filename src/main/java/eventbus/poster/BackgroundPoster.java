/*
 * Delivers posted events on the bus executor through one draining runnable at a time. enqueue adds
 * a pending post and starts a run only when running is false; run keeps dispatching until the
 * queue stays empty after a one-second wait, then clears running.
 */
package eventbus.poster;

import java.util.logging.Level;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts events in background.
 */
public final class BackgroundPoster implements Runnable, Poster {
    public final PendingPostQueue queue;
    public final EventBus eventBus;

    public volatile boolean running;

    public BackgroundPoster(EventBus eventBus) {
        this.eventBus = eventBus;
        queue = new PendingPostQueue();
    }

    @Override
    public final void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtain(subscription, event);
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!running) {
                running = true;
                eventBus.getExecutorService().execute(this);
            }
        }
    }

    @Override
    public final void run() {
        try {
            try {
                for (; ; ) {
                    PendingPost pendingPost = queue.take();
                    if (pendingPost == null) {
                        // Re-polling under the same lock enqueue uses closes the gap: a post added
                        // now is either seen here or finds running false and starts a new run.
                        synchronized (this) {
                            // Check again, this time in synchronized
                            pendingPost = queue.poll();
                            if (pendingPost == null) {
                                running = false;
                                return;
                            }
                        }
                    }
                    eventBus.e(pendingPost);
                }
            } catch (InterruptedException e) {
                eventBus.getLogger().log(Level.WARNING, Thread.currentThread().getName() + " was interruppted", e);
            }
        } finally {
            // Also clears running after an interrupt or an exception from dispatch, so a later
            // enqueue can start a new run.
            running = false;
        }
    }
}
