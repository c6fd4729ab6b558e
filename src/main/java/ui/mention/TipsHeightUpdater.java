/*
 * Drives a TipsArrowLayout's height from an animator: each frame writes the current value into the
 * layout params and requests a new layout. The value is cast to Integer, so this listener needs an
 * int animator.
 */
package ui.mention;

import android.animation.ValueAnimator;

import com.iqiyi.sns.publisher.impl.widget.TipsArrowLayout;

public final class TipsHeightUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final TipsArrowLayout layout;

    public TipsHeightUpdater(TipsArrowLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.getLayoutParams().height = (Integer) animation.getAnimatedValue();
        layout.requestLayout();
    }
}
