/*
 * Maps seven mark names to their view id resources in a fixed order, and exposes the id of the tag
 * used to hold a mark holder on a view.
 */
package altalio;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.velreren.card.v3.R;

public final class MarkTags {
    public static final int markHolderTag = R.id.mark_holder_tag;

    public static final Set<Map.Entry<String, Integer>> markEntries;
    static {
        // LinkedHashMap keeps the put order, so iterating markEntries yields the marks in exactly
        // the order listed below.
        Map<String, Integer> map = new LinkedHashMap<>(7);
        map.put("ct_mark", R.id.ct_mark);
        map.put("bt_mark", R.id.bt_mark);
        map.put("ru_mark", R.id.ru_mark);
        map.put("rd_mark", R.id.rd_mark);
        map.put("rd_mark_2", R.id.rd_mark_2);
        map.put("ld_mark", R.id.ld_mark);
        map.put("lu_mark", R.id.lu_mark);
        // The entry set is a view of the map, and the map itself stays reachable only through it.
        markEntries = map.entrySet();
    }
}
