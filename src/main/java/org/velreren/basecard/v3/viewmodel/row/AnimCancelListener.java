/*
 * Stops the animation of the AnimCombinedRowModel view holder it holds whenever the animator it
 * listens to is cancelled, after the adapter's base callback has run.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimCancelListener extends AnimatorListenerAdapter {
    public final AnimCombinedRowModel.ViewHolder holder;

    public AnimCancelListener(AnimCombinedRowModel.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        holder.stopAnimation();
    }
}
