/*
 * Delayed task that the control panel posts to its handler to hide the bottom tip.
 */
package app.multiview2;

import android.view.View;

public final class HideBottomTipTask implements Runnable {
    public final PlayerControlPanel panel;

    public HideBottomTipTask(PlayerControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.bottomTipText.setVisibility(View.GONE);
    }
}
