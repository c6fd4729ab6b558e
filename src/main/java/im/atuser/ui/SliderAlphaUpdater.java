package im.atuser.ui;

import android.animation.ValueAnimator;

import com.iqiyi.interact.wechat.at.SliderBarView;

import org.jetbrains.annotations.NotNull;

/**
 * Sets the slider bar's letter bubble to the animator's current float value, so an animator
 * running from 1 to 0 fades it out (SliderBarAnimatorListener hides it at the end).
 */
public final class SliderAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final SliderBarView sliderBar;

    public SliderAlphaUpdater(SliderBarView view) {
        this.sliderBar = view;
    }

    @Override
    public final void onAnimationUpdate(@NotNull ValueAnimator animation) {
        this.sliderBar.bubbleView.setAlpha((Float) animation.getAnimatedValue());
    }
}
