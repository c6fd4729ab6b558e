/*
 * Routes tasks to threads by dispatch id. Id 1 goes to a lazily created low-priority looper
 * thread, and ids 0 and 5 go to the normal pool. Id 10 goes to the helper pool, and any other id
 * uses the normal pool only while it has active workers and fewer than 3 queued tasks. Both task
 * queues share one background looper thread, and each task is stamped with its priority and
 * enqueue time before routing.
 */
package app.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import app.taskcore.Poolable;
import app.scheduler.TaskScheduler;

public final class TaskDispatcher implements TaskScheduler {
    public final ExecutorPool pool;
    public final Handler mainHandler;
    public final Handler backHandler;
    public volatile Handler lowHandler;

    public TaskDispatcher() {
        mainHandler = new Handler(Looper.getMainLooper());

        // Started at once so its looper exists before the queues receive the handler.
        HandlerThread backPriority = new HandlerThread("TaskManager-back");
        backPriority.start();
        backHandler = new Handler(backPriority.getLooper());

        // Floored at 1 so the pool sizes derive from a positive count.
        int cores = Math.max(Runtime.getRuntime().availableProcessors(), 1);
        TaskQueue normalQueue = new TaskQueue(backHandler); // 普通线程队列
        TaskQueue helperQueue = new TaskQueue(backHandler); // 辅助线程队列
        pool = new ExecutorPool(helperQueue, normalQueue, cores);
    }

    public final void dispatch(Poolable task, int dispatchId, int priority) {
        // seq and enqueueTime feed the aging comparison in TaskQueue.pollNext.
        task.seq = priority;
        task.enqueueTime = System.currentTimeMillis();
        if (dispatchId == 1) {
            // Double-checked creation: the volatile field plus the lock ensure only one
            // low-priority thread starts, even under concurrent first calls.
            if (lowHandler == null) {
                synchronized (this) {
                    if (lowHandler == null) {
                        HandlerThread lowPriority = new HandlerThread("TaskManager-back-low");
                        lowPriority.start();
                        lowHandler = new Handler(lowPriority.getLooper());
                    }
                }
            }
            // Low-priority tasks bypass both pools and run one at a time on that single looper
            // thread.
            lowHandler.post(task);
            return;
        }
        ExecutorPool pool = this.pool;
        WorkerPool normalPool = pool.normalPool;
        WorkerPool helperPool = pool.helperPool;
        task.seq = priority;
        task.enqueueTime = System.currentTimeMillis();
        if (dispatchId != 5 && dispatchId != 0) {
            if (dispatchId == 10) {
                helperPool.execute(task, priority);
                return;
            }
            // 普通线程池空闲且排队较少时仍交给普通线程池
            if (normalPool.activeCount > 0) {
                int queued = normalPool.queue.queues.size();
                // Effectively queued < 3: with 2 queued the task stays on the normal pool, with 3
                // it goes to the helper pool.
                if (queued < 1 || queued < 3) {
                    normalPool.execute(task, priority);
                    return;
                }
            }
            helperPool.execute(task, priority);
            return;
        }
        // Ids 0 and 5 always use the normal pool, whatever its load.
        normalPool.execute(task, priority);
    }
}
