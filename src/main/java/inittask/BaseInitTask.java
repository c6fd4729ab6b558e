package inittask;

import android.app.Application;

/**
 * A start-up step under this package's name: the same init task as task.BaseInitTask (task id,
 * dependOn, execute, doTask), so its steps share one task graph with the other start-up tasks.
 * The two-argument form has no task id of its own (0).
 */
public abstract class BaseInitTask extends task.BaseInitTask {
    public BaseInitTask(Application application, String name, int taskId) {
        super(application, name, taskId);
    }

    public BaseInitTask(Application application, String name) {
        super(application, name, 0);
    }
}
