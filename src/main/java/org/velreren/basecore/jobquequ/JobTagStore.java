package org.velreren.basecore.jobquequ;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The group ids of the jobs that a queue has handed out and not yet taken back. JobManager.pollJob
 * passes them to the queue so that no two jobs of one group run at once; readdJob and removeJob
 * clear a group again, outside the queue lock, so every call is synchronized.
 */
public final class JobTagStore {
    private final HashSet<String> tags = new HashSet<>();

    public synchronized void add(String tag) {
        tags.add(tag);
    }

    public synchronized void remove(String tag) {
        tags.remove(tag);
    }

    /** A copy, so the queue may read it while other threads add or remove groups. */
    public synchronized ArrayList<String> getAll() {
        return new ArrayList<>(tags);
    }
}
