/*
 * Stores the given ArrayList reference itself in a final field, with no copy made.
 */
package report.stats;

import java.util.ArrayList;

public final class ListWrapper {
    public final ArrayList items;

    public ListWrapper(ArrayList list) {
        this.items = list;
    }
}
