/*
 * Clears the controller's popup reference when the window closes, so the next show() builds a
 * fresh MenuPopupWindow.
 */
package app.menu2;

import android.widget.PopupWindow;

public final class MenuDismissListener implements PopupWindow.OnDismissListener {

    public final MenuController menu;

    public MenuDismissListener(MenuController menu) {
        this.menu = menu;
    }

    @Override
    public void onDismiss() {
        menu.popup = null;
    }

}
