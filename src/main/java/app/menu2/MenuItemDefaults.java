/*
 * Supplies the built-in menu entries. loadDefaultItems inflates the default menu resource once
 * into a static list that later calls reuse. itemsForMode picks from that list the entries whose
 * ids appear in a mode's array. Results keep the resource's order rather than the array's, and
 * hold the same cached MenuEntry objects.
 */
package app.menu2;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;

import com.iqiyi.pritetor.kits.R;

import java.util.ArrayList;

public final class MenuItemDefaults {

    /**
     * modeMini has no default entries; an unrecognised mode falls back to modeOneIds.
     */
    static final int modeMini = 0;
    static final int modeOne = 1;
    static final int modeTwo = 2;
    static final int modeThree = 3;
    static final int modeFive = 5;

    public static final int[] modeOneIds = new int[]{
            MenuEntry.addFavorId, MenuEntry.shareId,
            MenuEntry.addLauncherId, MenuEntry.restartAppId,
            MenuEntry.aboutId
    };
    public static final int[] modeTwoIds = new int[]{
            MenuEntry.addFavorId, MenuEntry.shareId,
            MenuEntry.backHomeId, MenuEntry.addLauncherId,
            MenuEntry.restartAppId, MenuEntry.aboutId
    };
    public static final int[] modeThreeIds = new int[]{
            MenuEntry.addLauncherId
    };
    public static final int[] modeFiveIds = new int[]{
            MenuEntry.addFavorId, MenuEntry.shareId,
            MenuEntry.addLauncherId, MenuEntry.aboutId
    };

    /**
     * Filled on first use and never cleared, so the Context passed on the first call decides how
     * the entries are inflated.
     */
    public static final ArrayList defaultItems = new ArrayList();

    public static ArrayList itemsForMode(int mode, Context context) {
        int[] ids;

        if (mode == modeMini) {
            ids = new int[0];
        } else if (mode == modeFive) {
            ids = modeFiveIds;
        } else if (mode == modeThree) {
            ids = modeThreeIds;
        } else if (mode == modeTwo) {
            ids = modeTwoIds;
        } else {
            ids = modeOneIds;
        }

        // The ids are boxed into a list so that contains() can test membership. Example: modeThree
        // yields only the add-to-launcher entry.
        ArrayList selectIds = new ArrayList();
        for (int id : ids) {
            selectIds.add(id);
        }

        ArrayList allItems = loadDefaultItems(context);
        ArrayList selectItems = new ArrayList();
        for (Object item : allItems) {
            MenuEntry entry = (MenuEntry) item;
            if (selectIds.contains(entry.id)) {
                selectItems.add(entry);
            }
        }

        return selectItems;
    }

    public static ArrayList loadDefaultItems(Context context) {
        // Inflation happens only while the cache is empty; later calls return the same list
        // object, so any change a caller makes is seen by all.
        if (defaultItems.isEmpty()) {
            ActionMenuView actionMenuView = new ActionMenuView(context);
            Menu menu = actionMenuView.getMenu();
            MenuInflater flater = (context instanceof Activity) ?
                    ((Activity)context).getMenuInflater() : new MenuInflater(context);
            flater.inflate(R.menu.pritetor_menu_default_items, menu);
            for (int i = 0; i < menu.size(); i++) {
                MenuItem it = menu.getItem(i);
                MenuEntry entry = new MenuEntry(it);
                defaultItems.add(entry);
            }
        }
        return defaultItems;
    }

}
