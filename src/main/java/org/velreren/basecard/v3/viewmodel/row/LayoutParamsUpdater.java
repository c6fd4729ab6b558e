/*
 * A ValueAnimator update listener that holds an animated row's view holder, the layout params to
 * change and a target value. Once registered on an animator, onAnimationUpdate is called on every
 * animation frame.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public final class LayoutParamsUpdater implements ValueAnimator.AnimatorUpdateListener{
    public final AnimCombinedRowModel.ViewHolder holder;

    public LayoutParamsUpdater(AnimCombinedRowModel.ViewHolder holder, ViewGroup.LayoutParams layoutParams, int targetValue) {
        this.holder = holder;
        this.layoutParams = layoutParams;
        this.targetValue = targetValue;
    }

    public final ViewGroup.LayoutParams layoutParams;

    /**
     * The value the animated layout dimension is meant to reach.
     */
    public final int targetValue;

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
        throw null;
    }

}
