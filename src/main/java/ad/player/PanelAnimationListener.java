/*
 * Closes the feedback panel when its animation ends by removing the container's child views and
 * hiding it; start and repeat events do nothing.
 */
package ad.player;

import android.view.View;
import android.view.animation.Animation;

public final class PanelAnimationListener implements Animation.AnimationListener {
    public final FeedbackPanel panel;

    public PanelAnimationListener(FeedbackPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // With no container there is nothing to clear.
        if (panel.container != null) {
            panel.container.removeAllViews();
            panel.container.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
