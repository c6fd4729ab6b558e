package app.loadingdialog;

import android.animation.ValueAnimator;

import org.velreren.basecore.widget.tips.SmallProgressLoadingDrawable;

/**
 * Hands each frame's animated fraction to the small loading drawable, which draws the frame of its
 * current load state (spin, success tick or fail cross), and redraws it. The subclasses are the
 * same updater for the result animations.
 */
public class RunningUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final SmallProgressLoadingDrawable drawable;

    public RunningUpdateListener(SmallProgressLoadingDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        SmallProgressLoadingDrawable.applyFrame(this.drawable, valueAnimator.getAnimatedFraction());
        this.drawable.invalidateSelf();
    }
}
