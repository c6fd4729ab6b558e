/*
 * Follows a PlayerMultiView panel animation. The bar is hidden when the animation starts and shown
 * again when it ends, and lock progress is faded off at both points. When the animation ends, the
 * screen is rotated if the player is full screen; otherwise the panel is hidden.
 */
package app.multiview;

import android.animation.Animator;

public final class PanelAnimatorListener implements Animator.AnimatorListener {
    public final PlayerMultiView panel;

    public PanelAnimatorListener(PlayerMultiView playerMultiView) {
        this.panel = playerMultiView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        panel.setBarVisible(false);
        panel.fadeLockProgress(false);

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        panel.setBarVisible(true);
        panel.fadeLockProgress(false);
        // rotateScreen and hidePanel2 exclude each other: full screen decides which one the
        // presenter receives.
        if (panel.presenter.isFullScreen()) {
            panel.presenter.rotateScreen();
        } else {
            PlayerControls presenter = panel.presenter;
            if (presenter != null) {
                presenter.hidePanel2();
            }
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
