package callback;

import com.iqiyi.comment.topic.model.TopicInfo;
import com.iqiyi.sns.publisher.exlib.RegisterTopicInfo;
import com.iqiyi.sns.publisher.impl.view.topic.FeedTopicContainer;

/**
 * A tap on the publisher's topic strip: the topic is inserted into the container's editor and the
 * strip's chosen ids follow the editor's mentions, as the container's delete listener does the
 * other way.
 */
public final class FeedTopicCallback {
    public final FeedTopicContainer container;

    public FeedTopicCallback(FeedTopicContainer container) {
        this.container = container;
    }

    public void onTopicClick(TopicInfo topic, int position) {
        RegisterTopicInfo registerTopic = new RegisterTopicInfo();
        registerTopic.canDelete = true;
        registerTopic.setTopicId(topic.getTopicId());
        registerTopic.setTopicName(topic.getTopicName());
        container.getTopicHelper().insertTopic(registerTopic, 0);
        if (container.mentionEditText != null) {
            container.topicAdapter.mentionIds = container.mentionEditText.getMentionIdList();
            container.topicAdapter.notifyDataSetChanged();
        }
    }
}
