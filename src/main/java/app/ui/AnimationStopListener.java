/*
 * Hides an animated image's view once its animation stops, reaching the view through the owning
 * DraweeFinalImageListener; every other animation callback does nothing.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.facebook.fresco.animation.drawable.BaseAnimationListener;

public final class AnimationStopListener extends BaseAnimationListener {
    public final DraweeFinalImageListener owner;

    public AnimationStopListener(DraweeFinalImageListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Drawable drawable) {
    }

    @Override
    public void onAnimationStop(Drawable drawable) {
        // GONE frees the view's layout space as well as hiding its pixels.
        owner.view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationFrame(Drawable drawable, int frameNumber) {
    }

    @Override
    public void onAnimationReset(Drawable drawable) {
    }

    @Override
    public void onAnimationRepeat(Drawable drawable) {
    }
}
