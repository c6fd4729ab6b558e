package org.velreren.basecore.jobquequ;

import java.util.Comparator;

/**
 * Picks between the heads of a queue's two sets: a job that may run now comes before one still
 * delayed; two delayed jobs go by the earlier run time; otherwise the queue's own order decides.
 */
public final class CardLayout2 implements Comparator<JobEntry> {
    private final Comparator<JobEntry> comparator;

    @SuppressWarnings("unchecked")
    public CardLayout2(Comparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public int compare(JobEntry entry1, JobEntry entry2) {
        long now = System.nanoTime();
        boolean ready1 = entry1.delayUntilNs <= now;
        boolean ready2 = entry2.delayUntilNs <= now;
        if (ready1 != ready2) {
            return ready1 ? -1 : 1;
        }
        if (!ready1 && entry1.delayUntilNs != entry2.delayUntilNs) {
            return entry1.delayUntilNs < entry2.delayUntilNs ? -1 : 1;
        }
        return comparator.compare(entry1, entry2);
    }
}
