package app.task3;

/**
 * This is the callback run for a Task. By the time then() is called, the task has already
 * completed.
 */
public interface Continuation2<TTaskResult, TContinuationResult> {
    
    /**
     * Execute logic that operates on a {@link Task}. The {@code task}
     * will be already completed.
     *
     * @param task
     *            The task that the continuation is run on.
     * @return an arbitrary object.
     */
    TContinuationResult then(Task<TTaskResult> task) throws Exception;
}
