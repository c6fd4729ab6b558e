/*
 * Uses the same dispatch pattern as ExecutorContinuation, but wraps a ChainedTaskRunnable, so the
 * Task that the continuation returns decides how the callback completes.
 */
package app.task3;

import bolts.ExecutorException;


import passport.TaskCallback;

import java.util.concurrent.Executor;

public final class PipelineContinuation implements Continuation2 {
    
    public final TaskCallback source;
    public final Continuation2 pipeline;
    public final Executor executor;
    
    public PipelineContinuation(TaskCallback source, Continuation2 pipeline, Executor executor) {
        this.source = source;
        this.pipeline = pipeline;
        this.executor = executor;
    }
    
    @Override
    public final Object then(Task task) throws Exception {
        TaskCallback s = source;
        Continuation2 p = pipeline;
        Executor e = executor;

        try {
            e.execute(new ChainedTaskRunnable(s, p, task));
        } catch (Exception ex) {
            // An executor refusal becomes an ExecutorException error on the callback instead of
            // escaping from then.
            s.trySetError(new ExecutorException(ex));
        }
        return null;
    }
}
