/*
 * Watches a drawee view's image load and, when the final image is animated, attaches a
 * GifAnimationStopListener that hides the view after the animation stops.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.graphics.drawable.Animatable;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.ForwardingControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;

import org.velreren.basecore.widget.QiyiDraweeView;

public final class GifImageLoadListener extends ForwardingControllerListener
{
    public final QiyiDraweeView view;

    public GifImageLoadListener(QiyiDraweeView qiyidraweeview)
    {
        super();
        view = qiyidraweeview;
    }

    @Override
    public final void onFinalImageSet(String s, @Nullable Object obj, @Nullable Animatable animatable)
    {
        ImageInfo info = (ImageInfo) obj;
        // Still images and a null animatable get no stop listener, so the view stays visible;
        // setAnimationListener replaces any listener already on the drawable.
        synchronized (this)
        {
            super.onFinalImageSet(s, info, animatable);
            if (animatable instanceof AnimatedDrawable2)
            {
                ((AnimatedDrawable2) animatable).setAnimationListener(new GifAnimationStopListener(this));
            }
        }
    }
}
