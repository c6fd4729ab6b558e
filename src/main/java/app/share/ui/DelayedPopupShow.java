/*
 * Deferred task that hands a stored anchor view, x and y offsets and an animation flag to
 * SharePanel.bindPosters, but only if the panel can still show them when the task runs.
 */
package app.share.ui;

import android.app.Dialog;
import android.view.View;

public final class DelayedPopupShow implements Runnable {

    public final SharePanel popWindow;
    public final View anchorView;
    public final boolean animated;
    public final int offsetX;
    public final int offsetY;

    public DelayedPopupShow(SharePanel sharePopWindow, View anchorView, boolean animated, int offsetX, int offsetY) {
        this.popWindow = sharePopWindow;
        this.anchorView = anchorView;
        this.animated = animated;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final void run() {
        SharePanel panel = this.popWindow;
        Dialog dialog = panel.dialog;
        // Time passes between creating and running the task, so the dialog may be gone, dismissed
        // or its activity finishing; any of these skips the bind so no views of a closed window
        // are touched.
        if (dialog != null && dialog.isShowing() && !panel.activity.isFinishing()) {
            panel.bindPosters(this.anchorView, this.offsetX, this.offsetY, this.animated);
        }
    }

}
