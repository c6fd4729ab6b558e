package playercore;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The big core's message thread (PlayerCoreWrapper): tasks given to post run one after another, in
 * the order posted, on this thread. While its queue is empty the thread waits on waitLock's
 * condition. Once terminated is set (and the condition signalled), it runs the tasks still queued
 * and ends.
 */
public final class MessageHandlerThread extends Thread {

    /** The lock that guards the queue and the condition the idle thread waits on. */
    public static final class WaitLock {
        public final ReentrantLock lock = new ReentrantLock();
        public final Condition condition = lock.newCondition();
    }

    public final AtomicBoolean terminated = new AtomicBoolean(false);
    public final WaitLock waitLock = new WaitLock();
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

    public MessageHandlerThread() {
        super("MessagesHandlerThread");
        start();
    }

    /** Queues task to run on this thread after the tasks posted before it. */
    public void post(Runnable task) {
        if (task == null) {
            return;
        }
        ReentrantLock lock = waitLock.lock;
        lock.lock();
        try {
            tasks.add(task);
            waitLock.condition.signal();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void run() {
        while (true) {
            Runnable task;
            ReentrantLock lock = waitLock.lock;
            lock.lock();
            try {
                while (tasks.isEmpty() && !terminated.get()) {
                    waitLock.condition.await();
                }
                task = tasks.poll();
            } catch (InterruptedException e) {
                return;
            } finally {
                lock.unlock();
            }
            if (task == null) {
                // Terminated with nothing left to run.
                return;
            }
            task.run();
        }
    }
}
