/*
 * Animator listener that, on each animation repeat, advances a counter on the held indicator and
 * animates it toward the new value.
 */
package app.loading.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.loadingindicator.a_2;

public final class RepeatListener extends AnimatorListenerAdapter {

    public final a_2 indicator;

    public RepeatListener(a_2 indicator) {
        super();
        this.indicator = indicator;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);

        a_2 indicator = this.indicator;
        // Pre-increment, so the value passed is the updated counter.
        indicator.e.animateToFinalPosition(++indicator.a);
    }
}
