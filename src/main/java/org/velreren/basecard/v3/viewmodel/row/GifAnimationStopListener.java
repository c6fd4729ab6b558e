/*
 * Hides the view held by the load listener that attached this listener, once that view's animation
 * stops.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.graphics.drawable.Drawable;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;

import com.velreren.qyui.utils.Logger2;

public final class GifAnimationStopListener extends BaseAnimationListener
{
    public final GifImageLoadListener holder;

    public GifAnimationStopListener(GifImageLoadListener gifimageloadlistener)
    {
        super();
        holder = gifimageloadlistener;
    }

    @Override
    public final void onAnimationStop(Drawable animateddrawable2)
    {
        if (holder.view != null)
        {
            // 8 is View.GONE, so the view also stops taking layout space; a null view is skipped
            // and nothing is logged.
            holder.view.setVisibility(8);
            Logger2.logError("CombinedRowModelForAnim", "mUpperGifView set visible gone onAnimationStop");
        }
    }
}
