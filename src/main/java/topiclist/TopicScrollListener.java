package topiclist;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.sns.publisher.impl.view.topic.FeedTopicContainer;

/**
 * Reports the topics that came into view once the topic strip stops scrolling, under the same
 * block as the strip's first show (a user-triggered load or the recommendation).
 */
public final class TopicScrollListener extends RecyclerView.OnScrollListener {
    public final FeedTopicContainer container;

    public TopicScrollListener(FeedTopicContainer container) {
        this.container = container;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            FeedTopicContainer.reportTopicExposure(container, container.topicAdapter.fromUser ? "feed_topic_sstj" : "feed_topic_recommend");
        }
    }
}
