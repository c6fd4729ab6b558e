/*
 * Animator listener that clears the overlay flag on the panel's player context once an animation
 * ends or is cancelled. The flag is cleared after the adapter's default handling has run.
 */
package app.multiview2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class PanelHideListener extends AnimatorListenerAdapter {
    public final PlayerControlPanel panel;

    public PanelHideListener(PlayerControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        panel.playerContext.setOverlayFlag(false);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        panel.playerContext.setOverlayFlag(false);
    }
}
