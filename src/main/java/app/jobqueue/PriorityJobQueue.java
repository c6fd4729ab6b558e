/*
 * Job queue that keeps entries in a TimeAwareQueue ordered by JobComparator (higher priority, then
 * earlier createdNs, then lower id) and gives each inserted job a new id. Readiness compares a
 * job's delayUntilNs with System.nanoTime, so pollReady holds back a head job whose delay has not
 * yet passed. countReady asks both the S0 and S1 sets with one shared timestamp and merges the two
 * results.
 */
package app.jobqueue;

import java.util.Collection;

import org.velreren.basecore.jobquequ.CardLayout2;
import org.velreren.basecore.jobquequ.JobEntry;
import org.velreren.basecore.jobquequ.JobQueue;
import org.velreren.basecore.jobquequ.JobTagResult;
import org.velreren.basecore.jobquequ.MergedQueue;

public final class PriorityJobQueue implements JobQueue {

    public final TimeAwareQueue queue;
    // Ids are handed out upwards from Integer.MIN_VALUE
    public long sequence = -2147483648L;

    public PriorityJobQueue(long seq) {
        JobComparator comparator = new JobComparator();
        queue = new TimeAwareQueue(comparator, new CardLayout2(comparator));
    }

    @Override
    public final void removeJob(JobEntry jobEntry) {
        queue.remove(jobEntry);
    }

    @Override
    public final Long peekNextTime(boolean z) {
        JobEntry entry = queue.peek(null);
        return entry == null ? null : entry.delayUntilNs;
    }

    @Override
    public final int count() {
        return queue.size();
    }

    @Override
    public final int countReady(Collection collection) {
        // One timestamp for both sets, so they are counted against the same instant.
        long nanos = System.nanoTime();
        JobTagResult f0 = queue.countReadyJobs(MergedQueue.SetId.S0, nanos, collection);
        JobTagResult f1 = queue.countReadyJobs(MergedQueue.SetId.S1, nanos, collection);
        f0.mergeWith(f1);
        return f0.count;
    }

    @Override
    public final JobEntry pollReady(Collection collection) {
        JobEntry job = queue.peek(collection);
        if (job != null) {
            // A head job whose time delayUntilNs is still ahead stays queued and the poll yields null.
            if (job.delayUntilNs > System.nanoTime()) {
                return null;
            }
            // runCount grows on each successful poll, before the job leaves the queue.
            job.runCount += 1;
            queue.remove(job);
        }
        return job;
    }

    @Override
    public final JobEntry findById(long id) {
        return queue.findById(id);
    }

    @Override
    public final synchronized long insert(JobEntry job) {
        job.id = ++ sequence;
        queue.offer(job);
        return job.id;
    }

    @Override
    public final long reinsert(JobEntry job) {
        // Removing first and offering again keeps the job's existing id, unlike insert, which
        // always assigns a new one.
        removeJob(job);
        queue.offer(job);
        return job.id;
    }

}
