/*
 * Handles the final image of a flex animation row's drawee view. It clears placeholder images and
 * tags so the loaded image shows, makes an animated result play once, and starts it. When that
 * single play stops, GifPlayCompleteListener tells the holder to stop with playFinished true. A
 * null animatable instead stops the holder at once with reason "animatable null". In both cases
 * stopPlayAnim is called on the holder passed to the constructor.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.ForwardingControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;

import org.velreren.card.v3.R;
import org.velreren.basecard.v3.utils.ImageViewUtils;

import app.lorlelio.LorleLio;

public final class FlexAnimImageListener extends ForwardingControllerListener
{

    public final FlexAnimRowModel.FlexAnimHolder row;
    public final ImageView view;

    public FlexAnimImageListener(FlexAnimRowModel.FlexAnimHolder flexanimholder, SimpleDraweeView simpledraweeview)
    {
        super();
        row = flexanimholder;
        view = simpledraweeview;
    }

    @Override
    public final void onFinalImageSet(String s, @Nullable Object obj, @Nullable Animatable animatable)
    {
        // The cast throws ClassCastException if anything other than an ImageInfo or null is
        // passed.
        ImageInfo info = (ImageInfo) obj;
        // Holding the listener's monitor keeps the tag clearing and animation setup of overlapping
        // callbacks from interleaving.
        synchronized (this)
        {
            super.onFinalImageSet(s, info, animatable);
            if (view instanceof SimpleDraweeView)
            {
                SimpleDraweeView simpledraweeview = (SimpleDraweeView) view;
                if (simpledraweeview.getHierarchy() != null)
                {
                    simpledraweeview.getHierarchy().setPlaceholderImage(null);
                    // The poster placeholder tag is cleared only when the fix_anim_to_static_prob
                    // value read through LorleLio is exactly "0".
                    if ("0".equals(LorleLio.getReader().getValue("fix_anim_to_static_prob")))
                    {
                        simpledraweeview.setTag(R.id.poster_place_holder_tag, null);
                    }
                    if ((View) view != null)
                    {
                        ((View) view).setTag(ImageViewUtils.defaultImageTagKey, null);
                    } else
                    {
                        int defaultImageTagKey = ImageViewUtils.defaultImageTagKey;
                    }
                }
            }
            if (animatable instanceof AnimatedDrawable2)
            {
                AnimatedDrawable2 drawable = (AnimatedDrawable2) animatable;
                if (drawable.getAnimationBackend() != null)
                {
                    // Wrapping the backend fixes the loop count at 1, so the drawable's stop
                    // callback fires after one pass.
                    drawable.setAnimationBackend(new LoopOnceAnimationBackend(drawable.getAnimationBackend()));
                }
                // This replaces any animation listener already on the drawable; the new one ends
                // the row's play when the single pass stops.
                drawable.setAnimationListener(new GifPlayCompleteListener(this));
            }
            if (animatable != null)
            {
                animatable.start();
            }
            if (animatable == null)
            {
                row.stopPlayAnim("animatable null", false);
            }
        }
    }
}
