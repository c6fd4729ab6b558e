/*
 * Runs the looper on which ReminderScheduler's delayed messages fire. Once the looper is ready it
 * installs the scheduler's handler, and each message runs the current task under the scheduler's
 * lock. A task that did work is counted and requeued at the back with a 60-second delay until its
 * run count reaches its priority. A task that did nothing is dropped, and the next queued task
 * runs at once.
 */
package app.net.check;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * The thread provide a dedicated handler looper to schedule reminder tasks.
 */
public final class ReminderThread extends HandlerThread {
    public final ReminderScheduler scheduler;

    public ReminderThread(ReminderScheduler scheduler) {
        super("qy_ssp_remind_thread");
        this.scheduler = scheduler;
    }

    @Override
    public final void onLooperPrepared() {
        final ReminderScheduler scheduler = this.scheduler;
        // The handler exists only from this point on, and scheduleNext sends no message while
        // handler is null.
        Looper looper = scheduler.thread.getLooper();
        scheduler.handler = new Handler(looper) {
            @Override
            public final void handleMessage(Message message) {
                ReminderScheduler scheduler = ReminderThread.this.scheduler;
                synchronized (scheduler) {
                    if (!scheduler.enabled || scheduler.paused) {
                        return;
                    }
                    if (scheduler.currentTask != null) {
                        while (true) {
                            if (scheduler.currentTask.execute()) {
                                ReminderTask task = scheduler.currentTask;
                                task.index++;
                                // Example: a task with priority 3 is requeued after its first and
                                // second runs (3-1 and 3-2 are above 0) but not after the third
                                // (3-3 is 0).
                                if (task.priority - task.index > 0) {
                                    // set default interval value to next time.
                                    task.delayMillis = 60_000;
                                    // only add when not reach too many times.
                                    scheduler.taskQueue.addLast(task);
                                }
                                scheduler.currentTask = null;
                                scheduler.scheduleNext();
                                return;
                            } else {
                                // the task did nothing, move on to the next queued one
                                scheduler.currentTask = scheduler.taskQueue.poll();
                                if (scheduler.currentTask == null) {
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        };
    }
}
