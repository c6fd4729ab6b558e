/*
 * A task callback that, for every task whatever its outcome, posts a CompleteRunnable to its
 * executor. That runnable calls the complete listener under this object's lock.
 */
package app.task5;

import app.task4.CompleteListener;
import app.task4.TaskCallback;

import java.util.concurrent.Executor;

public final class ExecutingSuccessListener<TResult>
    implements TaskCallback<TResult>
{
    /**
     * CompleteRunnable synchronizes on this object around each listener call.
     */
    public final Object lock;
    public final CompleteListener<TResult> listener;
    public final Executor executor;

    @Override
    public final void accept(TaskImpl taskimpl)
    {
        CompleteRunnable completerunnable = new CompleteRunnable(this, taskimpl);
        executor.execute(completerunnable);
    }

    public ExecutingSuccessListener(TaskExecutors.MainThreadExecutor executor1, CompleteListener completelistener)
    {
        lock = new Object();
        listener = completelistener;
        executor = executor1;
    }
}
