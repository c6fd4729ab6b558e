package app.net.check;

import android.os.Handler;
import android.text.TextUtils;

import java.util.LinkedList;

import app.log.util.AppState;
import app.log.util.SspLog;
import app.messenger.BooleanCallback;
import app.store.LocalStore;

/**
 * Common scheduler class to schedule {@link ReminderTask} by different delay
 * and one task will be scheduled at a time.
 * <p>
 * Tasks are paused while the callback value is true and resumed when it turns false.
 */
public final class ReminderScheduler implements BooleanCallback {
    /**
     * The field is volatile so that getInstance's double-checked locking never hands out a partly
     * constructed instance.
     */
    public static volatile ReminderScheduler instance;

    public final LinkedList<ReminderTask> taskQueue = new LinkedList<>();
    public boolean paused = false;

    public ReminderThread thread;
    public Handler handler;
    public ReminderTask currentTask;
    public boolean enabled;

    public ReminderScheduler() {
        this.enabled = false;
        synchronized (this) {
            if (enabled) {
                return;
            }

            // The scheduler is enabled only when the stored "rao" value is "1". Otherwise no
            // thread starts, and addTask and scheduleNext do nothing.
            if (!"1".equals(LocalStore.getInstance(AppState.appContext).getString("rao"))) {
                return;
            }

            AppState.listeners.add(this);
            // This applies the current background state before the thread exists, so paused is
            // right from the start. The handler is still null, so nothing is removed or sent.
            onValueChanged(AppState.inBackground);

            this.thread = new ReminderThread(this);
            thread.start();
            this.enabled = true;
            SspLog.debugObjects("ssp_server", "start.");
        }
    }

    @Override
    public final void onValueChanged(Object inBackground) {
        if ((Boolean) inBackground) {
            synchronized (this) {
                if (paused) {
                    return;
                }
                paused = true;
                // Pausing drops the pending message but keeps currentTask, so resuming schedules
                // it again with its full delay.
                if (handler != null) {
                    SspLog.debugObjects("ssp_server", "task pause: ");
                    // just stop the pending task
                    handler.removeCallbacksAndMessages(null);
                }
            }
        } else {
            synchronized (this) {
                if (!paused) {
                    return;
                }
                paused = false;
                SspLog.debugObjects("ssp_server", "task resume: ");
                scheduleNext();
            }
        }
    }

    /**
     * Add new {@link ReminderTask} to queue and do not repeat insert
     * The default delay of task except first will be 60 seconds.
     *
     * @param task {@link ReminderTask}
     */
    public final synchronized void addTask(ReminderTask task) {
        if (!enabled) {
            return;
        }

        // Duplicates are matched by package name, against the queue only.
        for (ReminderTask item : taskQueue) {
            if (TextUtils.equals(task.packageName, item.packageName)) {
                return;
            }
        }

        SspLog.debugObjects("ssp_server", "add task: ", task.toString());
        // only first task will delay 20s
        if (taskQueue.isEmpty() && currentTask == null) {
            task.delayMillis = 20_000;
        } else {
            task.delayMillis = 60_000;
        }

        taskQueue.addLast(task);

        // if no task scheduling
        if (currentTask == null) {
            scheduleNext();
        }
    }

    /**
     * schedule the next task in the queue delayed by setting time after the previous task is done.
     */
    public final synchronized void scheduleNext() {
        if (!enabled) {
            return;
        }

        // Only one task runs at a time: a new one is polled only when none is current.
        if (currentTask == null) {
            currentTask = taskQueue.poll();
        }

        if (currentTask == null) {
            // no more task to handle
            return;
        }

        // The delay starts now, after the previous task finished, not from when the task was
        // added.
        if (!paused && handler != null) {
            handler.sendEmptyMessageDelayed(0, currentTask.delayMillis);
        }
    }

    public static ReminderScheduler getInstance() {
        if (instance == null) {
            synchronized (ReminderScheduler.class) {
                if (instance == null) {
                    instance = new ReminderScheduler();
                }
            }
        }
        return instance;
    }
}
