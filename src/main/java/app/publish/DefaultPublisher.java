/*
 * Minimal BasePublisher that only supplies a fixed page name; VotePublishListener publishes
 * through it.
 */
package app.publish;

import android.content.Context;

import app.publish4.PublishQos;
import app.publisher.ui.PublisherBaseView;

public final class DefaultPublisher extends BasePublisher {

    @Override
    public final String getPublishPage() {
        return "";
    }

    public DefaultPublisher(Context context, PublisherBaseView publisherView, PublishQos PublishQos) {
        super(context, publisherView, PublishQos);
    }
}
