package app.player;

/**
 * Element type of TaskExecutorState.pendingTasks; only task is posted once the worker looper
 * exists.
 */
public final class ScheduledTaskHolder
{
    public final Runnable task;

    public ScheduledTaskHolder(Runnable countdownTask)
    {
        super();

        // The clock is read here but the value is not kept.
        System.currentTimeMillis();

        this.task = countdownTask;
    }
}
