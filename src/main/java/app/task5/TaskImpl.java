/*
 * A task whose completed flag, result, exception and callback list are all guarded by one lock.
 * Callbacks added before completion are queued and run in order by notifyListeners, which then
 * drops the list. Callbacks added once the task is complete run at once on the caller's thread.
 * Code that completes the task sets the fields and then calls notifyListeners.
 */
package app.task5;

import app.task4.Task;
import app.task4.TaskCallback;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskImpl<TResult> extends Task<TResult>
{

    public final Object lock = new Object();

    public boolean completed;

    public TResult result;

    public Exception exception;

    public ArrayList listeners;

    public final void addListener(TaskCallback taskcallback)
    {
        boolean flag;
        synchronized (lock)
        {
            flag = isComplete();
            if (!flag)
            {
                listeners.add(taskcallback);
            }
        }
        // The callback runs after the lock is released, so a slow callback does not hold up other
        // threads that need the lock.
        if (flag)
        {
            taskcallback.accept(this);
        }
    }

    @Override
    public final Exception getException()
    {
        synchronized (lock)
        {
            return exception;
        }
    }

    @Override
    public final TResult getResult()
    {
        synchronized (lock)
        {
            // A failed task rethrows its stored exception, wrapped in an unchecked
            // RuntimeException, instead of returning the result.
            if (exception != null)
            {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public final boolean isComplete()
    {
        synchronized (lock)
        {
            return completed;
        }
    }

    @Override
    public final boolean isSuccessful()
    {
        synchronized (lock)
        {
            return completed && exception == null;
        }
    }

    public final void notifyListeners()
    {
        synchronized (lock)
        {
            for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
                try
                {
                    ((TaskCallback) iterator.next()).accept(this);
                } catch (RuntimeException e) {
                    throw e;
                }   catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            // After this pass, addListener calls on a completed task go straight to the callback
            // instead of touching the list.
            listeners = null;
        }
    }

    public TaskImpl()
    {
        listeners = new ArrayList();
    }
}
