/*
 * Per-frame listener that moves the manager's current popup window to the animated x value while
 * keeping the y offset fixed at construction. The window is looked up on the manager each frame,
 * and frames are skipped while it is null.
 */
package app.taldenex;

import android.animation.ValueAnimator;

import org.velreren.context.back.TaldeNexLayerManager;
import org.velreren.context.back.BackPopupWindow;

public final class PopupOffsetUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final TaldeNexLayerManager manager;
    public final int offsetY;

    public PopupOffsetUpdater(TaldeNexLayerManager taldeNexLayerManager, int offsetY) {
        this.manager = taldeNexLayerManager;
        this.offsetY = offsetY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int animatedValue = (Integer) valueAnimator.getAnimatedValue();
        BackPopupWindow window = manager.popupWindow;
        if (window != null) {
            window.update(animatedValue, offsetY);
        }
    }
}
