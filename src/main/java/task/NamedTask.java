package task;

/**
 * A thread that runs one runnable under the given thread name (app.util.NamedExecutor starts one
 * per execute call).
 */
public class NamedTask extends Thread {
    public NamedTask(Runnable runnable, String threadName) {
        super(runnable, threadName);
    }
}
