package taskmanager;

import java.util.concurrent.Executor;

/**
 * Runs an init task of the app's task graph on demand (e.g. the pingback manager's, when a
 * pingback is needed before the task's turn): the graph and the executor that runs such a task
 * on the calling thread.
 */
public final class TaskManager {
    public static final class Holder {
        public static final TaskManager INSTANCE = new TaskManager();
    }

    public final TaskConfig taskScheduler = TaskConfig.Registry.INSTANCE;
    public final Executor defaultExecutor = Runnable::run;
}
