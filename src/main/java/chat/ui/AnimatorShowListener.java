/*
 * When an animation ends, sets the two input-bar buttons of the owning GroupChatFragment from the
 * text captured at construction. Empty text leaves moreFunBtn showing and sendBtn gone. Non-empty
 * text shows sendBtn at full opacity and the stored width, and hides moreFunBtn.
 */
package chat.ui;

import android.animation.Animator;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

/**
 * 动画结束后校准布局：
 * sendBtn 隐藏 / moreFunBtn 显示；文本非空时 sendBtn 显示 + alpha=1 + 恢复 width / moreFunBtn 隐藏。
 */
public final class AnimatorShowListener implements Animator.AnimatorListener {
    public final GroupChatFragment owner;
    public final Editable text;
    /**
     * Width written back into sendBtn's layout params when the text is non-empty.
     */
    public final int width;

    public AnimatorShowListener(GroupChatFragment owner, Editable text, int width) {
        this.owner = owner;
        this.text = text;
        this.width = width;
    }

    @Override public final void onAnimationStart(@NotNull Animator animation) {}
    @Override
    public final void onAnimationEnd(@NotNull Animator animation) {
        // Applies the empty-text state first; the branch below overrides it, so each button ends
        // in exactly one state.
        if (owner.sendBtn != null) owner.sendBtn.setVisibility(View.GONE);
        if (owner.moreFunBtn != null) owner.moreFunBtn.setVisibility(View.VISIBLE);
        if (text != null && text.length() != 0) {
            if (owner.sendBtn != null) owner.sendBtn.setVisibility(View.VISIBLE);
            if (owner.sendBtn != null) owner.sendBtn.setAlpha(1.0f);
            if (owner.sendBtn != null) {
                ViewGroup.LayoutParams lp = owner.sendBtn.getLayoutParams();
                if (lp != null) lp.width = width;
                // Setting the params again makes the view lay itself out with the restored width.
                owner.sendBtn.setLayoutParams(lp);
            }
            if (owner.moreFunBtn != null) owner.moreFunBtn.setVisibility(View.GONE);
        }
    }
    @Override public final void onAnimationCancel(@NotNull Animator animation) {}
    @Override public final void onAnimationRepeat(@NotNull Animator animation) {}
}
