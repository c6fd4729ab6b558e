/*
 * Slides the right split-screen panel's container out to the right by its own width over 200 ms.
 * Once the animation ends, the panel is dismissed.
 */
package app.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import com.velreren.mixui.splitscreen.MixRightPanel;

public final class PanelSlideOutRunnable implements Runnable {
    public final MixRightPanel panel;

    public PanelSlideOutRunnable(MixRightPanel mixRightPanel) {
        this.panel = mixRightPanel;
    }

    @Override
    public final void run() {
        // Width is read when the run starts, so the container should already be laid out; a zero
        // width would give no visible slide.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.panel.containerView, "translationX", 0.0f, (float) this.panel.containerView.getWidth());
        ofFloat.setDuration(200);
        ofFloat.start();
        ofFloat.addListener(new AnimatorListenerAdapter() { // from class: app.panel.PanelSlideOutRunnable.1
            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                PanelSlideOutRunnable.this.panel.dismiss();
            }
        });
    }
}
