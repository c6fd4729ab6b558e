/*
 * When Fresco delivers a final image whose animatable is an AnimatedDrawable2, wraps its animation
 * backend in a LoopCountBackend and attaches a listener that switches visibility between an
 * animating view and a static view.
 */
package app.sticker;

import android.graphics.drawable.Animatable;

import app.common2.LoopCountBackend;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.image.ImageInfo;

import org.velreren.basecore.widget.QiyiDraweeView;

public final class AnimatedImageControllerListener extends BaseControllerListener {
    public final QiyiDraweeView animatingView;
    public final QiyiDraweeView staticView;

    public AnimatedImageControllerListener(QiyiDraweeView qiyiDraweeView, QiyiDraweeView qiyiDraweeView2) {
        this.animatingView = qiyiDraweeView;
        this.staticView = qiyiDraweeView2;
    }

    @Override
    public final void onFinalImageSet(String str, Object imageInfo, Animatable animatable) {
        ImageInfo imageInfo2 = (ImageInfo) imageInfo;
        // Static images and a null animatable fail this check, so nothing is configured for them.
        if (animatable instanceof AnimatedDrawable2) {
            AnimatedDrawable2 animatedDrawable2 = (AnimatedDrawable2) animatable;
            // The drawable's current backend is wrapped rather than replaced, with 2 passed as the
            // second argument.
            animatedDrawable2.setAnimationBackend(new LoopCountBackend(animatedDrawable2.getAnimationBackend(), 2));
            // The listener gets the same two views, so it can swap which one is shown as the
            // animation starts and stops.
            animatedDrawable2.setAnimationListener(new AnimationVisibilityListener(this.animatingView, this.staticView));
        }
    }
}
