package org.velreren.basecore.jobquequ;

import debug.DebugLog;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A unit of background work that {@link JobManagerUtils} hands to {@link JobManager}.
 * {@link #onRun} does the work on a worker thread; its result goes to {@link #onPostExecutor} on
 * that same thread. A job that throws runs again while {@link #shouldReRunOnThrowable} says so.
 */
public abstract class Job<T> extends BaseJob {
    private static final AtomicLong ID_GENERATOR = new AtomicLong();
    private static final int MAX_RERUNS = 3;

    public final long id = ID_GENERATOR.incrementAndGet();
    public final Class<T> resultType;
    public int priority;
    public long delayMs;
    public volatile boolean cancelled;
    public Object[] params;

    protected Job(Class<T> resultType) {
        this(new Params(1), resultType);
    }

    protected Job(Params params, Class<T> resultType) {
        this.resultType = resultType;
        this.priority = params.priority;
        this.delayMs = params.delayMs;
        this.jobTag = params.jobTag;
    }

    public Job<T> priority(int priority) {
        this.priority = priority;
        return this;
    }

    public Job<T> delay(long delayMs) {
        this.delayMs = delayMs;
        return this;
    }

    public Job<T> jobTag(String jobTag) {
        this.jobTag = jobTag;
        return this;
    }

    public long getId() {
        return id;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** The work of the job; runs on a worker thread. */
    public abstract Object onRun(Object[] params) throws Throwable;

    /** Called once the job sits in the queue. */
    @Override
    public void onAdded() {
        if (DebugLog.enabled) {
            DebugLog.debug("Job", "added job " + id + " " + getClass().getName());
        }
    }

    /** Called when the job is cancelled before or while it runs. */
    public void onCancel() {
        if (DebugLog.enabled) {
            DebugLog.debug("Job", "cancelled job " + id + " " + getClass().getName());
        }
    }

    /** Receives the result of {@link #onRun}. */
    public void onPostExecutor(T result) {
        if (DebugLog.enabled) {
            DebugLog.debug("Job", "finished job " + id + " " + getClass().getName());
        }
    }

    /** Whether a job that threw should run again (at most a few times). */
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    /** Cancels the job: it no longer runs, and its result is dropped. */
    public void cancel() {
        if (!cancelled) {
            cancelled = true;
            JobManagerUtils.forget(this);
            onCancel();
        }
    }

    /** Hands the result on; {@link AsyncJob} moves it to the main thread. */
    protected void deliver(T result) {
        onPostExecutor(result);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        try {
            for (int attempt = 0; !cancelled; attempt++) {
                try {
                    Object result = onRun(params);
                    if (!cancelled) {
                        deliver((T) result);
                    }
                    return;
                } catch (Throwable throwable) {
                    DebugLog.errorFormat("Job", "job " + id + " failed: " + throwable);
                    if (attempt >= MAX_RERUNS || !shouldReRunOnThrowable(throwable)) {
                        return;
                    }
                }
            }
        } finally {
            JobManagerUtils.forget(this);
        }
    }
}
