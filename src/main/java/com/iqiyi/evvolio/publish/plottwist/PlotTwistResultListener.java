/*
 * Receives a Boolean activity result for the plot twist activity and passes it, as a plain
 * boolean, to the gallery view's onTakePhotoResult.
 */
package com.iqiyi.evvolio.publish.plottwist;

import androidx.activity.result.ActivityResultCallback;

import com.iqiyi.evvolio.publish.gallery.GalleryView;

public final class PlotTwistResultListener implements ActivityResultCallback<Boolean> {
    public final PlotTwistActivity activity;

    public PlotTwistResultListener(PlotTwistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Boolean activityResult) {
        boolean result = activityResult;
        GalleryView galleryView = activity.galleryView;
        // Nothing happens when the activity has no gallery view.
        if (galleryView != null) {
            galleryView.onTakePhotoResult(result);
        }
    }
}
