package task;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import taskmanager.TaskConfig;

/**
 * One unit of the app's task graph (taskmanager.TaskConfig). A task may carry an id (a resource
 * id such as R.id.task_base_app_init_network) that other tasks depend on. It runs once every id
 * it depends on has finished (or once timeoutMs has passed, when set), and its own id counts as
 * finished after doTask returns. A task runs at most once.
 */
public class BackgroundTask implements Runnable {
    public String name;
    public int taskId;
    /** Milliseconds to wait before doTask runs once the task is ready. */
    public long delayMillis;
    /** Above 0: the task runs after this many milliseconds even if a dependency has not finished. */
    public long timeoutMs;
    /** The ids that must finish before this task runs. */
    public int[] dependencies = new int[0];
    /** True: doTask runs on a background thread; false: on the main thread. */
    public boolean runInBackground;
    private final Runnable runnable;
    private final AtomicBoolean started = new AtomicBoolean();

    public BackgroundTask() {
        this(null, 0, null);
    }

    public BackgroundTask(int taskId) {
        this(null, taskId, null);
    }

    public BackgroundTask(String name) {
        this(name, 0, null);
    }

    public BackgroundTask(String name, int taskId) {
        this(name, taskId, null);
    }

    /** A task whose work is the given runnable. */
    public BackgroundTask(Runnable runnable) {
        this(null, 0, runnable);
    }

    protected BackgroundTask(String name, int taskId, Runnable runnable) {
        this.name = name != null ? name : getClass().getSimpleName();
        this.taskId = taskId;
        this.runnable = runnable;
    }

    /** The task's work; by default it runs the runnable the task was made with. */
    public void doTask() {
        if (runnable != null) {
            runnable.run();
        }
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /** Adds ids that must finish before this task runs. */
    public void dependOn(int... taskIds) {
        int old = dependencies.length;
        dependencies = Arrays.copyOf(dependencies, old + taskIds.length);
        System.arraycopy(taskIds, 0, dependencies, old, taskIds.length);
    }

    /**
     * Hands the task to the graph to run on the main thread once ready: at once when called on the
     * main thread with no delay and nothing to wait for, else posted there after delayMillis.
     */
    public void execute() {
        runInBackground = false;
        TaskConfig.Registry.INSTANCE.submit(this);
    }

    /** Hands the task to the graph to run on a background thread once ready. */
    public void executeAsync() {
        runInBackground = true;
        TaskConfig.Registry.INSTANCE.submit(this);
    }

    /** Runs the task on a background thread, delayMs after it is ready. */
    public void postDelayed(long delayMs) {
        delayMillis = delayMs;
        executeAsync();
    }

    /** Runs doTask once, then marks the task's id finished so that its dependents can start. */
    @Override
    public final void run() {
        if (!started.compareAndSet(false, true)) {
            return;
        }
        try {
            doTask();
        } finally {
            TaskConfig.Registry.INSTANCE.finish(taskId);
        }
    }
}
