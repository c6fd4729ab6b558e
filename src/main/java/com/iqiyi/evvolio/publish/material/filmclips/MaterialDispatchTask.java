/*
 * A Runnable that picks one of two actions by kind. Kind 0 restores the scroll position of a
 * MaterialListFragment target, and any other kind sets a new CheckOrSkipClickListener on a
 * LanviRioActivity target's jumpView.
 */
package com.iqiyi.evvolio.publish.material.filmclips;

import devicemanage.CheckOrSkipClickListener;

import org.velreren.android.video.ui.account.lite.LanviRioActivity;

public final class MaterialDispatchTask implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The constructor takes the target first and then the kind, and the target must match the
     * kind, or run throws ClassCastException.
     */
    public MaterialDispatchTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((MaterialListFragment) target).restoreScroll();
                return;
            default:
                {
                    LanviRioActivity activity = (LanviRioActivity) target;
                    activity.jumpView.setOnClickListener(new CheckOrSkipClickListener(activity, 1));
                    return;
                }
        }
    }
}
