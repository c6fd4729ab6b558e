/*
 * Dismiss listener for a popup window that does nothing when the popup closes.
 */
package webview.plugin.callbacks;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {


    @Override
    public void onDismiss() {

    }
}
