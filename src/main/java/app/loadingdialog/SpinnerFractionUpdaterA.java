/*
 * Animator update listener that copies the animation's current fraction into the LoadManager
 * through setFraction.
 */
package app.loadingdialog;

import android.animation.ValueAnimator;

public final class SpinnerFractionUpdaterA implements ValueAnimator.AnimatorUpdateListener {

    public final LoadManager spinner;

    public SpinnerFractionUpdaterA(LoadManager spinner) {
        this.spinner = spinner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = valueAnimator.getAnimatedFraction();
        LoadManager spinner = this.spinner;
        LoadManager.setFraction(spinner, fraction);
        // Asks the drawable to redraw so the new fraction shows on screen.
        spinner.invalidateSelf();
    }
}
