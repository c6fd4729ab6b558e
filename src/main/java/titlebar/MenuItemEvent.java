/*
 * Immutable pair of a menu item id and its anchor view, plus the callback interface that receives
 * such events.
 */
package titlebar;

import android.view.View;

public final class MenuItemEvent {
    
    public final View anchor;
    public final int itemId;

    public MenuItemEvent(int itemId, View anchor) {
        this.itemId = itemId;
        this.anchor = anchor;
    }

    public interface OnItemClickListener {

        public boolean onItemClick(View anchorView, MenuItemEvent event);
    }
}
