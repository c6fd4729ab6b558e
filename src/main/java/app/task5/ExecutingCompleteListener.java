/*
 * A task callback that acts only when the finished task is successful: it wraps itself and the
 * task in a CallbackRunnable and hands that to its executor. Failed tasks are ignored.
 */
package app.task5;

import app.netsdk.CallbackRunnable;
import app.task4.SuccessListener;
import app.task4.TaskCallback;

import java.util.concurrent.Executor;

public final class ExecutingCompleteListener<TResult>
    implements TaskCallback<TResult>
{

    public final SuccessListener<TResult> successListener;
    public final Executor executor;

    public final Object lock = new Object();

    @Override
    public final void accept(TaskImpl taskimpl)
    {
        if (taskimpl.isSuccessful()) {
            // The constructor only accepts the main-thread executor, so this runnable is posted to
            // the main looper.
            CallbackRunnable RUNNABLE = new CallbackRunnable(1, this, taskimpl);
            executor.execute(RUNNABLE);
        }
    }

    public ExecutingCompleteListener(TaskExecutors.MainThreadExecutor executor1, SuccessListener successlistener)
    {
        successListener = successlistener;
        executor = executor1;
    }
}
