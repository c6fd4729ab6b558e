/*
 * Launches the camera through PlayerPayAdapter, using the feed gallery's context, once the
 * permission request returns a non-null granted list.
 */
package publisher.feed.gallery;

import android.app.Activity;

import com.iqiyi.sns.photo.selector.util.PlayerPayAdapter;
import com.iqiyi.sns.publisher.impl.view.gallery.FeedPublishGallery;

import com.velreren.baselib.privacy.permission.PermissionRequest2;

import java.util.List;

/**
 * Class: Permission application result callback
 *
 */
public final class FeedPublishPermissionCallback implements PermissionRequest2.PermissionResultCallback {
    public final FeedPublishGallery gallery;

    public FeedPublishPermissionCallback(FeedPublishGallery gallery) {
        this.gallery = gallery;
    }
    @Override
    public final void onResult(String name, List grantedList) {
        if (grantedList != null) {
            // The gallery's context must be an Activity or the cast throws ClassCastException; an
            // empty granted list still launches.
            PlayerPayAdapter.launchCamera((Activity) gallery.context, null);
        }
    }
}
