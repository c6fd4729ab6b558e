/*
 * Receives publish data and reports events identified by page, block and rseat strings.
 */
package app.publish3;

import com.iqiyi.sns.publisher.exlib.PublishData;

public interface PublishDataListener {
    void onPublishData(PublishData data);

    void reportEvent(String page, String block, String rseat);
}
