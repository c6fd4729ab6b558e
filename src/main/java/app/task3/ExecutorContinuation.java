/*
 * Queued on an unfinished task; when that task completes, the real continuation is handed to the
 * executor inside a ContinuationRunnable, so the callback receives its outcome later.
 */
package app.task3;

import bolts.ExecutorException;

import passport.TaskCallback;

import java.util.concurrent.Executor;

public final class ExecutorContinuation implements Continuation2 {
    
    public final TaskCallback source;
    public final Continuation2 continuation;
    public final Executor executor;
    
    public ExecutorContinuation(TaskCallback source, Continuation2 continuation, Executor executor) {
        this.source = source;
        this.continuation = continuation;
        this.executor = executor;
    }
    
    @Override
    public final Object then(Task task) throws Exception {
        TaskCallback s = source;
        Continuation2 c = continuation;
        Executor e = executor;

        try {
            e.execute(new ContinuationRunnable(s, c, task));
        } catch (Exception ex) {
            // If the executor rejects the job, the callback fails with an ExecutorException
            // wrapping the cause.
            s.trySetError(new ExecutorException(ex));
        }
        // The null return is ignored; the outcome reaches callers only through the callback.
        return null;
    }
}
