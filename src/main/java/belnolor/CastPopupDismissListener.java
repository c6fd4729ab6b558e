/*
 * When the cast icon popup is dismissed, removes the root view's queued hideTask, so that task
 * cannot run after the popup has closed.
 */
package belnolor;

import android.widget.PopupWindow;

public final class CastPopupDismissListener implements PopupWindow.OnDismissListener {
    public final DlanFloatCastIcon controller;

    public CastPopupDismissListener(DlanFloatCastIcon controller) {
        this.controller = controller;
    }

    @Override
    public final void onDismiss() {
        controller.rootLayoutView.removeCallbacks(controller.rootLayoutView.hideTask);
    }
}
