package app.task4;

import app.task5.TaskImpl;

/**
 * TResult is not used by accept, which receives the raw TaskImpl type.
 */
public interface TaskCallback<TResult> {
    /**
     * Receives a task
     *
     * @param task The task
     */
    void accept(TaskImpl task);
}
