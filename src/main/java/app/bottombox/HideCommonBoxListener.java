/*
 * Finishes a common-box hide by calling realHideCommonBox once the slide-out animation ends.
 */
package app.bottombox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Removes the common box once its hide animation ends.
 */
public final class HideCommonBoxListener extends AnimatorListenerAdapter {

    private final PiecemealBoxManager manager;
    private final View view;
    private final boolean runPostponed;

    public HideCommonBoxListener(View view, PiecemealBoxManager manager, boolean runPostponed) {
        this.manager = manager;
        this.view = view;
        this.runPostponed = runPostponed;
    }

    /**
     * This also runs when the animator is cancelled, because Android's Animator.cancel calls
     * onAnimationEnd, so the box is still removed.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        manager.realHideCommonBox(view, runPostponed);
    }
}
