/*
 * Posted with a delay to retry delivery: when run, it asks publishIfReady to hand the saved
 * PublishData to the publisher's current pageView.
 */
package app.publish;

import com.iqiyi.sns.publisher.exlib.PublishData;

public final class DelayedPublishTask implements Runnable {

    public final FullScreenPublisher publisher;
    public final PublishData publishData;

    public DelayedPublishTask(FullScreenPublisher publisher, PublishData publishData) {
        this.publisher = publisher;
        this.publishData = publishData;
    }

    @Override
    public final void run() {
        FullScreenPublisher publisher = this.publisher;
        // pageView is read when the task runs, not when it is constructed, so a view assigned in
        // between is used.
        FullScreenPublisher.publishIfReady(publisher, publisher.pageView, publishData);
    }
}
