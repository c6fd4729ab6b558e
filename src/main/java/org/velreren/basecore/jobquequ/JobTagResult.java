package org.velreren.basecore.jobquequ;

import java.util.HashSet;
import java.util.Set;

/**
 * A count of ready jobs in which each run group counts once; groupIds are the groups counted.
 */
public final class JobTagResult {
    public int count;
    public final Set<String> groupIds = new HashSet<>();

    /** Adds the other result's jobs, counting a group that both hold only once. */
    public JobTagResult mergeWith(JobTagResult other) {
        for (String groupId : other.groupIds) {
            if (!groupIds.add(groupId)) {
                count--;
            }
        }
        count += other.count;
        return this;
    }
}
