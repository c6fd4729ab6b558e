/*
 * Handles taps on the panel's back control. While the sub list is showing, a tap switches back to
 * the main list. Otherwise it plays showAnimation on the container, and PanelAnimationListener
 * then empties and hides the container when that animation ends.
 */
package ad.player;

import android.view.View;
import android.view.animation.Animation;

public final class FeedbackClickListener implements View.OnClickListener {
    public final FeedbackPanel panel;

    public FeedbackClickListener(FeedbackPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        if (panel.subListShown) {
            panel.subList.setVisibility(View.GONE);
            panel.mainList.setVisibility(View.VISIBLE);
            panel.subListShown = false;
        } else {
            Animation showAnim = panel.showAnimation;
            if (panel.container == null) {
                return;
            }

            // The shared 300 ms duration is set again on every tap.
            showAnim.setDuration(FeedbackPanel.ANIMATION_DURATION);
            panel.container.clearAnimation();
            panel.container.startAnimation(showAnim);
            showAnim.setAnimationListener(new PanelAnimationListener(panel));
        }
    }
}
