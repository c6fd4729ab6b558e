package org.velreren.basecore.jobquequ;

import android.os.Process;

/**
 * What JobManager queues and its schedulers run: the queue it goes to, its run group (jobs of one
 * group never run at once), an optional tag for lookups, and the thread priority
 * (android.os.Process values) its worker runs it with.
 */
public abstract class BaseJob implements Runnable {
    /** The id the queue gave the job when JobManager added it. */
    public long jobId;
    public String jobTag;
    public String groupId;
    public String queueType;
    private int threadPriority = Process.THREAD_PRIORITY_BACKGROUND;

    /** Called once the job sits in its queue, before any worker may take it. */
    public abstract void onAdded();

    public String getRunGroupId() {
        return groupId;
    }

    public String getQueueType() {
        return queueType;
    }

    /** Both queues keep their jobs in memory only. */
    public boolean isPersistent() {
        return false;
    }

    public String getJobName() {
        return getClass().getName();
    }

    public int getThreadPriority() {
        return threadPriority;
    }

    public void setThreadPriority(int threadPriority) {
        this.threadPriority = threadPriority;
    }
}
