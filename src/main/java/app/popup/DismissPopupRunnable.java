/*
 * Runnable that dismisses the shared PopupState popup when one is set.
 */
package app.popup;

import android.widget.PopupWindow;

public final class DismissPopupRunnable implements Runnable {

    @Override
    public void run() {
        PopupWindow popup = PopupState.popup;
        if (popup != null) {
            popup.dismiss();
        }
    }

}
