/*
 * Runnable that adds a job to the JobManager later, shortening the requested delay by the time
 * that passed before it ran.
 */
package org.velreren.basecore.jobquequ;

public final class AddJobInBackgroundPriority implements Runnable {
    public final JobManager jobManager;
    public final long enqueueNanos;
    public final long delayMillis;
    public final int priority;
    public final BaseJob job;

    public AddJobInBackgroundPriority(JobManager jobManager, long enqueueNanos, int priority, long delayMillis, Job baseJob) {
        this.jobManager = jobManager;
        this.enqueueNanos = enqueueNanos;
        this.priority = priority;
        this.delayMillis = delayMillis;
        this.job = baseJob;
    }

    @Override
    public final void run() {
        // Elapsed ms is (now - enqueueNanos) / 1,000,000: a 1000 ms delay run 300 ms after
        // enqueueing becomes 700, and after 1500 ms it clamps to 0.
        jobManager.addJob(priority, Math.max(0L,
                delayMillis - ((System.nanoTime() - enqueueNanos) / 1000000L)), job);
        JobLog.debug("JobManager", "add" + " addJobInBackground non_persistent_queue" + job.getJobName() + job.groupId);
    }
}
