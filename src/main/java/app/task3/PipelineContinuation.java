package app.task3;

import bolts.ExecutorException;

import com.facebook.imagepipeline.core.ImagePipeline$g;

import passport.TaskCallback;

import java.util.concurrent.Executor;

/**
 * This is queued on a pending task. On completion it hands a ChainedTaskRunnable for pipeline to
 * the executor, so pipeline does not run in place.
 */
public final class PipelineContinuation implements Continuation2 {
    
    public final TaskCallback source;
    public final ImagePipeline$g pipeline;
    public final Executor executor;
    
    public PipelineContinuation(TaskCallback source, ImagePipeline$g pipeline, Executor executor) {
        this.source = source;
        this.pipeline = pipeline;
        this.executor = executor;
    }
    
    @Override
    public final Object then(Task task) throws Exception {
        TaskCallback s = source;
        ImagePipeline$g p = pipeline;
        Executor e = executor;

        try {
            e.execute(new ChainedTaskRunnable(s, p, task));
        } catch (Exception ex) {
            // A rejected submission faults source with an ExecutorException. The outcome goes
            // through source, and the null return value is not used.
            s.setError(new ExecutorException(ex));
        }
        return null;
    }
}
