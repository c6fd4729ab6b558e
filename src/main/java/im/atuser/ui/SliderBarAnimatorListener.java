/*
 * Animator listener that acts only when the animation ends: it hides the slider bar's bubble view
 * and restores its alpha to 1.
 */
package im.atuser.ui;

import android.animation.Animator;
import android.view.View;

import com.iqiyi.interact.wechat.at.SliderBarView;

import org.jetbrains.annotations.NotNull;

public final class SliderBarAnimatorListener implements Animator.AnimatorListener {

    public final SliderBarView sliderBar;

    public SliderBarAnimatorListener(SliderBarView view) {
        super();
        this.sliderBar = view;
    }

    /**
     * Nothing here, because Android calls onAnimationEnd after a cancel, so a cancelled animation
     * still hides the bubble.
     */
    @Override
    public final void onAnimationCancel(@NotNull Animator animation) {
    }

    @Override
    public final void onAnimationEnd(@NotNull Animator animation) {
        this.sliderBar.bubbleView.setVisibility(View.GONE);
        // Resetting alpha after hiding means the bubble reappears fully opaque next time instead
        // of at the animation's faded value.
        this.sliderBar.bubbleView.setAlpha(1.0F);
    }

    @Override
    public final void onAnimationRepeat(@NotNull Animator animation) {
    }

    @Override
    public final void onAnimationStart(@NotNull Animator animation) {
    }
}
