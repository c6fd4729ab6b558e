/*
 * Navigation state holding a list of entries and a 1-based cursor; position 0 means there is no
 * current entry.
 */
package app.check;

import androidx.annotation.Nullable;

import java.util.ArrayList;

public final class NavigationState {
    public String name;
    public ArrayList<NavigationEntry> entries;
    public boolean active;
    public int position = 0;

    public static final class NavigationEntry {
        public String value;
        public String key;
        public String detail;
        public int index;
    }

    @Nullable
    public final NavigationEntry current() {
        // Maps the 1-based position to a list index, e.g. position 3 returns entries.get(2).
        // Returns null when position is 0 or negative, entries is null, or position exceeds the
        // size.
        if (position > 0) {
            if (entries != null && position <= entries.size()) {
                return entries.get(position - 1);
            }
        }
        return null;
    }
}
