/*
 * Resets the holder only when its chained entrance animation is cancelled. The start, repeat and
 * end callbacks do nothing, so a normal finish leaves the animated views in their final state.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.animation.Animator;

import androidx.annotation.NonNull;

/**
 * 动画事件监听器
 */
public final class CombinedRowModelAnimatorListener
        implements Animator.AnimatorListener {

    public final IpAnimRowModel.IpAnimRowHolder model;

    public CombinedRowModelAnimatorListener(IpAnimRowModel.IpAnimRowHolder ipanimrowholder) {
        this.model = ipanimrowholder;
    }

    @Override
    public final void onAnimationCancel(@NonNull Animator animator) {
        model.resetAnim();
    }

    @Override
    public final void onAnimationEnd(@NonNull Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(@NonNull Animator animator) {
    }

    @Override
    public final void onAnimationStart(@NonNull Animator animator) {
    }
}
