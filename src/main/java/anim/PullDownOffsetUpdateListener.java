package anim;

import android.animation.ValueAnimator;

import com.iqiyi.sns.photo.browser.view.VerticalPullDownLayout;

/** Moves the pull-down layout to each animated offset of its snap-back animator. */
public final class PullDownOffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final VerticalPullDownLayout layout;

    public PullDownOffsetUpdateListener(VerticalPullDownLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        layout.setOffset((Float) animation.getAnimatedValue());
    }
}
