package app.task4;

import app.task5.TaskImpl;

/**
 * <p>Produces a task and completes it with a result or an exception.</p>
 * <p>
 * <p>Create a new {@link TaskSource} and hand out its task.
 * To indicate that an operation is finished use {@link #setException(java.lang.Exception)}
 * or {@link #setResult(Object)}</p>
 *
 * @param <TResult> The result type of the encapsulated task
 */
public final class TaskSource<TResult> {
    /**
     * The encapsulated task
     */
    public final TaskImpl<TResult> task = new TaskImpl<>();

    /**
     * Create a new, non-complete {@link TaskSource}
     */
    public TaskSource() {
        super();
    }

    /**
     * Signals that the task is complete. Does nothing if the task has already completed.
     *
     * @param result The result of the task
     */
    public final void setResult(TResult result) {
        // Check and set happen under task.lock, so only the first call to setResult or
        // setException takes effect. Later calls return with no change.
        synchronized (task.lock) {
            if (task.completed) {
                return;
            }
            task.completed = true;
            task.result = result;
            // Threads waiting on task.lock wake before listeners are notified. notifyListeners
            // runs on this thread while task.lock is still held.
            task.lock.notifyAll();
            task.notifyListeners();
        }
    }

    /**
     * Marks the task as finished abnormally. Does nothing if the task has already completed.
     *
     * @param e The exception to assign to the task
     */
    public final void setException(Exception e) {
        synchronized (task.lock) {
            if (task.completed) {
                return;
            }

            task.completed = true;
            task.exception = e;
            task.lock.notifyAll();
            task.notifyListeners();
        }
    }
}
