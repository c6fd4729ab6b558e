/*
 * Fills a shared static map once, at class load, mapping 1 to 5, 7 and 8 to themselves; 6 has no
 * entry.
 */
package app.bullettime;

import java.util.HashMap;

public final class TileIdRegistry {
    public static final HashMap tileIds = new HashMap();

    static {
        tileIds.put(1, 1);
        tileIds.put(2, 2);
        tileIds.put(3, 3);
        tileIds.put(4, 4);
        tileIds.put(5, 5);
        tileIds.put(7, 7);
        tileIds.put(8, 8);
    }
}
