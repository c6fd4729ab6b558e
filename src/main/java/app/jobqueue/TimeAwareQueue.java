package app.jobqueue;

import java.util.Collection;
import java.util.Comparator;

import org.velreren.basecore.jobquequ.AdFakeViewPagerRowModel;
import org.velreren.basecore.jobquequ.CardLayout2;
import org.velreren.basecore.jobquequ.JobEntry;
import org.velreren.basecore.jobquequ.JobTagResult;
import org.velreren.basecore.jobquequ.MergedQueue;
import org.velreren.basecore.jobquequ.SwipeRefreshState;

public final class TimeAwareQueue extends MergedQueue {

    @Override
    public final SwipeRefreshState createSet(SetId setId, Comparator comparator) {
        // The ready set uses the comparator as is. The delayed set gets its own ordering built
        // from it.
        if (setId == SetId.S0) {
            return new SwipeRefreshState(comparator);
        }
        return new SwipeRefreshState(new AdFakeViewPagerRowModel(comparator));
    }

    @Override
    public final JobTagResult countReadyJobs(Collection<String> tags) {
        // A ready count without a time is refused. Callers must go through the counts with a time.
        throw new UnsupportedOperationException("cannot call time aware priority queue's count ready jobs w/o providing a time");
    }

    @Override
    public final JobTagResult countReadyJobs(long now, Collection<String> set) {
        SetId id = SetId.S0;
        // The ready set is counted without a time, and the delayed set is counted at now.
        JobTagResult countResult = readySet.countReadyJobs(set);
        countResult.mergeWith(countReadyJobs(SetId.S1, now, set));
        return countResult;
    }

    // S0 holds jobs that may run now, S1 jobs that are still delayed
    @Override
    public final SetId decideQueue(JobEntry entry) {
        // delayUntilNs is compared with System.nanoTime, so it must be on that clock, not wall time.
        if (entry.delayUntilNs <= System.nanoTime()) {
            return SetId.S0;
        }
        return SetId.S1;
    }

    public TimeAwareQueue(Comparator comparator, CardLayout2 retrieveComparator) {
        super(comparator, retrieveComparator);
    }

}
