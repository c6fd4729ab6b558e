/*
 * Publish flow built on FeedPublishImpl that sends in two steps. onPublish stores the data and
 * listener in inherited fields and sends a DanmuPublishRequest. submitPublish then sends a
 * CommentPublishRequest from those stored fields and resets the picture state. So submitPublish
 * depends on onPublish, or other inherited code, having set publishData and callback first.
 */
package publish.task;

import android.content.Context;

import com.iqiyi.sns.publisher.exlib.PublishData;

import app.comment.publish.CommentPublishRequest;
import app.comment.publish.DanmuPublishRequest;
import app.publish4.PublishQos;
import app.publisher.ui.PublisherBaseView;
import feed.publish.impl.FeedPublishImpl;

public final class PublishTask extends FeedPublishImpl {
    @Override
    public final void onPublish(PublishData data, PublisherBaseView listener) {
        publishData = data;
        callback = listener;

        // The request is built with a null constructor argument and takes the data and listener
        // through its fields.
        DanmuPublishRequest req = new DanmuPublishRequest(null);
        req.publishData = data;
        req.callback2 = listener;
        req.send();
    }

    @Override
    public final void submitPublish() {
        PublishQos qos = uploadStats;
        // Upload stats are optional; when absent, no publish event is recorded, and the request's
        // listener is set to null.
        if (qos != null) {
            qos.onPublish(publishData);
        }

        PublishData d = publishData;

        CommentPublishRequest req = new CommentPublishRequest();
        req.publishData = d;
        req.callback = callback;
        req.listener = qos;
        req.send();

        // Clears the pictures and scheduled paths after sending, so the next publish starts empty;
        // scheduledPaths must not be null here.
        pictures = null;
        scheduledPaths.clear();
    }

    public PublishTask(Context ctx, PublishQos qos) {
        super(ctx, qos);
    }
}
