/*
 * Invokes a continuation on an already completed task and completes the callback with the outcome:
 * the returned value becomes the result, a CancellationException cancels it, and any other
 * exception becomes its error.
 */
package app.task3;

import passport.TaskCallback;

import java.util.concurrent.CancellationException;

public final class ContinuationRunnable implements Runnable {
    
    public final TaskCallback source;
    public final Continuation2 continuation;
    public final Task task;
    
    public ContinuationRunnable(TaskCallback source, Continuation2 continuation, Task task) {
        this.source = source;
        this.continuation = continuation;
        this.task = task;
    }
    
    @Override
    public final void run() {
        TaskCallback s = source;
        try {
            s.trySetResult(continuation.then(task));
        } catch (CancellationException e) {
            s.trySetCancelled();
        } catch (Exception e) {
            s.trySetError(e);
        }
    }
}
