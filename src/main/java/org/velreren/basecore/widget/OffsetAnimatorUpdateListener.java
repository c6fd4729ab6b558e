/*
 * Moves the pull-down layout as a ValueAnimator runs: on every frame the animated value is cast to
 * float and passed to setOffset, so the animator must produce floats.
 */
package org.velreren.basecore.widget;

import android.animation.ValueAnimator;

public final class OffsetAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VerticalPullDownLayoutView view;

    public OffsetAnimatorUpdateListener(VerticalPullDownLayoutView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float offset = (float) animation.getAnimatedValue();
        view.setOffset(offset);

    }
}
