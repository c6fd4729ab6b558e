/*
 * Per-frame listener that copies the animated value into the view's layout height.
 */
package app.publisher.ui;

import android.animation.ValueAnimator;
import android.view.View;

public final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public HeightUpdateListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast to int holds because AnimationUtils2 builds the animator with ofInt. A float
        // animator would throw ClassCastException here.
        view.getLayoutParams().height = (int) animation.getAnimatedValue();
        view.requestLayout();
    }
}
