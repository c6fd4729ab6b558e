/*
 * Receives picture data and named picture events that carry a string value.
 */
package app.publish3;

import com.iqiyi.sns.publisher.exlib.PictureData;

public interface PictureCallback {
    void onPicture(PictureData data);

    void onPictureEvent(String eventName, String eventValue);
}
