package com.iqiyi.interact.wechat.chat.activity;

import android.animation.Animator;
import android.view.View;

import org.jetbrains.annotations.NotNull;

/**
 * Ends JoinChatActivity's panel animation: after the show it resets the panel's tag, so a later
 * hide is no longer ignored; after the hide it hides the panel and finishes the activity (back and
 * the close button close the screen only through this animation).
 */
public final class JoinChatAnimatorListener implements Animator.AnimatorListener {

    public final boolean visible;
    public final JoinChatActivity activity;

    public JoinChatAnimatorListener(boolean visible, JoinChatActivity activity) {
        this.visible = visible;
        this.activity = activity;
    }

    @Override
    public final void onAnimationCancel(@NotNull Animator animator) {
    }

    @Override
    public final void onAnimationEnd(@NotNull Animator animator) {
        View panel = activity.getMBottomContent();
        if (!visible) {
            if (panel != null) {
                panel.setVisibility(View.GONE);
            }
            activity.finish();
            return;
        }
        if (panel != null) {
            // animatePanel compares the tag with true, so it is stored as a boxed Boolean.
            panel.setTag(false);
        }
    }

    @Override
    public final void onAnimationRepeat(@NotNull Animator animator) {
    }

    @Override
    public final void onAnimationStart(@NotNull Animator animator) {
    }
}
