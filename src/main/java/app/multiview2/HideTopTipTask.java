/*
 * Delayed task that the control panel posts to its handler to hide the top tip.
 */
package app.multiview2;

import android.view.View;

public final class HideTopTipTask implements Runnable {
    public final PlayerControlPanel panel;

    public HideTopTipTask(PlayerControlPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.topTipText.setVisibility(View.GONE);
    }
}
