/*
 * Moves a VerticalPullDownLayout on each animation frame by passing the animated value to
 * setOffset.
 */
package pulldown;

import android.animation.ValueAnimator;

import com.iqiyi.sns.photo.selector.ui.view.VerticalPullDownLayout;

public final class OffsetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final VerticalPullDownLayout layout;

    public OffsetAnimatorListener(VerticalPullDownLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float animator; any other value type throws ClassCastException.
        float value = (Float) animation.getAnimatedValue();
        layout.setOffset(value);
    }
}
