/*
 * Keeps the passed ArrayList by reference in a final field, so callers share the list.
 */
package report.stats;

import java.util.ArrayList;

public final class ListHolder {
    public final ArrayList items;

    public ListHolder(ArrayList list) {
        items = list;
    }
}
