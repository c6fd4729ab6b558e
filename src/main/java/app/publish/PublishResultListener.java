/*
 * Per-type result callback for FullScreenPublisher. Success marks its type 1 in pendingTypes and
 * asks publishIfReady to deliver. An error marks the type -1 and forwards the error to pageView
 * without attempting delivery.
 */
package app.publish;

import com.iqiyi.sns.publisher.exlib.PublishData;

import app.publish3.PublishDataListener;
import app.publisher.ui.PublisherBaseView;

public final class PublishResultListener implements PublishDataListener {

    public final FullScreenPublisher publisher;

    public final String publishType;

    public PublishResultListener(FullScreenPublisher publisher, String publishType) {
        this.publisher = publisher;
        this.publishType = publishType;
    }

    @Override
    public final void onPublishData(PublishData data) {
        // The status must be set before publishIfReady runs, or this type would still count as
        // waiting.
        this.publisher.pendingTypes.put(publishType, 1);
        FullScreenPublisher.publishIfReady(this.publisher, this.publisher.pageView, data);
    }

    @Override
    public final void reportEvent(String feedId, String errorCode, String errorMsg) {
        publisher.pendingTypes.put(publishType, -1);
        PublisherBaseView view = publisher.pageView;
        if (view != null) {
            view.reportEvent(feedId, errorCode, errorMsg);
        }
    }
}
