/*
 * Handles a tap on a topic row. The first tap marks the topic selected and redraws the list. If a
 * topic publisher view is set, it also inserts a deletable copy of the topic at position 0 through
 * the view's topic helper and sends a click pingback. Taps on a topic that is already selected do
 * nothing.
 */
package publisher.ui;

import android.view.View;

import com.iqiyi.sns.publisher.exlib.RegisterTopicInfo;
import com.iqiyi.sns.publisher.impl.view.publisher.FullScreenPublisherView;

public final class TopicSelectListener implements View.OnClickListener {
    public final TopicAdapter adapter;
    public final RegisterTopicInfo topic;

    public TopicSelectListener(TopicAdapter adapter, RegisterTopicInfo topic) {
        this.adapter = adapter;
        this.topic = topic;
    }

    @Override
    public void onClick(View v) {
        if (!topic.isSelected) {
            topic.isSelected = true;
            // The topic is marked and the list refreshed even when no publisher view is set.
            adapter.notifyDataSetChanged();
            if (adapter.topicPublisher != null) {
                FullScreenPublisherView publisherView = adapter.topicPublisher;

                // The helper is fetched on first use and cached in the view's field.
                if(publisherView.topicHelper == null){
                    publisherView.topicHelper = publisherView.getTopicHelper();
                }
                // A fresh object carrying only the id and name is inserted, so the adapter's topic
                // object is not handed to the helper.
                RegisterTopicInfo topicInfo  = new RegisterTopicInfo();
                topicInfo.canDelete = true;
                topicInfo.setTopicId(topic.getTopicId());
                topicInfo.setTopicName(topic.getTopicName());
                publisherView.topicHelper.insertTopic(topicInfo, 0);
                publisherView.sendClickPingback("feed_create_fullplayer_topic", "click_feed_create_fullplayer_topics", topic.getTopicId());
            }
        }
    }
}
