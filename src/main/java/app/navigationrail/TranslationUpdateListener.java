package app.navigationrail;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Slides the view in from an X translation of -30 to 0 as the animation runs.
 */
public final class TranslationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    private final float labelXTranslationInitValue = -30F;

    public TranslationUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // At fraction 0 the view sits at -30, at 0.5 at -15, and at 1 it reaches 0.
        view.setTranslationX((1F - animation.getAnimatedFraction()) * labelXTranslationInitValue);
    }
}
