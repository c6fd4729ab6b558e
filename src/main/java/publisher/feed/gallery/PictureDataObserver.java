/*
 * Turns an event's list of selected items into PictureData and hands the result to the
 * controller's picture panel. Strings are taken as local paths, PhotoInfo items give their path,
 * and any other element is skipped.
 */
package publisher.feed.gallery;

import com.iqiyi.sns.photo.selector.entity.PhotoInfo;
import com.iqiyi.sns.publisher.exlib.PictureData;
import com.iqiyi.sns.publisher.impl.view.picture.PicturePanel;

import java.util.ArrayList;

import livedata.TypedEvent;
import livedata.ValueObserver;

public final class PictureDataObserver implements ValueObserver {
    public final FeedPublishGalleryController publisher;

    public PictureDataObserver(FeedPublishGalleryController publisher) {
        this.publisher = publisher;
    }

    @Override
    public final void onChanged(Object o) {
        TypedEvent event = (TypedEvent) o;
        // Null events and non-list data are ignored; an empty list still sends an empty picture
        // list to the panel.
        if (event != null && event.data instanceof ArrayList) {
            ArrayList<PictureData> selectedPictureList = new ArrayList<>();
            // Iterates over a shallow copy, so later changes to the event's own list do not affect
            // this loop.
            ArrayList<Object> cloneObj = (ArrayList<Object>) ((ArrayList) event.data).clone();
            // Example: a String path, a PhotoInfo and an Integer yield two entries, in list order.
            for (Object obj : cloneObj) {
                if (obj instanceof String) {
                    PictureData pictureData = new PictureData();
                    pictureData.localPath = (String) obj;
                    selectedPictureList.add(pictureData);
                } else if (obj instanceof PhotoInfo) {
                    PhotoInfo photoInfo = (PhotoInfo) obj;
                    PictureData pictureData = new PictureData();
                    pictureData.localPath = photoInfo.path;
                    selectedPictureList.add(pictureData);
                }
            }
            PicturePanel uploader = publisher.pictureUploader;
            // With no panel set, the converted list is discarded.
            if (uploader != null) {
                uploader.setPictures(selectedPictureList);
            }
        }
    }
}
