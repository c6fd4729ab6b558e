/*
 * Starts photo capture on a QiyiGalleryView once the permission request returns a non-null granted
 * list.
 */
package photo.selector.gallery;

import com.iqiyi.sns.photo.selector.ui.view.gallery.QiyiGalleryView;

import com.velreren.baselib.privacy.permission.PermissionRequest2;

import java.util.List;

/**
 * Function function description: Permission application result callback
 */
public final class GalleryPermissionCallback implements PermissionRequest2.PermissionResultCallback {
    public final QiyiGalleryView galleryView;

    public GalleryPermissionCallback(QiyiGalleryView galleryView) {
        this.galleryView = galleryView;
    }
    @Override
    public final void onResult(String name, List grantedList) {
        // Only a null list stops capture; an empty but non-null list still calls takePhoto.
        if (grantedList != null) {
            galleryView.takePhoto();
        }
    }
}
