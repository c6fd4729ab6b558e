/*
 * Orders AdItem objects ascending by their order field; used to sort each slot's ads.
 */
package ad.delivery;

import java.util.Comparator;

public final class AdStartTimeComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ((AdItem) obj).order - ((AdItem) obj2).order;
    }
}
