/*
 * Animator listener that copies each animated value into the button's alpha. The value is cast to
 * Float, so the animator must produce floats.
 */
package com.google.android.material.search;

import android.animation.ValueAnimator;
import android.widget.ImageButton;

public final class z implements ValueAnimator.AnimatorUpdateListener {
    public final ImageButton a;

    public z(ImageButton button) {
        this.a = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.a.setAlpha(((Float) animation.getAnimatedValue()).floatValue());
    }
}
