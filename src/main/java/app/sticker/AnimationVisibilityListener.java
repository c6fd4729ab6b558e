/*
 * Swaps which of two views is shown while an animation runs: the animating view shows only between
 * start and stop, and the static view is hidden meanwhile.
 */
package app.sticker;

import android.graphics.drawable.Drawable;

import com.facebook.fresco.animation.drawable.BaseAnimationListener;

import org.velreren.basecore.widget.QiyiDraweeView;

public final class AnimationVisibilityListener extends BaseAnimationListener {
    public final QiyiDraweeView animatingView;
    public final QiyiDraweeView staticView;

    public AnimationVisibilityListener(QiyiDraweeView qiyiDraweeView, QiyiDraweeView qiyiDraweeView2) {
        this.animatingView = qiyiDraweeView;
        this.staticView = qiyiDraweeView2;
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        // View constants VISIBLE (0) and INVISIBLE (4); the hidden static view keeps its layout
        // space.
        this.animatingView.setVisibility(0);
        this.staticView.setVisibility(4);
    }

    @Override
    public final void onAnimationStop(Drawable drawable) {
        // GONE (8) also frees the animating view's space once the animation stops.
        this.animatingView.setVisibility(8);
        this.staticView.setVisibility(0);
    }
}
