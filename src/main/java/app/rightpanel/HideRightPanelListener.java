/*
 * Sends each frame value of a hide animation to the player's UI event listener.
 */
package app.rightpanel;

import android.animation.ValueAnimator;

import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;

import com.iqiyi.videoview.player.DefaultUIEventListener;

public final class HideRightPanelListener implements ValueAnimator.AnimatorUpdateListener {

    public final BasePanelController owner;

    public HideRightPanelListener(BasePanelController owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // The owner must also be a PanelPresenter, or this cast throws. When there is no player
        // host, or the host has no UI listener, the frame is skipped silently.
        PlayerExtension playerExtension = ((PanelPresenter) owner).playerHost;
        if (playerExtension != null) {
            DefaultUIEventListener listener = ((VideoPlayerModel) playerExtension).uiEventListener;
            if (listener != null) {
                listener.onHideRightPanelAnimationUpdate(value);
            }
        }
    }
}
