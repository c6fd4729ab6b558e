/*
 * Ends the flex animation row's play when its single-loop GIF stops, by calling stopPlayAnim with
 * reason "play complete" and playFinished true on the holder held by the image listener.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.graphics.drawable.Drawable;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;

public final class GifPlayCompleteListener extends BaseAnimationListener
{
    public final FlexAnimImageListener imageListener;

    public GifPlayCompleteListener(FlexAnimImageListener flexanimimagelistener)
    {
        super();
        imageListener = flexanimimagelistener;
    }

    @Override
    public final void onAnimationStop(Drawable animateddrawable2)
    {
        super.onAnimationStop(animateddrawable2);
        FlexAnimRowModel.FlexAnimHolder flexanimholder = imageListener.row;
        int i = FlexAnimRowModel.FlexAnimHolder.defaultPercent;
        flexanimholder.stopPlayAnim("play complete", true);
    }
}
