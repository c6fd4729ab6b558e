/*
 * One-shot layout listener that, once the view has a measured height, places it one full height
 * above its resting spot and transparent, then slides it down and fades it in together over 300
 * ms.
 */
package app.effects;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

public final class SlideInFadeInListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;

    public SlideInFadeInListener(View view) {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        View view = this.view;
        // Removed first so later layout passes do not restart the animation.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Read here because the height is known only after layout; a 120 px tall view starts at
        // -120.
        float height = -view.getHeight();
        view.setTranslationY(height);
        view.setAlpha(0.0f);
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, "translationY", height, 0.0f).setDuration(300L);
        translationAnimator.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f).setDuration(300L);
        // Both animators start together; only the slide decelerates, while the fade keeps its
        // default interpolator.
        translationAnimator.start();
        alphaAnimator.start();
    }
}
