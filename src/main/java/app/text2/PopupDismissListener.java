/*
 * Click handler that closes the given popup window; it first checks that the popup is still
 * showing, so repeated taps do nothing.
 */
package app.text2;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissListener implements View.OnClickListener {
    public final PopupWindow popup;

    public PopupDismissListener(PopupWindow popupWindow) {
        this.popup = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        if (this.popup.isShowing()) {
            this.popup.dismiss();
        }
    }
}
