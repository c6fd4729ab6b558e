package app.im;

import android.widget.PopupWindow;

import app.webbridge.WebBridgeHelper;

/**
 * Main-thread task of the web panel's permission flow. Action 1 (posted when the record-audio
 * permission answer arrives) dismisses the permission explanation popup the web bridge shows
 * while the system dialog is up.
 */
public final class LogoutOrDismissTask implements Runnable {
    public static final int ACTION_DISMISS_POPUP = 1;

    public final int action;

    public LogoutOrDismissTask(int action) {
        this.action = action;
    }

    @Override
    public void run() {
        if (action == ACTION_DISMISS_POPUP) {
            WebBridgeHelper helper = WebBridgeHelper.Holder.INSTANCE;
            PopupWindow popup = helper.popup;
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        }
    }
}
