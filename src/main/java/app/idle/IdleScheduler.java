/*
 * Dispatches work at idle time. AddIdleHandlerTask and RemoveIdleHandlerTask add and remove
 * IdleHandlerListener on a thread's MessageQueue. On each idle pass the listener takes one pending
 * task from UiTaskQueue and dispatches it; when there is none, it wakes waiters on the executor
 * monitor's locks instead.
 */
package app.idle;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import taskexec.WorkerMonitor;
import ui.task.UiTaskQueue;
import tasks.BackgroundTask;
import tasks.IdleTask;
import tasks.TaskConfig;
import download.cfg.FabricSoLoader;

/**
 * 空闲任务调度器
 */
public final class IdleScheduler {

    public IdleHandlerListener idleHandler;
    public int idleCounter;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final NoopRunnable idleTask = new NoopRunnable();

    public static final class IdleHandlerListener implements MessageQueue.IdleHandler {

        /**
         * Returned by queueIdle: false makes the MessageQueue drop this handler after the current
         * call, true keeps it for later idle passes.
         */
        public boolean idleEnabled;

        public IdleHandlerListener() {
        }

        @Override
        public final boolean queueIdle() {
            TaskConfig config = TaskConfig.Holder.instance;
            config.getClass();
            BackgroundTask task = UiTaskQueue.getInstance().pollTask(false);
            if (task != null) {
                if (task instanceof IdleTask) {
                    IdleTask pendingIdle = (IdleTask) task;
                    TaskConfig.timing.getClass();
                    // An idle task is stamped with the current time plus 50 ms before dispatch;
                    // for example 1000 becomes 1050.
                    pendingIdle.scheduledAt = System.currentTimeMillis() + 50;
                    FabricSoLoader.logDebug("TM_IdleTask", "set idleTask offset " + pendingIdle.scheduledAt);
                }
                task.priority = 0;

                // The task goes to runOnMainThread when the current looper is the main one, and to
                // postToBackground otherwise.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    config.runOnMainThread(task);
                } else {
                    config.postToBackground(task);
                }
            } else {
                // 没有待执行的任务时，唤醒等待在这两个锁上的线程
                WorkerMonitor monitor = config.executor.monitor;
                synchronized (monitor.taskLock) {
                    monitor.taskLock.notify();
                }
                synchronized (monitor.idleLock) {
                    monitor.idleLock.notify();
                }
            }

            return idleEnabled;
        }

    }

    public static final class NoopRunnable implements Runnable {

        @Override
        public final void run() {}

    }

}
