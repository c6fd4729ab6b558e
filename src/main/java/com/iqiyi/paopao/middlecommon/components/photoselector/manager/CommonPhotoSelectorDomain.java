/*
 * Loads the gallery on a job-queue worker and delivers it on the UI thread. getAllGalleryImage
 * posts a GalleryQueryTask, whose run calls queryGalleryImages through the activity's content
 * resolver and then posts a ResultDelivery with runOnUiThread, which calls the listener. The
 * activity is the only shared state, used both for the query and for the thread hop.
 */
package com.iqiyi.paopao.middlecommon.components.photoselector.manager;

import android.app.Activity;

import app.photo.picker.AlbumBucket;
import app.photo.picker.AlbumLoader;

import com.iqiyi.sns.photo.selector.entity.PhotoInfo;
import com.iqiyi.sns.photo.selector.util.PhotoTypeUtil;

import org.velreren.basecore.jobquequ.JobManagerUtils;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Reads the device's gallery images off the main thread and hands them, newest first, to the
 * listener on the activity's UI thread.
 */
public final class CommonPhotoSelectorDomain {

    /**
     * Each pending GalleryQueryTask also holds this activity, since that inner class reaches it
     * through the enclosing instance.
     */
    public final Activity activity;

    public interface OnLocalReccentListener {
        void onLocalRecent(ArrayList<PhotoInfo> photos);
    }

    public CommonPhotoSelectorDomain(Activity activity) {
        this.activity = activity;
    }

    public final void getAllGalleryImage(OnLocalReccentListener listener) {
        // Returns at once; the listener is called later, on the UI thread, once the query has run.
        JobManagerUtils.postRunnable(new GalleryQueryTask(listener), "CommonPhotoSelectorDomain::getAllGalleryImage");
    }

    /** Every image of the phone, newest first: the all-photos album that AlbumLoader puts first. */
    public final ArrayList<PhotoInfo> queryGalleryImages() {
        AlbumLoader loader = new AlbumLoader();
        loader.contentResolver = activity.getContentResolver();
        ArrayList albums = loader.queryAlbums(true, false, new HashSet(PhotoTypeUtil.getImageTypes()), new HashSet());
        // With no album this returns a fresh empty list. Otherwise it returns the first bucket's
        // own photos list as it stands, so changes the listener makes reach that bucket.
        return albums.isEmpty() ? new ArrayList<>() : ((AlbumBucket) albums.get(0)).photos;
    }

    /**
     * Not static, because run needs queryGalleryImages and the activity of the enclosing domain;
     * ResultDelivery can be static because it only needs its two fields.
     */
    public final class GalleryQueryTask implements Runnable {
        public final OnLocalReccentListener listener;

        public GalleryQueryTask(OnLocalReccentListener listener) {
            this.listener = listener;
        }

        @Override
        public final void run() {
            ArrayList<PhotoInfo> photos = queryGalleryImages();
            activity.runOnUiThread(new ResultDelivery(listener, photos));
        }
    }

    public static final class ResultDelivery implements Runnable {
        public final OnLocalReccentListener listener;
        public final ArrayList<PhotoInfo> photos;

        public ResultDelivery(OnLocalReccentListener listener, ArrayList<PhotoInfo> photos) {
            this.listener = listener;
            this.photos = photos;
        }

        @Override
        public final void run() {
            listener.onLocalRecent(photos);
        }
    }
}
