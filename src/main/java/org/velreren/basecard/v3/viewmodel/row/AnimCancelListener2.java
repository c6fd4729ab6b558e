/*
 * Animator listener for an AnimViewHolder that records a cancel, so onAnimationEnd, which Android
 * also calls after onAnimationCancel, goes on to its hide step only when the animation finished
 * without being cancelled.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.velreren.basecard.common.utils.ViewLayoutUtils;

public final class AnimCancelListener2 extends AnimatorListenerAdapter {
    public final CombinedAnimRowModel.AnimViewHolder owner;
    /**
     * Never cleared here, so once set, this instance skips the end step for good.
     */
    public boolean cancelled = false;
    public AnimCancelListener2(CombinedAnimRowModel.AnimViewHolder owner) {
        this.owner = owner;
    }
    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!cancelled) {
            ViewLayoutUtils.makeInvisible(null);
            throw null;
        }
    }
}
