package topiclist;

import com.iqiyi.sns.publisher.impl.view.topic.FeedTopicContainer;

import org.velreren.net.exception.HttpException;

import network.ResponseListener;
import topic.response.TopicListResponse;

/**
 * The recommended-topic request of the publisher's topic strip: the answer (or, on an error, no
 * answer, which hides the strip) goes to the container as an automatic load.
 */
public final class TopicResponseListener implements ResponseListener<TopicListResponse> {
    public final FeedTopicContainer container;

    public TopicResponseListener(FeedTopicContainer container) {
        this.container = container;
    }

    @Override
    public void onResponse(TopicListResponse response) {
        FeedTopicContainer.handleTopicResponse(container, response, false);
    }

    @Override
    public void onErrorResponse(HttpException exception) {
        FeedTopicContainer.handleTopicResponse(container, null, false);
    }
}
