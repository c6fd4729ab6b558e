/*
 * Runs when the drag release animation ends. dismissOnEnd is the flag DragTouchListener computed
 * on release, so the dialog closes only after a drag past its peek height.
 */
package devicemanage;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;

public final class DragEndListener extends AnimatorListenerAdapter {
    public final AddTrustDeviceDialog panel;
    public final boolean dismissOnEnd;

    public DragEndListener(final AddTrustDeviceDialog addTrustDeviceDialog, final boolean dismissOnEnd) {
        this.panel = addTrustDeviceDialog;
        this.dismissOnEnd = dismissOnEnd;
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        if (this.dismissOnEnd) {
            this.panel.dismiss();
        }
    }
}
