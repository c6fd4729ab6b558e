/*
 * Converts an event's list of selected items into PictureData and replaces the controller's
 * picture panel contents with it. String elements are treated as local paths, PhotoInfo elements
 * give their path, and anything else is skipped. Each entry is built through the path constructor
 * rather than by setting localPath afterwards.
 */
package publisher.feed.gallery;

import android.os.Build;

import com.iqiyi.sns.photo.selector.entity.PhotoInfo;
import com.iqiyi.sns.publisher.exlib.PictureData;
import com.iqiyi.sns.publisher.impl.view.picture.PicturePanel;

import java.util.ArrayList;

import livedata.TypedEvent;
import livedata.ValueObserver;

public final class PictureDataSyncObserver implements ValueObserver {
    public final FeedPublishGalleryController publisher;

    public PictureDataSyncObserver(FeedPublishGalleryController publisher) {
        this.publisher = publisher;
    }

    @Override
    public final void onChanged(Object o) {
        TypedEvent event = (TypedEvent) o;
        // Null events and data that are not an ArrayList leave the panel untouched; an empty list
        // still sends an empty picture list.
        if (event != null && event.data instanceof ArrayList) {
            ArrayList<PictureData> selectedPictureList = new ArrayList<>();
            // Works on a shallow copy, so later changes to the event's list cannot disturb the
            // loop.
            ArrayList<Object> cloneObj = (ArrayList<Object>) ((ArrayList) event.data).clone();
            // Example: a String path, a PhotoInfo and an Integer yield two entries, in list order.
            for (Object obj : cloneObj) {
                if (obj instanceof String) {
                    PictureData pictureData = new PictureData((String) obj);
                    selectedPictureList.add(pictureData);
                } else if (obj instanceof PhotoInfo) {
                    PhotoInfo photoInfo = (PhotoInfo) obj;
                    PictureData pictureData = new PictureData(photoInfo.path);
                    selectedPictureList.add(pictureData);
                }
            }
            PicturePanel uploader = publisher.pictureUploader;
            // Without a panel, the converted list is discarded.
            if (uploader != null) {
                // The panel's pictures are replaced by the list on every API level.
                if (Build.VERSION.SDK_INT >= 33) {
                    uploader.setPictures(selectedPictureList);
                } else {
                    uploader.setPictures(selectedPictureList);
                }
            }
        }
    }
}
