/*
 * Job queue contract: insert, reinsert, remove, id lookup, total count, next due time, and ready
 * polling and counting filtered by a collection.
 */
package org.velreren.basecore.jobquequ;

import java.util.Collection;

/**
 * JobManager用到的队列接口
 */
public interface JobQueue {
    void removeJob(JobEntry o);

    int countReady(Collection collection);

    Long peekNextTime(boolean bool);

    int count();

    JobEntry findById(long id);

    long insert(JobEntry jobEntry);

    long reinsert(JobEntry jobEntry);

    JobEntry pollReady(Collection collection);
}
