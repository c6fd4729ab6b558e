/*
 * Process-wide singleton holding a FIFO list of pending BackgroundTask objects. enqueue adds a
 * task once, ignoring duplicates. pollTask hands out the first runnable task that matches the
 * caller's thread side. removeById and removeTask drop a task and report it to
 * TaskHelper.onRemoved. Every access to the list holds the instance lock, except the unlocked size
 * check in pollTask.
 */
package ui.task;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import task.manager.BackgroundTask;
import task.manager.TaskHelper;

public final class UiTaskQueue {
    /**
     * volatile lets the double-checked getInstance see a fully built instance without locking on
     * every call.
     */
    public static volatile UiTaskQueue instance;
    public final LinkedList<BackgroundTask> pendingTasks = new LinkedList<>();

    static {
        new HashMap<>();
    }

    public static UiTaskQueue getInstance() {
        if (instance == null) {
            synchronized (UiTaskQueue.class) {
                // The second check, done under the class lock, stops two threads that both saw
                // null from creating two instances.
                if (instance == null) {
                    instance = new UiTaskQueue();
                }
            }
        }
        return instance;
    }

    public final synchronized void enqueue(BackgroundTask backgroundTask) {
        // contains compares with equals, so an equal task already in the list turns this call into
        // a no-op.
        if (!this.pendingTasks.contains(backgroundTask)) {
            this.pendingTasks.addLast(backgroundTask);
            return;
        }
        int taskId = backgroundTask.taskId;
    }

    public final BackgroundTask pollTask(boolean uiThread) {
        // The unlocked size check skips the lock when the list is empty. Emptiness is checked
        // again under the lock, because another thread may have emptied the list in between.
        if (this.pendingTasks.size() > 0) {
            synchronized (this) {
                if (!this.pendingTasks.isEmpty()) {
                    Iterator<BackgroundTask> it = this.pendingTasks.iterator();
                    while (it.hasNext()) {
                        BackgroundTask backgroundTask = it.next();
                        // only tasks flagged with bit 1 whose thread side differs from the caller's
                        if ((backgroundTask.flags & 1) > 0 && uiThread != backgroundTask.job.isRunningInUIThread() && backgroundTask.canRun()) {
                            // Removing through the iterator keeps iteration valid; unlike the
                            // remove methods, this path does not call TaskHelper.onRemoved.
                            it.remove();
                            return backgroundTask;
                        }
                    }
                    // null means the list held tasks but none met all three conditions.
                    return null;
                }
            }
            return null;
        }
        return null;
    }

    public final synchronized void removeById(int id) {
        Iterator<BackgroundTask> it = this.pendingTasks.iterator();
        while (it.hasNext()) {
            BackgroundTask backgroundTask = it.next();
            // Only the first task with this id is removed and reported; later tasks with the same
            // id stay.
            if (backgroundTask.taskId == id) {
                it.remove();
                TaskHelper.onRemoved(backgroundTask);
                return;
            }
        }
    }

    public final synchronized boolean removeTask(BackgroundTask backgroundTask) {
        // remove compares with equals and drops at most one match; false means no such task was
        // queued, and TaskHelper is not called.
        if (!this.pendingTasks.remove(backgroundTask)) {
            return false;
        }
        TaskHelper.onRemoved(backgroundTask);
        return true;
    }
}
