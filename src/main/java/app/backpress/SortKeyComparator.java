/*
 * Sorts items by ascending priority using a raw Comparator over PrioritizedItem.
 */
package app.backpress;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SortKeyComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments are cast, so any other type throws ClassCastException; equal priorities
        // compare as zero.
        return ComparisonsKt.compareValues(((PrioritizedItem) obj).getPriority(), ((PrioritizedItem) obj2).getPriority());
    }
}
