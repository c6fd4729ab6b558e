package app.ui;

import android.view.View;

import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;

/**
 * Hides the owner's view once the animation stops, so a one-shot animation disappears after its
 * single pass.
 */
public final class AnimationStopListener implements AnimationListener {
    public final DraweeFinalImageListener owner;

    public AnimationStopListener(DraweeFinalImageListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(AnimatedDrawable2 drawable) {
    }

    @Override
    public void onAnimationStop(AnimatedDrawable2 drawable) {
        // The view stays in the layout tree but takes no space.
        owner.view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
    }

    @Override
    public void onAnimationReset(AnimatedDrawable2 drawable) {
    }

    @Override
    public void onAnimationRepeat(AnimatedDrawable2 drawable) {
    }
}
