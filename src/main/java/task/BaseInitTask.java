package task;

import android.app.Application;

/**
 * A start-up step of the application: a task of the app's task graph with an id, which its
 * subclasses implement in doTask and which reads the application it was made for.
 */
public abstract class BaseInitTask extends BackgroundTask {
    public final Application application;

    public BaseInitTask(Application application, String name, int taskId) {
        super(name, taskId);
        this.application = application;
    }

    @Override
    public abstract void doTask();
}
