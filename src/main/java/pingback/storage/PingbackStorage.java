/*
 * Contract for pingback persistence: single and batch inserts, counts, queries filtered by time
 * and state or paged, and deletion by list, by type or before a time. The query methods return raw
 * ArrayList types.
 */
package pingback.storage;

import java.util.ArrayList;
import java.util.List;

import org.velreren.android.pingback.Pingback;

/**
 * Interface to encapsulate various storage implementation of Pingback
 */
public interface PingbackStorage {
    void insert(Pingback pingback);

    int insertAll(List<Pingback> pingbacks);

    ArrayList queryByTimestamp(long timestamp);

    ArrayList queryByStateAndTime(final int state, final long time);

    int count();

    int countPending();

    int deleteAll(ArrayList<Pingback> pingbacks);

    ArrayList queryLimited(int offset, final int limit);

    ArrayList queryPage(final int offset, final int limit, final long time);

    long insertAndGetId(final Pingback pingback);

    int deleteByType(final int type);

    void deleteBefore(final long time);
}
