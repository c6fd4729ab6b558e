/*
 * Runs on the owner's executor and passes the finished task to the owner's complete listener while
 * holding the owner's lock.
 */
package app.task5;

public final class CompleteRunnable implements Runnable
{
    public final ExecutingSuccessListener owner;
    public final TaskImpl task;

    @Override
    public final void run()
    {
        synchronized (owner.lock)
        {
            owner.listener.onComplete(task);
        }
    }

    public CompleteRunnable(ExecutingSuccessListener executingsuccesslistener, TaskImpl taskimpl)
    {
        owner = executingsuccesslistener;
        task = taskimpl;
    }
}
