/*
 * Forwards each animated value to the pull-down layout's offset. The animator must produce Float
 * values, because the cast unboxes a Float and would fail on an Integer.
 */
package photo.loading;

import android.animation.ValueAnimator;

import com.iqiyi.sns.photo.browser.view.VerticalPullDownLayout;

public final class OffsetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final VerticalPullDownLayout layout;

    public OffsetAnimatorListener(VerticalPullDownLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float offset = (float) animation.getAnimatedValue();
        layout.setOffset(offset);
    }
}
