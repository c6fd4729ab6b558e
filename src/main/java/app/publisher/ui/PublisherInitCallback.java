/*
 * Init callback that hands the publisher-init response data to the owner's sticker helper for
 * binding. When that helper is null the data is dropped and nothing else runs.
 */
package app.publisher.ui;

import app.comment.publish.PublisherInitRequest;
import com.iqiyi.sns.publisher.api.data.response.PublisherInitResponseData;

public final class PublisherInitCallback implements PublisherInitRequest.InitListener {
    public final CommentPublisherView owner;

    public PublisherInitCallback(CommentPublisherView owner) {
        this.owner = owner;
    }

    @Override
    public void onPublisherInit(PublisherInitResponseData.PublisherInit data) {
        CommentPublisherView _this = owner;
        if (_this.stickerHelper != null) {
            _this.stickerHelper.bindSticker(data);
        }
    }
}
