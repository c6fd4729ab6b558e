/*
 * Reacts only when an animation on the pull-down layout ends; the start, cancel and repeat
 * callbacks do nothing. At the end, if shouldNotify was set at construction, it dismisses the pop
 * window of the layout's trigger listener.
 */
package org.velreren.basecore.widget;

import android.animation.Animator;

import app.share.ui.PullDownListener;

public final class PullDownAnimatorListener implements Animator.AnimatorListener {
    public final VerticalPullDownLayoutView layout;
    public final boolean shouldNotify;

    public PullDownAnimatorListener(VerticalPullDownLayoutView layout, boolean shouldNotify) {
        this.layout = layout;
        this.shouldNotify = shouldNotify;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The cast requires triggerListener to be a PullDownListener or null. A cancelled Animator
        // still calls onAnimationEnd, so the dismissal can also follow a cancel.
        PullDownListener listener = (PullDownListener) layout.triggerListener;
        if (listener != null && shouldNotify) {
            listener.popWindow.dismissWith(3);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }
}
