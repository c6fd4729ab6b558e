/*
 * Provides a Fresco controller listener whose callbacks all do nothing, so each controller
 * PhotoGridAdapter builds has a listener attached without reacting to loads, failures or releases.
 * The ImageInfo casts lead to no further code, but a non-ImageInfo argument would throw
 * ClassCastException; a null argument passes the cast.
 */
package ui.photogrid;

import android.graphics.drawable.Animatable;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public final class ImageControllerListener implements ControllerListener {
    @Override
    public final void onFailure(String id, Throwable throwable) {
        // do nothing
    }

    @Override
    public final void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
        ImageInfo info = (ImageInfo) imageInfo;
        // do nothing
    }

    @Override
    public final void onIntermediateImageFailed(String id, Throwable throwable) {
        // do nothing
    }

    @Override
    public final void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
        ImageInfo info = (ImageInfo) imageInfo;
        // do nothing
    }

    @Override
    public final void onRelease(String id) {
        // do nothing
    }

    @Override
    public final void onSubmit(String id, Object callerContext) {
        // do nothing
    }
}
