/*
 * A task callback that acts only when the task reports not successful: it wraps itself and the
 * task in a DispatchRunnable and hands that to its executor. Successful tasks return without doing
 * anything.
 */
package app.task5;

import app.netsdk.DispatchRunnable;
import app.task4.FailureListener;
import app.task4.TaskCallback;

import java.util.concurrent.Executor;

public final class ExecutingFailureListener<TResult>
    implements TaskCallback<TResult>
{

    public final FailureListener failureListener;
    public final Executor executor;

    public final Object lock = new Object();

    @Override
    public final void accept(TaskImpl taskimpl)
    {
        // isSuccessful is also false for a task that has not completed, so such a task would be
        // dispatched here too.
        if (!taskimpl.isSuccessful())
        {
            DispatchRunnable dispatchrunnable = new DispatchRunnable(1, this, taskimpl);
            executor.execute(dispatchrunnable);
            return;
        } else
        {
            return;
        }
    }

    public ExecutingFailureListener(TaskExecutors.MainThreadExecutor executor1, FailureListener failurelistener)
    {
        failureListener = failurelistener;
        executor = executor1;
    }
}
