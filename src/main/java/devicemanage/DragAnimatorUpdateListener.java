/*
 * Feeds each frame of the release animation started in DragTouchListener to
 * AddTrustDeviceDialog.applyDragOffset, passing the animated float from the current offset toward
 * its target.
 */
package devicemanage;

import android.animation.ValueAnimator;

public final class DragAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AddTrustDeviceDialog panel;

    public DragAnimatorUpdateListener(final AddTrustDeviceDialog addTrustDeviceDialog) {
        this.panel = addTrustDeviceDialog;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator valueAnimator) {
        AddTrustDeviceDialog.applyDragOffset(this.panel, ((Float)valueAnimator.getAnimatedValue()).floatValue());
    }
}
