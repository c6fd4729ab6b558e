/*
 * Finishes the offset animation started when a pull-down drag is released. When the animation ends
 * and this listener was created with the close flag, it closes the browser held by the layout's
 * listener. Start, cancel and repeat are only logged.
 */
package com.iqiyi.sns.photo.browser.view;

import android.animation.Animator;

import app.photo.card.ImageBrowserPullDownListener;

import debug.DebugLog;

public final class OffsetAnimatorListener implements Animator.AnimatorListener {

    public final VerticalPullDownLayout layout;
    /**
     * True when the released offset reached the close threshold, so the animation is running
     * towards the maximum offset.
     */
    public final boolean notifyOnEnd;

    public OffsetAnimatorListener(VerticalPullDownLayout layout, boolean notifyOnEnd) {
        this.layout = layout;
        this.notifyOnEnd = notifyOnEnd;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        DebugLog.debug("DiscoveryVerticalPullDownLayout", "AnimatorListener onAnimationStart");
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        VerticalPullDownLayout.PullDownListener listener = layout.listener;
        if (listener != null) {
            if (notifyOnEnd) {
                // Assumes any listener set on the layout is an ImageBrowserPullDownListener;
                // another type would throw ClassCastException here.
                ImageBrowserPullDownListener pullDownListener = (ImageBrowserPullDownListener) listener;
                pullDownListener.browser.close();
            }
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        DebugLog.debug("DiscoveryVerticalPullDownLayout", "AnimatorListener onAnimationCancel");
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        DebugLog.debug("DiscoveryVerticalPullDownLayout", "AnimatorListener onAnimationRepeat");
    }
}
