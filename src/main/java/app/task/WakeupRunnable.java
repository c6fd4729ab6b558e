/*
 * Wakes one thread waiting on the queue's monitor; notify requires holding that lock, hence the
 * synchronized block.
 */
package app.task;

/**
 * 唤醒Runnable
 */
public final class WakeupRunnable implements Runnable {
    public final TaskQueue queue;

    public WakeupRunnable(TaskQueue queue) {
        this.queue = queue;
    }

    @Override
    public final void run() {
        synchronized (queue) {
            queue.notify();
        }
    }
}
