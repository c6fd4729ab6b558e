/*
 * Listener for VerticalPullDownLayout's settle animation. When the animation ends and closeOnEnd
 * is set, it calls the layout's progressDone callback; start, cancel and repeat do nothing.
 */
package com.iqiyi.sns.photo.selector.ui.view;

import android.animation.Animator;

public final class PullDownAnimatorListener implements Animator.AnimatorListener {

    public final VerticalPullDownLayout layout;
    /**
     * True when the animation runs toward the maximum offset, false when it springs back to zero.
     */
    public final boolean closeOnEnd;

    public PullDownAnimatorListener(VerticalPullDownLayout layout, boolean closeOnEnd) {
        this.layout = layout;
        this.closeOnEnd = closeOnEnd;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The listener is read at end time, and a cancelled Animator still reaches onAnimationEnd,
        // so progressDone can fire after a cancelled close.
        if (layout.listener != null && closeOnEnd) {
            layout.listener.progressDone();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }
}
