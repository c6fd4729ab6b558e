package app.vexp;

import android.widget.PopupWindow;

/**
 * Closes the download tip's popup. VexpTaskPopup posts it three seconds after the popup shows and
 * runs it when the tip is tapped; the popup's dismiss listener removes a pending post.
 */
public final class PopupDismissTask implements Runnable {
    public final PopupWindow popupWindow;

    public PopupDismissTask(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public final void run() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
