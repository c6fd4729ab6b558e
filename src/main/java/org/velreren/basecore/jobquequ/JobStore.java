/*
 * Storage contract for job entries: id lookup, search and polling filtered by a tag collection,
 * update, delete and size.
 */
package org.velreren.basecore.jobquequ;

import java.util.Collection;

/**
 * Job存储器接口
 */
public interface JobStore {
    boolean delete(JobEntry jobEntry);

    JobTagResult findByTags(Collection<String> collection);

    JobEntry pollByTags(Collection<String> collection);

    JobEntry findById(long id);

    JobTagResult findByIdAndTags(long id, Collection<String> activeTags);

    boolean update(JobEntry jobEntry);

    int size();
}
