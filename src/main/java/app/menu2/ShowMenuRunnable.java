/*
 * Plays the menu's 200 ms entrance animation: the mask fades in while the panel fades in and rises
 * from one panel height below its resting place. ShowAnimatorListener then fixes the final values.
 */
package app.menu2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

public final class ShowMenuRunnable implements Runnable {

    public final MenuPopupWindow popup;

    public ShowMenuRunnable(MenuPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        // Alpha is zeroed before the animators start, so both views begin hidden.
        popup.maskView.setAlpha(0);
        popup.panelView.setAlpha(0);

        ObjectAnimator maskAnimator = ObjectAnimator.ofFloat(popup.maskView, "alpha", 0, 1);
        maskAnimator.setDuration(200);

        ObjectAnimator panelAlphaAnimator = ObjectAnimator.ofFloat(popup.panelView, "alpha", 0, 1);
        panelAlphaAnimator.setDuration(200);
        int panelHeight = popup.panelView.getMeasuredHeight();
        ObjectAnimator panelMoveAnimator = ObjectAnimator.ofFloat(popup.panelView, "translationY", panelHeight, 0);
        panelMoveAnimator.setDuration(200);

        AnimatorSet set = new AnimatorSet();
        set.addListener(new ShowAnimatorListener(popup));
        set.playTogether(maskAnimator, panelAlphaAnimator, panelMoveAnimator);
        set.start();
    }

}
