package org.velreren.basecore.jobquequ;

import java.util.Collection;
import java.util.Comparator;

/**
 * A queue kept as two sets: S0 for jobs that may run now, S1 for jobs still delayed
 * (decideQueue says which). A peek takes the better head of the two by the retrieve comparator,
 * moving a delayed job whose time has come into the ready set first.
 */
public abstract class MergedQueue {
    public final SwipeRefreshState readySet;
    public final SwipeRefreshState delayedSet;
    private final Comparator<JobEntry> retrieveComparator;

    @SuppressWarnings("unchecked")
    public MergedQueue(Comparator comparator, Comparator retrieveComparator) {
        this.retrieveComparator = retrieveComparator;
        readySet = createSet(SetId.S0, comparator);
        delayedSet = createSet(SetId.S1, comparator);
    }

    public abstract SwipeRefreshState createSet(SetId setId, Comparator comparator);

    public abstract JobTagResult countReadyJobs(Collection<String> excludeGroupIds);

    public abstract JobTagResult countReadyJobs(long now, Collection<String> excludeGroupIds);

    public abstract SetId decideQueue(JobEntry entry);

    private SwipeRefreshState set(SetId setId) {
        return setId == SetId.S0 ? readySet : delayedSet;
    }

    public boolean offer(JobEntry entry) {
        return set(decideQueue(entry)).offer(entry);
    }

    public JobEntry peek(Collection<String> excludeGroupIds) {
        while (true) {
            JobEntry delayed = delayedSet.peek(excludeGroupIds);
            if (delayed != null && decideQueue(delayed) == SetId.S0) {
                delayedSet.remove(delayed);
                readySet.offer(delayed);
                continue;
            }
            JobEntry ready = readySet.peek(excludeGroupIds);
            if (ready == null || delayed == null) {
                return ready == null ? delayed : ready;
            }
            return retrieveComparator.compare(ready, delayed) <= 0 ? ready : delayed;
        }
    }

    public void remove(JobEntry entry) {
        if (!readySet.remove(entry)) {
            delayedSet.remove(entry);
        }
    }

    public JobEntry findById(long id) {
        JobEntry entry = readySet.findById(id);
        return entry != null ? entry : delayedSet.findById(id);
    }

    public int size() {
        return readySet.size() + delayedSet.size();
    }

    public JobTagResult countReadyJobs(SetId setId, long now, Collection<String> excludeGroupIds) {
        return set(setId).countReadyJobs(now, excludeGroupIds);
    }

    public enum SetId {
        S0,
        S1
    }
}
