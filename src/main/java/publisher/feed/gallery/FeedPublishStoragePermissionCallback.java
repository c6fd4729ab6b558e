/*
 * Opens MediaLauncher with the feed gallery's context once the permission request returns a
 * non-null granted list.
 */
package publisher.feed.gallery;

import com.iqiyi.sns.publisher.impl.view.gallery.FeedPublishGallery;

import com.velreren.baselib.privacy.permission.PermissionRequest2;

import java.util.List;

import media.MediaLauncher;

/**
 * Function function description: Permission application result callback
 */
public final class FeedPublishStoragePermissionCallback implements PermissionRequest2.PermissionResultCallback {
    public final FeedPublishGallery gallery;

    public FeedPublishStoragePermissionCallback(FeedPublishGallery gallery) {
        this.gallery = gallery;
    }
    @Override
    public final void onResult(String name, List grantedList) {
        // Only a null list stops the launch; an empty list still proceeds.
        if (grantedList != null) {
            MediaLauncher.launch(gallery.context);
        }
    }
}
