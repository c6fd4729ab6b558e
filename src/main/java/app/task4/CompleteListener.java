package app.task4;

/**
 * 任务完成监听者
 *
 * @param <TResult> the result of the task
 */
public interface CompleteListener<TResult> {
    /**
     * Called when a task is complete
     *
     * @param task The completed task
     */
    void onComplete(Task<TResult> task);
}
