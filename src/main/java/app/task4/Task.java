package app.task4;

/**
 * Result of an asynchronous operation
 *
 * @param <TResult> The result type of the task
 */
public abstract class Task<TResult> {
    /**
     * Is the associated task complete?
     */
    public abstract boolean isComplete();

    /**
     * Returns the result of a completed task
     */
    public abstract TResult getResult();

    /**
     * Returns if the task finished successfully
     */
    public abstract boolean isSuccessful();

    /**
     * Returns the exception that caused the task to fail
     */
    public abstract Exception getException();
}
