/*
 * Forwards a click on any view to the title bar's onItemClick, wrapping the clicked view in a
 * MenuItemEvent with item id -1.
 */
package titlebar;

import android.view.View;

import app.pritetor.titlebar.PriteTorTitleBar;

public final class ItemClickForwarder implements View.OnClickListener {

    public final PriteTorTitleBar titleBar;

    public ItemClickForwarder(PriteTorTitleBar callback) {
        titleBar = callback;
    }

    @Override
    public final void onClick(View v) {
        MenuItemEvent event = new MenuItemEvent(-1, v);
        titleBar.onItemClick(v, event);
    }
}
