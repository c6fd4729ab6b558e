/*
 * Shared state of a scheduled executor: its handlers, its worker thread and the tasks queued
 * before the worker handler exists.
 */
package app.player;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

public final class TaskExecutorState
{
    public CopyOnWriteArrayList pendingTasks;
    public Handler mainHandler;
    public TaskExecutorThread thread;
    public Handler workerHandler;
}
