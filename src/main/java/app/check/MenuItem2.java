/*
 * Menu tree whose top level lives in the static roots list, next to static selection fields.
 * findNameById maps a child id to its parent's name, searching only enabled parents. setChecked
 * updates a matching top-level item, and when unchecking it also strips children with that id from
 * enabled parents scanned before the match.
 */
package app.check;

import androidx.annotation.UiThread;

import app.passport.login.PassportUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 菜单项
 */
@UiThread
public final class MenuItem2 {
    public boolean checked;
    public boolean enabled;
    public String name;
    public int id;
    public List<MenuItem2> children = new ArrayList<>();

    /**
     * Returns the name of the first enabled root whose children contain the id; e.g. child id 7
     * under root "A" yields "A". Returns an empty string when roots is empty or nothing matches.
     */
    public static String findNameById(int id) {
        if (!PassportUtils.isListEmpty(roots)) {
            for (MenuItem2 item : roots) {
                if (item != null && item.enabled && !PassportUtils.isListEmpty(item.children)) {
                    for (MenuItem2 subItem : item.children) {
                        if (subItem != null && subItem.id == id) {
                            return item.name;
                        }
                    }
                }
            }
        }
        return "";
    }

    public static List<MenuItem2> roots;
    public static String selectedCode;
    public static String selectedName;
    public static int selectedId = -1;
    public static String selectedToken;

    public static void setChecked(int id, boolean checked) {
        List<MenuItem2> list = roots;
        if (list != null) {
            for (MenuItem2 item : list) {
                // A matching root ends the scan, so the children of later roots are never touched.
                if (item.id == id) {
                    item.checked = checked;
                    if (!checked) {
                        // Unchecking a root also clears its name.
                        item.name = null;
                    }
                    break;
                }

                // Removal runs only when unchecking, and only in enabled roots scanned before the
                // match. Every child with that id is removed, and removing through the iterator
                // keeps the loop valid.
                if (item.enabled && !PassportUtils.isListEmpty(item.children) && !checked) {
                    try {
                        Iterator<MenuItem2> iterator = item.children.iterator();
                        while (iterator.hasNext()) {
                            if (iterator.next().id == id) {
                                iterator.remove();
                            }
                        }
                    } catch (Exception ignored) {}
                }
            }
        }
    }
}
