package org.velreren.basecore.jobquequ;

import java.util.Comparator;

/**
 * Order of the delayed set: the earliest run time first, then the queue's own order.
 */
public final class AdFakeViewPagerRowModel implements Comparator<JobEntry> {
    private final Comparator<JobEntry> comparator;

    @SuppressWarnings("unchecked")
    public AdFakeViewPagerRowModel(Comparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public int compare(JobEntry entry1, JobEntry entry2) {
        if (entry1.delayUntilNs != entry2.delayUntilNs) {
            return entry1.delayUntilNs < entry2.delayUntilNs ? -1 : 1;
        }
        return comparator.compare(entry1, entry2);
    }
}
