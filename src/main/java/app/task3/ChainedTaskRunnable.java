/*
 * Runs a continuation that returns another Task and completes the shared callback with that inner
 * task's eventual outcome, so a chained step finishes only when the nested task does.
 */
package app.task3;


import passport.TaskCallback;

import java.util.concurrent.CancellationException;

public final class ChainedTaskRunnable implements Runnable {
    
    public final TaskCallback source;
    public final Continuation2 pipeline;
    public final Task task;
    
    public ChainedTaskRunnable(TaskCallback source, Continuation2 pipeline, Task task) {
        this.source = source;
        this.pipeline = pipeline;
        this.task = task;
    }
    
    @Override
    public final void run() {
        TaskCallback s = source;
        try {
            Task result = (Task) pipeline.then(task);
            // A null Task from the continuation completes the callback at once with a null result.
            if (result == null) {
                s.trySetResult(null);
                return;
            }
            
            // Forwards the inner task's outcome once it completes: cancellation first, then error,
            // otherwise the result.
            result.continueWith(new Continuation2() {
                @Override
                public Object then(Task task) throws Exception {
                    TaskCallback s = source;
                    if (task.isCancelled()) {
                        s.trySetCancelled();
                    } else if (task.isFaulted()) {
                        s.trySetError(task.getError());
                    } else {
                        s.trySetResult(task.getResult());
                    }
                    
                    return null;
                }
            });
        } catch (CancellationException e) {
            // A CancellationException cancels the callback rather than failing it.
            s.trySetCancelled();
        } catch (Exception e) {
            s.trySetError(e);
        }
    }
}
