/*
 * Forwards the final-image callback to its registered listeners after casting the info to
 * ImageInfo; any other object throws ClassCastException.
 */
package ui.image;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.ForwardingControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public final class ImageInfoListener extends ForwardingControllerListener {
    @Override
    public final void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
        super.onFinalImageSet(id, (ImageInfo) imageInfo, anim);
    }
}
