/*
 * Animator listener that clears field l of the bottom-bar hide-on-scroll behavior once an
 * animation ends.
 */
package app.hidescroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

public final class BottomBarAnimatorListener extends AnimatorListenerAdapter {
    public final HideBottomViewOnScrollBehavior behavior;

    public BottomBarAnimatorListener(HideBottomViewOnScrollBehavior behavior) {
        this.behavior = behavior;
    }

    /**
     * Also runs after a cancel, since a cancelled animator still delivers onAnimationEnd.
     */
    @Override
    public final void onAnimationEnd(Animator animation)
    {
        behavior.l = null;
    }
}
