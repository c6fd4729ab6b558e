/*
 * Resizes a DragFooterView's width on each animation frame by writing the animated value into one
 * LayoutParams object held for the listener's lifetime.
 */
package app.drag.footer;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import org.velreren.basecard.v3.widget.horizontaldragscrolling.DragFooterView;

public final class DragFooterWidthListener implements ValueAnimator.AnimatorUpdateListener
{
    public final DragFooterView footerView;
    public final FrameLayout.LayoutParams layoutParams;

    public DragFooterWidthListener(DragFooterView footerView, FrameLayout.LayoutParams layoutParams)
    {
        this.footerView = footerView;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator it)
    {
        final Object value = it.getAnimatedValue();
        // The cast requires the animator to produce Integer values, such as one built with
        // ValueAnimator.ofInt. A Float value would throw ClassCastException here.
        final int layoutWidth = (int) value;
        this.layoutParams.width = layoutWidth;
        // Changing width alone does not re-layout the view. Passing the params back applies the
        // change. For example, an animated value of 120 gives a width of 120.
        this.footerView.setLayoutParams(this.layoutParams);
    }
}
