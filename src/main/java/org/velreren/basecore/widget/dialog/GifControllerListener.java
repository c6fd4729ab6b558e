/*
 * Reacts to the Fresco image load started in GifDialog.onShow. On failure it notifies the dialog's
 * GifListener and dismisses the dialog. On success it stores the Animatable on the dialog, hooks
 * animation events, limits an AnimatedDrawable2 to one loop and starts playback itself, since the
 * dialog's controller turns autoplay off.
 */
package org.velreren.basecore.widget.dialog;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;

import debug.DebugLog;

public final class GifControllerListener extends BaseControllerListener<ImageInfo> {

    public final GifDialog dialog;

    public GifControllerListener(GifDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFailure(String id, Throwable throwable) {
        super.onFailure(id, throwable);
        GifDialog.GifListener gifListener = dialog.listener;
        if (gifListener != null) {
            gifListener.onLoadFailure(dialog);
        }
        // The dismissal runs even when no GifListener is set, so a failed load does not leave an
        // empty dialog showing.
        dialog.dismiss();
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        DebugLog.infoObject("load success", GifDialog.class.getSimpleName());
        if (animatable != null) {
            dialog.animatable = animatable;
            if (dialog.animatable instanceof AnimatedDrawable2) {
                ((AnimatedDrawable2) dialog.animatable).setAnimationListener(new GifAnimationListener(this));
                AnimatedDrawable2 animatedDrawable2 = (AnimatedDrawable2) dialog.animatable;
                if (animatedDrawable2.getAnimationBackend() != null) {
                    AnimationBackend animationBackend = animatedDrawable2.getAnimationBackend();
                    // Wrapping the existing backend keeps its frames but makes the animation end
                    // after one pass instead of repeating.
                    animatedDrawable2.setAnimationBackend(new SingleLoopAnimationBackend(animationBackend));
                }
            }
            // Animatables that are not AnimatedDrawable2 are started too, but without the listener
            // or the loop limit.
            dialog.animatable.start();
        }
    }
}
