/*
 * A Fresco controller listener for a GIF drawee view. When the final image is set, it forwards the
 * call to the base listener and, if the result is an AnimatedDrawable2, attaches an
 * UpperGifAnimListener that can hide gifView when playback stops.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.graphics.drawable.Animatable;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.ForwardingControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;

import org.velreren.basecore.widget.QiyiDraweeView;

public final class GifDraweeListener extends ForwardingControllerListener {
    public final QiyiDraweeView gifView;

    public GifDraweeListener(QiyiDraweeView gifView) {
        super();
        this.gifView = gifView;
    }

    @Override
    public final void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
        // An info object that is not an ImageInfo makes this cast throw ClassCastException.
        ImageInfo ii = (ImageInfo) imageInfo;
        synchronized (this) {
            super.onFinalImageSet(id, ii, animatable);
            if (animatable instanceof AnimatedDrawable2) {
                ((AnimatedDrawable2) animatable).setAnimationListener(new UpperGifAnimListener(this));
            }
        }

    }

}
