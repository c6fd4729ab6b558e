/*
 * Old-style row handler that runs the item's own listener first, then dismisses the dialog stored
 * on MenuDialog. The item listener is called without a null check, so it must be set.
 */
package app.menu;

import android.app.Dialog;
import android.view.View;

public final class MenuDismissListener implements android.view.View.OnClickListener {
    public final MenuDialog menu;
    public final MenuDialog.MenuItem2 item;

    public MenuDismissListener(MenuDialog menu, MenuDialog.MenuItem2 item) {
        this.menu = menu;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        item.listener.onClick(view);
        Dialog dialog = menu.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
