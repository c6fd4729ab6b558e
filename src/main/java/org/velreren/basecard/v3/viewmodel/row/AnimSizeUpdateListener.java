/*
 * Per-frame ValueAnimator listener that keeps the holder, the layout params to be changed, and a
 * start and end width.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public final class AnimSizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CombinedRowModelForAnim.AnimViewHolder holder;
    public final ViewGroup.LayoutParams layoutParams;
    /**
     * Both widths are fixed at construction, so animating between other widths needs a new
     * listener instance.
     */
    public final int startWidth;
    public final int endWidth;

    public AnimSizeUpdateListener(CombinedRowModelForAnim.AnimViewHolder animViewHolder, ViewGroup.LayoutParams params, int i, int i2) {
        holder = animViewHolder;
        layoutParams = params;
        startWidth = i;
        endWidth = i2;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animator) {
        throw null;
    }
}
