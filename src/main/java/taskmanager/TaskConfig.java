package taskmanager;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import debug.DebugLog;
import task.BackgroundTask;

/**
 * The app's one task graph. Tasks wait here until every id they depend on has finished; a
 * finished id (a task's own id, or an event id marked finished) starts the tasks waiting on it.
 */
public final class TaskConfig {
    public static final class Registry {
        public static final TaskConfig INSTANCE = new TaskConfig();
    }

    private static final String TAG = "TaskConfig";

    private final Set<Integer> finishedIds = new HashSet<>();
    private final List<BackgroundTask> waiting = new ArrayList<>();
    private final ExecutorService backgroundExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "TaskConfig-background");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TaskConfig() {
    }

    /**
     * Starts the task when all its dependencies have finished, else keeps it until they have (or
     * until its timeoutMs has passed, when set).
     */
    public void submit(BackgroundTask task) {
        boolean ready;
        synchronized (this) {
            ready = dependenciesFinished(task);
            if (!ready) {
                waiting.add(task);
            }
        }
        if (ready) {
            start(task);
            return;
        }
        DebugLog.debugFormat(TAG, "task waits: ", task.name);
        if (task.timeoutMs > 0) {
            mainHandler.postDelayed(() -> {
                boolean wasWaiting;
                synchronized (this) {
                    wasWaiting = waiting.remove(task);
                }
                if (wasWaiting) {
                    DebugLog.debugFormat(TAG, "task wait timed out: ", task.name);
                    start(task);
                }
            }, task.timeoutMs);
        }
    }

    /** Marks the id finished and starts the waiting tasks that now have all their dependencies. */
    public void finish(int taskId) {
        if (taskId == 0) {
            return;
        }
        List<BackgroundTask> ready = new ArrayList<>();
        synchronized (this) {
            if (!finishedIds.add(taskId)) {
                return;
            }
            Iterator<BackgroundTask> it = waiting.iterator();
            while (it.hasNext()) {
                BackgroundTask task = it.next();
                if (dependenciesFinished(task)) {
                    it.remove();
                    ready.add(task);
                }
            }
        }
        for (BackgroundTask task : ready) {
            start(task);
        }
    }

    /**
     * Runs the waiting task with this id on the main thread after delayMs without waiting any
     * longer for its dependencies; a task that is not waiting (not yet handed over, or already
     * started) is left as it is.
     */
    public void schedule(int taskId, long delayMs) {
        BackgroundTask found = takeWaiting(taskId);
        if (found != null) {
            mainHandler.postDelayed(found, delayMs);
        } else {
            DebugLog.debugFormat(TAG, "schedule: no waiting task for id ", taskId);
        }
    }

    /**
     * Runs the waiting task with this id on the given executor at once, without waiting any longer
     * for its dependencies (a caller that needs its result now); a task that is not waiting is left
     * as it is.
     */
    public void executeTask(int taskId, Executor executor) {
        BackgroundTask found = takeWaiting(taskId);
        if (found != null) {
            executor.execute(found);
        } else {
            DebugLog.debugFormat(TAG, "executeTask: no waiting task for id ", taskId);
        }
    }

    private synchronized BackgroundTask takeWaiting(int taskId) {
        Iterator<BackgroundTask> it = waiting.iterator();
        while (it.hasNext()) {
            BackgroundTask task = it.next();
            if (task.taskId == taskId) {
                it.remove();
                return task;
            }
        }
        return null;
    }

    private boolean dependenciesFinished(BackgroundTask task) {
        for (int id : task.dependencies) {
            if (!finishedIds.contains(id)) {
                return false;
            }
        }
        return true;
    }

    private void start(BackgroundTask task) {
        if (task.runInBackground) {
            if (task.delayMillis > 0) {
                mainHandler.postDelayed(() -> backgroundExecutor.execute(task), task.delayMillis);
            } else {
                backgroundExecutor.execute(task);
            }
        } else if (task.delayMillis <= 0 && Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.postDelayed(task, task.delayMillis);
        }
    }
}
