/*
 * Closes a pop-up panel in one of two ways depending on its style. A pop-style panel is dismissed
 * at once; otherwise its bubble container slides right by its own width over 200 ms, and the panel
 * is dismissed only when that slide ends.
 */
package app.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import com.velreren.mixui.splitscreen.MixPopPanel;

public final class PanelDismissRunnable implements Runnable {
    public final MixPopPanel panel;

    public PanelDismissRunnable(MixPopPanel mixPopPanel) {
        this.panel = mixPopPanel;
    }

    @Override
    public final void run() {
        MixPopPanel panel = this.panel;
        if (panel.popStyle) {
            panel.dismiss();
            return;
        }
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.panel.bubbleContainer, "translationX", 0.0f, (float) this.panel.bubbleContainer.getWidth());
        ofFloat.setDuration(200);
        ofFloat.start();
        // Dismissal waits for the animation end so the bubble is seen leaving before the panel is
        // torn down.
        ofFloat.addListener(new AnimatorListenerAdapter() { // from class: app.panel.PanelDismissRunnable.1
            @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                PanelDismissRunnable.this.panel.dismiss();
            }
        });
    }
}
