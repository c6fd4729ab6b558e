package com.iqiyi.paopao.middlecommon.components.photoselector.manager;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.iqiyi.sns.photo.selector.entity.PhotoInfo;

import org.velreren.basecore.jobquequ.JobManagerUtils;

import java.util.ArrayList;

/**
 * Reads the device's gallery images off the main thread and hands them, newest first, to the
 * listener on the activity's UI thread.
 */
public final class CommonPhotoSelectorDomain {

    public final Activity activity;

    public interface OnLocalReccentListener {
        void onLocalRecent(ArrayList<PhotoInfo> photos);
    }

    public CommonPhotoSelectorDomain(Activity activity) {
        this.activity = activity;
    }

    public final void getAllGalleryImage(OnLocalReccentListener listener) {
        JobManagerUtils.postRunnable(new GalleryQueryTask(listener), "CommonPhotoSelectorDomain::getAllGalleryImage");
    }

    public final ArrayList<PhotoInfo> queryGalleryImages() {
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE};
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return photos;
        }
        while (cursor.moveToNext()) {
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            photoInfo.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            photoInfo.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
            photos.add(photoInfo);
        }
        cursor.close();
        return photos;
    }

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
