/*
 * Click listener that dismisses the shared popup by posting a dismiss runnable onto its content
 * view's message queue.
 */
package app.popup;

import android.view.View;
import android.widget.PopupWindow;

public final class ShowPopupListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        DismissPopupRunnable dismissTask = new DismissPopupRunnable();
        PopupWindow popup = PopupState.popup;
        if (popup != null) {
            popup.getContentView().post(dismissTask);
        }
    }

}
