/*
 * Slides a view sideways by driving its right margin from an animated integer value, making the
 * view visible and requesting a new layout on every frame.
 */
package app.multiview;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

public final class MarginAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public MarginAnimatorUpdater(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View view = this.view;
        view.setVisibility(View.VISIBLE);
        int animValue = (int) valueAnimator.getAnimatedValue();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The value is negated: an animated value of 200 gives rightMargin -200, pushing the view
        // 200 pixels past its parent's right edge, while 0 lines it up. The cast above requires
        // RelativeLayout parameters.
        layoutParams.rightMargin = -animValue;
        view.requestLayout();
    }
}
