package org.velreren.basecore.jobquequ;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * One ordered set of queued jobs, with a lookup by id. A MergedQueue keeps two of them.
 */
public final class SwipeRefreshState {
    private final TreeSet<JobEntry> jobs;
    private final HashMap<Long, JobEntry> byId = new HashMap<>();

    @SuppressWarnings("unchecked")
    public SwipeRefreshState(Comparator comparator) {
        jobs = new TreeSet<JobEntry>(comparator);
    }

    public boolean offer(JobEntry entry) {
        byId.put(entry.id, entry);
        return jobs.add(entry);
    }

    /** The first job whose group is not in excludeGroupIds (null excludes none). */
    public JobEntry peek(Collection<String> excludeGroupIds) {
        for (JobEntry entry : jobs) {
            if (entry.groupId == null || excludeGroupIds == null || !excludeGroupIds.contains(entry.groupId)) {
                return entry;
            }
        }
        return null;
    }

    public boolean remove(JobEntry entry) {
        byId.remove(entry.id);
        return jobs.remove(entry);
    }

    public JobEntry findById(long id) {
        return byId.get(id);
    }

    public int size() {
        return jobs.size();
    }

    public JobTagResult countReadyJobs(Collection<String> excludeGroupIds) {
        return countReadyJobs(Long.MAX_VALUE, excludeGroupIds);
    }

    /** Jobs due by now and outside the excluded groups; jobs of one group count once. */
    public JobTagResult countReadyJobs(long now, Collection<String> excludeGroupIds) {
        JobTagResult result = new JobTagResult();
        for (JobEntry entry : jobs) {
            if (entry.delayUntilNs > now) {
                continue;
            }
            if (entry.groupId == null) {
                result.count++;
            } else if ((excludeGroupIds == null || !excludeGroupIds.contains(entry.groupId))
                    && result.groupIds.add(entry.groupId)) {
                result.count++;
            }
        }
        return result;
    }
}
