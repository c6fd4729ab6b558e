package com.iqiyi.channels.videoComment.activity;

import com.iqiyi.paopao.middlecommon.components.photoselector.manager.CommonPhotoSelectorDomain;
import com.iqiyi.sns.photo.selector.entity.PhotoInfo;

import java.util.ArrayList;

/**
 * Passed to getAllGalleryImage by loadGalleryImages to receive the gallery images.
 */
public final class GalleryImageCallback implements CommonPhotoSelectorDomain.OnLocalReccentListener {
    public final SetVideoCommentCoverActivity activity;

    public GalleryImageCallback(SetVideoCommentCoverActivity activity) {
        this.activity = activity;
    }

    // Each resume reloads the gallery, so both lists are replaced. The grid shows the photos, and
    // items holds them at the same positions for CoverPictureClicker.
    @Override
    public final void onLocalRecent(ArrayList<PhotoInfo> photos) {
        activity.items.clear();
        activity.items.addAll(photos);
        activity.pictureAdapter.photos.clear();
        activity.pictureAdapter.photos.addAll(photos);
        activity.pictureAdapter.notifyDataSetChanged();
    }
}
