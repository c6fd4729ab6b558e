/*
 * Animator listener that clears field m of the general hide-on-scroll behavior once an animation
 * ends.
 */
package app.hidescroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final HideViewOnScrollBehavior behavior;

    public ViewAnimatorListener(HideViewOnScrollBehavior behavior) {
        this.behavior = behavior;
    }

    /**
     * Also runs after a cancel, since a cancelled animator still delivers onAnimationEnd.
     */
    @Override
    public final void onAnimationEnd(Animator animation)
    {
        behavior.m = null;
    }
}
