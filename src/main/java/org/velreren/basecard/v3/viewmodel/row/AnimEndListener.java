/*
 * Animator listener bound to one AnimViewHolder: a cancel calls the holder's resetAnimation, and
 * an end hides its animRootView. Android calls onAnimationEnd after onAnimationCancel, so a
 * cancelled run is first reset and then hidden.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimEndListener extends AnimatorListenerAdapter {
    public final CombinedRowModelForAnim.AnimViewHolder holder;
    public AnimEndListener(CombinedRowModelForAnim.AnimViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        holder.resetAnimation();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        org.velreren.basecard.common.utils.ViewLayoutUtils.hideView(holder.animRootView);
    }
}
