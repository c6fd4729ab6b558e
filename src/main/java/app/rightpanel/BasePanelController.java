/*
 * Abstract controller that owns one panel view and forwards lifecycle calls to it, checking for a
 * null panel first in every forwarding method. Subclasses build the panel through createPanel.
 * Width, height and background color are read from the panel cast to OverlayPanel, so any panel
 * stored here must be an OverlayPanel or those getters throw ClassCastException. The show and hide
 * animators run between the panel width and zero, and they hand each frame value to the player's
 * UI listener through ShowRightPanelListener and HideRightPanelListener.
 */
package app.rightpanel;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import app.player3.PlayerStatusHolder;

import com.iqiyi.videoview.player.ViewportChangeInfo;

public abstract class BasePanelController<T extends PanelView> implements PanelContract {

    /**
     * Null until a subclass assigns it. While it is null, the getters return 0 or null and the
     * other calls do nothing.
     */
    public T panel;
    public PlayerStatusHolder config;
    public Activity activity;

    public abstract T createPanel(Activity activity,
                                  ViewGroup parent,
                                  PlayerStatusHolder config);

    @Override
    public void setOpen(boolean open) {
        if(panel != null) {
            ((OverlayPanel) panel).open = true;
        }
    }

    @Override
    public void setData(Object data) {
        if (panel != null) {
            panel.setData(data);
        }
    }

    /**
     * Resetting the panel clears its open flag, so a swipe listener on that panel ignores touches
     * from then on.
     */
    @Override
    public void hide(boolean playHide) {
        if(panel != null) {
            panel.reset();
        }
    }

    @Override
    public void onViewportChanged(ViewportChangeInfo viewportChangeInfo, boolean landscape) {
    }

    @Override
    public final void release() {
        if (panel != null) {
            panel.getClass();
        }
    }

    @Override
    public final void recycle() {
        if (panel != null) {
            panel.getClass();
        }
    }

    @Override
    public final View getView() {
        return panel != null ? panel.getView() : null;
    }

    @Override
    public final int getWidth() {
        // Returns 0 when there is no panel. Otherwise it passes config.videoWidth to the panel's
        // widthFor, and the animators below use that result as their travel distance.
        return panel != null ? ((OverlayPanel) panel).widthFor(((OverlayPanel) panel).config.videoWidth) : 0;
    }

    @Override
    public final int getHeight() {
        return panel != null ? ((OverlayPanel) panel).heightFor(((OverlayPanel) panel).config.videoWidth) : 0;
    }

    @Override
    public void show() {
        if (panel != null) {
            panel.show();
        }
    }

    @Override
    public boolean isSupported(int mask) {
        // The default supports no mask. Subclasses override this to opt in.
        return false;
    }

    @Override
    public Animation.AnimationListener getAnimationListener() {
        return null;
    }

    @Override
    public final int getBackgroundColor() {
        return panel != null ? ((OverlayPanel) panel).defaultBackgroundColor() : 0;
    }

    @Override
    public final ValueAnimator createShowAnimator() {
        // isAnimatable comes from the contract and is decided by the subclass. When it is false,
        // null is returned, so callers must check for null before starting the animator.
        if (isAnimatable()) {
            final float width = getWidth();
            // Counts down from the width to zero. For example, a width of 300 gives values from
            // 300.0 down to 0.0, and the listener forwards each one. The width is read once, so
            // later size changes do not affect this animator.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(width, 0.0f);
            valueAnimator.addUpdateListener(new ShowRightPanelListener(this));
            return valueAnimator;
        }
        return null;
    }

    @Override
    public final ValueAnimator createHideAnimator() {
        if (isAnimatable()) {
            float width = (float) getWidth();
            // Runs the show range in reverse: a width of 300 gives values from 0.0 up to 300.0.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, width);
            valueAnimator.addUpdateListener(new HideRightPanelListener(this));
            return valueAnimator;
        }
        return null;
    }
}
