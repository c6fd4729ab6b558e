/*
 * Runnable that adds a job to the JobManager after a hand-off, taking the time since enqueueNanos
 * off the requested delay; it matches AddJobInBackgroundPriority apart from its log text.
 */
package org.velreren.basecore.jobquequ;

public final class AddJobInBackgroundSafe implements Runnable {
    public final JobManager jobManager;
    public final long enqueueNanos;
    public final long delayMillis;
    public final int priority;
    public final BaseJob job;

    public AddJobInBackgroundSafe(JobManager jobManager, long enqueueNanos, int priority, long delayMillis, Job baseJob) {
        this.jobManager = jobManager;
        this.enqueueNanos = enqueueNanos;
        this.priority = priority;
        this.delayMillis = delayMillis;
        this.job = baseJob;
    }

    @Override
    public final void run() {
        // The delay is clamped at zero: 500 ms requested with 800 ms elapsed gives max(0, -300) =
        // 0, so the job is added with no delay and is ready at once.
        this.jobManager.addJob(
                this.priority,
                Math.max(
                        0L,
                        this.delayMillis - ((System.nanoTime() - this.enqueueNanos) / 1000000L)
                ),
                this.job
        );
        JobLog.debug("JobManager", "add" + " addJobInBackground NON_PERSISTENT_SAFE_QUEUE" + job.getJobName() + job.groupId);

    }
}
