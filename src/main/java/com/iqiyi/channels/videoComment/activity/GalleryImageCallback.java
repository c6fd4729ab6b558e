package com.iqiyi.channels.videoComment.activity;

import com.iqiyi.paopao.middlecommon.components.photoselector.manager.CommonPhotoSelectorDomain;

/**
 * Passed to getAllGalleryImage by loadGalleryImages to receive the gallery images.
 */
public final class GalleryImageCallback implements CommonPhotoSelectorDomain.OnLocalReccentListener {
}
