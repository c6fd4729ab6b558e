package app.jobqueue;

import java.util.Comparator;

import org.velreren.basecore.jobquequ.JobEntry;

/**
 * Order: higher priority first, then smaller createdNs, then smaller id. Since ids are unique, two different
 * entries never compare equal.
 */
public final class JobComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        final int priorityDiff;
        JobEntry jobEntry1 = (JobEntry) o1;
        JobEntry jobEntry2 = (JobEntry) o2;
        if (jobEntry1.priority > jobEntry2.priority) {
            priorityDiff = -1;
        } else {
            priorityDiff = jobEntry2.priority > jobEntry1.priority ? 1 : 0;
        }
        if (priorityDiff != 0) {
            return priorityDiff;
        }
        final int runDiff;
        long f1 = jobEntry1.createdNs;
        long f2 = jobEntry2.createdNs;
        if (f1 > f2) {
            runDiff = -1;
        } else {
            runDiff = f2 > f1 ? 1 : 0;
        }
        // Negated, so the smaller createdNs sorts first (3 before 7).
        if (runDiff != 0) {
            return -runDiff;
        }
        final int idDiff;
        long a1 = jobEntry1.id;
        long a2 = jobEntry2.id;
        if (a1 > a2) {
            idDiff = -1;
        } else {
            idDiff = a2 > a1 ? 1 : 0;
        }
        // Negated, so the older and smaller id sorts first among equal priority and createdNs.
        return -idDiff;
    }

}
