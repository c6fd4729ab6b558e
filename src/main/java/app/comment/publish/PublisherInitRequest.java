package app.comment.publish;

import com.iqiyi.sns.publisher.api.data.response.PublisherInitResponseData;

/**
 * The publisher's init request: its answer, the user's sticker state, goes to an InitListener.
 */
public final class PublisherInitRequest {

    public interface InitListener {
        void onPublisherInit(PublisherInitResponseData.PublisherInit data);
    }
}
