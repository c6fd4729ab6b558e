/*
 * Fresco controller listener attached to each new thumbnail request in the selection adapter.
 * Every callback does nothing; the two image callbacks only cast their argument to ImageInfo.
 */
package photo.select;

import android.graphics.drawable.Animatable;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public final class ImageLoadListener implements ControllerListener {

    @Override
    public final void onFailure(String s, Throwable throwable) {
    }

    @Override
    public final void onFinalImageSet(String s, @Nullable Object o, @Nullable Animatable animatable) {
        ImageInfo imageInfo = (ImageInfo) o;
    }

    @Override
    public final void onIntermediateImageFailed(String s, Throwable throwable) {

    }

    @Override
    public final void onIntermediateImageSet(String s, @Nullable Object o) {
        ImageInfo imageInfo = (ImageInfo) o;
    }

    @Override
    public final void onRelease(String s) {

    }

    @Override
    public final void onSubmit(String s, Object callerContext) {

    }

}
