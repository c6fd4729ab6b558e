/*
 * Receives publish data together with a publisher view when publishing.
 */
package app.publish3;

import com.iqiyi.sns.publisher.exlib.PublishData;

import app.publisher.ui.PublisherBaseView;

public interface PublishCallback {
    void onPublish(PublishData data, PublisherBaseView publisherView);
}
