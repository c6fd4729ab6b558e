/*
 * Sends every task to a single shared worker thread, which is created and started on the first
 * enqueue.
 */
package async.task;

import java.util.LinkedList;

public final class AsyncTaskQueue {
    public static AsyncTaskQueueThread queueThread;
    public static final Object lock = new Object();

    public static void enqueue(AsyncTask2 asyncTask2) {
        synchronized (lock) {
            // The check runs under lock, so two threads making their first call at the same time
            // still create only one thread.
            if (queueThread == null) {
                final AsyncTaskQueueThread asyncTaskQueueThread = new AsyncTaskQueueThread("AsyncTaskQueue");
                // The list must exist before start, because the thread's run loop locks and waits
                // on it right away.
                asyncTaskQueueThread.taskQueue = new LinkedList();
                queueThread = asyncTaskQueueThread;
                asyncTaskQueueThread.start();
            }
        }
        queueThread.enqueue(asyncTask2);
    }
}
