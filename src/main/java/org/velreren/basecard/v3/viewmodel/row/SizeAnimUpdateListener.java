/*
 * A per-frame animator listener that recomputes a view's layout width and height from their
 * starting sizes and the animator's current float value.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public final class SizeAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener{


    public final AnimCombinedRowModel.ViewHolder holder;


    public SizeAnimUpdateListener(AnimCombinedRowModel.ViewHolder holder, ViewGroup.LayoutParams layoutParams, int startWidth, int startHeight) {
        this.holder = holder;
        this.layoutParams = layoutParams;
        this.startWidth = startWidth;
        this.startHeight = startHeight;
    }

    public final ViewGroup.LayoutParams layoutParams;

    public final int startWidth;

    public final int startHeight;

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // The result is start + start × value. For example, startWidth 200 gives 300 at a value of
        // 0.5 and 400 at 1.0. The animator must produce Float values, because an Integer value
        // would fail this cast.
        layoutParams.width = (int) (startWidth + ((startWidth + 0) * (float)animation.getAnimatedValue()));
        layoutParams.height = (int) (startHeight + ((startHeight + 0) * (float)animation.getAnimatedValue()));
        throw null;
    }

}
