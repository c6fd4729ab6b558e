/*
 * Worker thread named ScheduledAsyncTaskExecutor. Once its looper is ready, it creates the worker
 * handler on that looper and posts the queued tasks to it.
 */
package app.player;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public final class TaskExecutorThread extends HandlerThread
{
    public final TaskExecutorState owner;

    public TaskExecutorThread(TaskExecutorState state)
    {
        super("ScheduledAsyncTaskExecutor");
        this.owner = state;
    }

    @Override
    public final void onLooperPrepared()
    {
        super.onLooperPrepared();

        TaskExecutorState state = owner;

        HandlerThread thread = state.thread;
        Looper looper = thread.getLooper();

        Handler handler = new Handler(looper);
        state.workerHandler = handler;

        CopyOnWriteArrayList pendingTasks = state.pendingTasks;

        // 将在工作线程准备完成前积压的任务提交到实际的工作线程执行。
        for (Object taskHolder : pendingTasks)
        {
            Runnable task = ((ScheduledTaskHolder) taskHolder).task;

            Handler h = state.workerHandler;
            h.post(task);
        }

        // The iterator works on a snapshot of the copy-on-write list, so any entry added while the
        // loop runs is removed here without being posted.
        pendingTasks.clear();
    }
}
