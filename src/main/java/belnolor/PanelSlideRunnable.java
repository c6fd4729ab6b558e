/*
 * Animates the panel width from fromWidth to toWidth over 200 ms at constant speed, and resizes
 * the popup on each frame through PanelUpdateListener. Starting the animation clears the panel's
 * hideTask and sets pending, which blocks drags until PanelAnimEndListener clears it.
 */
package belnolor;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;

public final class PanelSlideRunnable implements Runnable {
    public final int toWidth;
    public final PopupWindow popup;
    public final DlanFloatCastIcon.CastIconView panel;
    public final int fromWidth;

    public PanelSlideRunnable(int fromWidth, int toWidth, PopupWindow popup, DlanFloatCastIcon.CastIconView panel) {
        this.panel = panel;
        this.fromWidth = fromWidth;
        this.toWidth = toWidth;
        this.popup = popup;
    }

    @Override
    public final void run() {
        panel.hideTask = null;
        panel.pending = true;
        ValueAnimator animator = ValueAnimator.ofInt(fromWidth, toWidth);

        animator.addListener(new PanelAnimEndListener(panel));
        // The argument order swaps here, because PanelUpdateListener takes toWidth first.
        animator.addUpdateListener(new PanelUpdateListener(toWidth, fromWidth, popup, panel));

        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
