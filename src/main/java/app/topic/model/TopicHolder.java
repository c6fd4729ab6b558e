/*
 * Pairs a fixed topic id with mutable topic info and a count.
 */
package app.topic.model;

import com.iqiyi.comment.topic.model.TopicInfo;

/**
 * 话题
 */
public final class TopicHolder {
    public TopicInfo topicInfo;
    public int count;
    public final String topicId;

    public TopicHolder(String topicId) {
        this.topicId = topicId;
    }
}
