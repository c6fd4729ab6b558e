/*
 * A Runnable that picks its action by kind: 0 scrolls a PullToRefreshLayout target back to 0, and
 * any other value calls onDelayedRun on a PlayerController target.
 */
package com.velreren.calrovia.view.pulltorefresh;

import player.PlayerController;

public final class TaggedRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public TaggedRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // The target must be of the type the kind expects, otherwise the cast throws
        // ClassCastException when the runnable runs.
        switch (kind) {
            case 0: {
                PullToRefreshLayout view = (PullToRefreshLayout) target;
                view.animateScrollBy(-view.getScrollY());
                break;
            }

            default: {
                ((PlayerController) target).onDelayedRun();
            }
        }
    }
}
