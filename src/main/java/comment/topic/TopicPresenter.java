/*
 * Declares a contract for managing topics in a text editor: setup, inserting topics, counting
 * them, opening a search and teardown.
 */
package comment.topic;

import com.iqiyi.sns.publisher.exlib.RegisterTopicInfo;

import java.util.List;

public interface TopicPresenter {
    void init();

    int getMentionCount();

    void insertTopic(RegisterTopicInfo topic, int topicCount);

    List<RegisterTopicInfo> getTopics();

    void openTopicSearch(int subFromType);

    void onDestroy();
}
