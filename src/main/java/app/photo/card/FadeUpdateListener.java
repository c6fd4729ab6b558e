/*
 * Fades a view's background out while a value animator runs, setting its alpha to 255 × (1 −
 * value) for a float value expected between 0 and 1.
 */
package app.photo.card;

import android.animation.ValueAnimator;
import android.view.View;

public final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final View view;

    public FadeUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        View view = this.view;
        // A null view or a null background makes the update a no-op; for example value 0.25 gives
        // alpha 191 after truncation.
        if (view == null) return;
        if (view.getBackground() != null) {
            float value = (float) animation.getAnimatedValue();
            view.invalidate();
            view.getBackground().setAlpha((int) (255f * (1f - value)));
        }
    }
}
