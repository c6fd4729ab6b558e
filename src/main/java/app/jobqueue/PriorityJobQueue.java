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
        queue.a(jobEntry);
    }

    @Override
    public final Long peekNextTime(boolean z) {
        JobEntry entry = queue.c(null);
        return entry == null ? null : entry.e;
    }

    @Override
    public final int count() {
        return queue.size();
    }

    @Override
    public final int countReady(Collection collection) {
        long nanos = System.nanoTime();
        JobTagResult f0 = queue.g(MergedQueue.SetId.S0, nanos, collection);
        JobTagResult f1 = queue.g(MergedQueue.SetId.S1, nanos, collection);
        // Folds the delayed set's count into the ready set's count, so the total counts both sets
        // at one shared time.
        f0.a(f1);
        return f0.a;
    }

    @Override
    public final JobEntry pollReady(Collection collection) {
        JobEntry job = queue.c(collection);
        if (job != null) {
            // A head job whose time e is still ahead stays queued and the poll yields null.
            if (job.e > System.nanoTime()) {
                return null;
            }
            // The poll is counted on the entry, which then leaves the queue; reinsert puts it
            // back.
            job.d += 1;
            queue.a(job);
        }
        return job;
    }

    @Override
    public final JobEntry findById(long id) {
        return queue.d(id);
    }

    @Override
    public final synchronized long insert(JobEntry job) {
        job.a = ++ sequence;
        queue.f(job);
        return job.a;
    }

    @Override
    public final long reinsert(JobEntry job) {
        // Keeps the id it already has; no new sequence number is taken.
        removeJob(job);
        queue.f(job);
        return job.a;
    }

}
