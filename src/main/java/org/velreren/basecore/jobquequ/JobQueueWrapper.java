package org.velreren.basecore.jobquequ;

import java.util.Collection;

/**
 * The queue JobManager holds for one queue type; it hands every call to the wrapped queue, which
 * getJobStatus and getJobsByTag also read directly.
 */
public final class JobQueueWrapper implements JobQueue {
    public final JobQueue jobQueue;

    public JobQueueWrapper(JobQueue jobQueue) {
        this.jobQueue = jobQueue;
    }

    @Override
    public void removeJob(JobEntry jobEntry) {
        jobQueue.removeJob(jobEntry);
    }

    @Override
    public int countReady(Collection collection) {
        return jobQueue.countReady(collection);
    }

    @Override
    public Long peekNextTime(boolean bool) {
        return jobQueue.peekNextTime(bool);
    }

    @Override
    public int count() {
        return jobQueue.count();
    }

    @Override
    public JobEntry findById(long id) {
        return jobQueue.findById(id);
    }

    @Override
    public long insert(JobEntry jobEntry) {
        return jobQueue.insert(jobEntry);
    }

    @Override
    public long reinsert(JobEntry jobEntry) {
        return jobQueue.reinsert(jobEntry);
    }

    @Override
    public JobEntry pollReady(Collection collection) {
        return jobQueue.pollReady(collection);
    }
}
