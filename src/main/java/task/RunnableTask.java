package task;

/**
 * A named task of the task graph whose work is a runnable.
 */
public class RunnableTask extends BackgroundTask {
    public RunnableTask(Runnable runnable, String name) {
        super(name, 0, runnable);
    }
}
