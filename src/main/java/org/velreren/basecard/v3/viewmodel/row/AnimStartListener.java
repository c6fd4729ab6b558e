/*
 * Animator listener that, when an animation starts, calls ViewLayoutUtils.showView with a null
 * argument; the holder it stores is not read by this callback.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimStartListener extends AnimatorListenerAdapter {
    public final CombinedRowModelForAnim.AnimViewHolder holder;
    public AnimStartListener(CombinedRowModelForAnim.AnimViewHolder animViewHolder) {
        holder = animViewHolder;
    }
    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        org.velreren.basecard.common.utils.ViewLayoutUtils.showView(null);
    }
}
