/*
 * Hides the owning GroupChatFragment's moreFunBtn when an animation ends. Start, cancel and repeat
 * do nothing.
 */
package chat.ui;

import android.animation.Animator;
import android.view.View;

import org.jetbrains.annotations.NotNull;

/** 动画结束后隐藏 moreFunBtn。 */
public final class AnimatorHideListener implements Animator.AnimatorListener {
    public final GroupChatFragment owner;
    public AnimatorHideListener(GroupChatFragment owner) { this.owner = owner; }
    @Override public final void onAnimationStart(@NotNull Animator animation) {}
    @Override public final void onAnimationEnd(@NotNull Animator animation) {
        // Guarded because the fragment's button can be null when the animation finishes.
        if (owner.moreFunBtn != null) owner.moreFunBtn.setVisibility(View.GONE);
    }
    @Override public final void onAnimationCancel(@NotNull Animator animation) {}
    @Override public final void onAnimationRepeat(@NotNull Animator animation) {}
}
