/*
 * When run, asks the HollowAnimView to build a 200 ms alpha animator with false as its first
 * argument and stores it in showAnimator. The listener is passed both directly and wrapped in a
 * HollowAnimStateListener.
 */
package org.velreren.basecard.v3.widget;

public final class HollowAnimRunnable implements Runnable {
    public final HollowAnimView.HollowAnimCallbackAdapter listener;
    public final HollowAnimView view;


    public HollowAnimRunnable(HollowAnimView.HollowAnimCallbackAdapter listener, HollowAnimView view) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public final void run() {
        view.showAnimator = view.createAlphaAnimator(false, 200L, this.listener, new HollowAnimStateListener(this.listener, this.view));
    }
}
