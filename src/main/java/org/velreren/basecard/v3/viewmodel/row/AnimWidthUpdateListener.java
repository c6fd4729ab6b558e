/*
 * Per-frame ValueAnimator listener bound to an AnimViewHolder, the layout params it works on and
 * one target width fixed at construction, unlike AnimSizeUpdateListener, which keeps both a start
 * and an end width.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public final class AnimWidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CombinedRowModelForAnim.AnimViewHolder holder;
    public final ViewGroup.LayoutParams layoutParams;
    public final int targetWidth;
    public AnimWidthUpdateListener(CombinedRowModelForAnim.AnimViewHolder animViewHolder, ViewGroup.LayoutParams layoutParams2, int i) {
        this.holder = animViewHolder;
        this.layoutParams = layoutParams2;
        this.targetWidth = i;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animator) {
        throw null;
    }
}
