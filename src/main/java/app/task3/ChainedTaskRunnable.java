package app.task3;

import com.facebook.imagepipeline.core.ImagePipeline$g;

import passport.TaskCallback;

import java.util.concurrent.CancellationException;

public final class ChainedTaskRunnable implements Runnable {
    
    public final TaskCallback source;
    public final ImagePipeline$g pipeline;
    public final Task task;
    
    public ChainedTaskRunnable(TaskCallback source, ImagePipeline$g pipeline, Task task) {
        this.source = source;
        this.pipeline = pipeline;
        this.task = task;
    }
    
    @Override
    public final void run() {
        TaskCallback s = source;
        // Exceptions thrown by pipeline.then itself settle source directly: cancellation cancels
        // it, and anything else becomes its error.
        try {
            Task result = (Task) pipeline.then(task);
            // A null Task from the pipeline completes source with a null result and chains
            // nothing.
            if (result == null) {
                s.setResult(null);
                return;
            }
            
            // source mirrors the returned task's outcome, checked in this order: cancelled, then
            // faulted, then result.
            result.continueWith(new Continuation2() {
                @Override
                public Object then(Task task) throws Exception {
                    TaskCallback s = source;
                    if (task.isCancelled()) {
                        s.cancel();
                    } else if (task.isFaulted()) {
                        s.setError(task.getError());
                    } else {
                        s.setResult(task.getResult());
                    }
                    
                    return null;
                }
            });
        } catch (CancellationException e) {
            s.cancel();
        } catch (Exception e) {
            s.setError(e);
        }
    }
}
